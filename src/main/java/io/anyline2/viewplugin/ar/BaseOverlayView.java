package io.anyline2.viewplugin.ar;

public class BaseOverlayView {
    private BaseVisibleOverlay visibleOverlay;
    private boolean invalidated;
    public BaseOverlayView(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }


    public final boolean getInvalidated$AnylineSdk_release() {
        return this.invalidated;
    }

    public final BaseVisibleOverlay getVisibleOverlay$AnylineSdk_release() {
        return this.visibleOverlay;
    }

    /**
     * Only sets the flag. Nothing here clears it except setInvalidated, so it stays set until that
     * is called with false.
     */
    public final void invalidate() {
        this.invalidated = true;
    }

    public final void setInvalidated$AnylineSdk_release(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public final void setVisibleOverlay$AnylineSdk_release(BaseVisibleOverlay visibleOverlay) {
        this.visibleOverlay = visibleOverlay;
    }

    /**
     * Base views never ask to be removed; subclasses override this to opt in.
     */
    public boolean shouldBeRemoved$AnylineSdk_release() {
        return false;
    }
}
