/*
 * Describes one overlay target: an id and a reference fixed at construction, plus corner
 * coordinates that setCoordinates can replace later.
 */
package io.anyline2.viewplugin.ar;

import io.anyline2.model.ALSquare;

public class BaseVisibleOverlay {
    private ALSquare coordinates;
    private final String id;
    private final OverlayReference reference;

    public BaseVisibleOverlay(String id, ALSquare coordinates, OverlayReference reference) {
        this.id = id;
        this.coordinates = coordinates;
        this.reference = reference;
    }

    public final void setCoordinates(ALSquare coordinates) {
        this.coordinates = coordinates;
    }

    public final ALSquare getCoordinates() {
        return this.coordinates;
    }

    /**
     * Returns the constructor's id; VisibleBarcode passes the barcode value here, so two barcodes
     * with the same value share an id.
     */
    public final String getId$AnylineSdk_release() {
        return this.id;
    }

    public final OverlayReference getReference$AnylineSdk_release() {
        return this.reference;
    }
}
