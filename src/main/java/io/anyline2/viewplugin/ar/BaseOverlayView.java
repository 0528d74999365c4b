/*
 * Pairs one visible overlay with an invalidated flag that starts false, is set by invalidate and
 * can be cleared through setInvalidated; the visible overlay can also be swapped.
 */
package io.anyline2.viewplugin.ar;

public class BaseOverlayView {
    private BaseVisibleOverlay visibleOverlay;
    private boolean invalidated;
    public BaseOverlayView(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }


    public final boolean getInvalidated() {
        return this.invalidated;
    }

    public final BaseVisibleOverlay getVisibleOverlay() {
        return this.visibleOverlay;
    }

    public final void invalidate() {
        this.invalidated = true;
    }

    public final void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public final void setVisibleOverlay(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }

    /**
     * Returns false here, so a base view is never flagged for removal unless a subclass overrides
     * this.
     */
    public boolean shouldBeRemoved() {
        return false;
    }
}
