/*
 * Abstract callback set for barcode overlays. Subclasses must build view holders in onCreate and
 * may react in onRemove and onUpdate, which do nothing by default. Each listener also carries a
 * clear timeout that starts at 1000 ms.
 */
package io.anyline2.viewplugin.ar;

import java.util.List;

public abstract class BarcodeOverlayListener {
    private long clearTimeoutMills = 1000L;

    public abstract List<OverlayViewHolder> onCreate(BarcodeOverlayView barcodeOverlayView);

    public void onRemove(List<? extends OverlayViewHolder> viewHolders, BarcodeOverlayView barcodeOverlayView) {
    }

    public void onUpdate(List<? extends OverlayViewHolder> viewHolders, BarcodeOverlayView barcodeOverlayView) {
    }

    public final void setClearTimeoutMills(long clearTimeoutMills) throws Exception {
        // Both bounds are inclusive, so 500 and 5000 are accepted; 499 throws a plain checked
        // Exception and leaves the previous value in place.
        if (clearTimeoutMills >= 500L && clearTimeoutMills <= 5000L) {
            this.clearTimeoutMills = clearTimeoutMills;
        } else {
            throw new Exception("clearTimeoutMills must be between 500ms and 5s");
        }
    }

    public final long getClearTimeoutMills() {
        return this.clearTimeoutMills;
    }
}
