package io.anyline2.viewplugin.ar

/**
 * The BarcodeOverlayView may be used to draw additional views in an AnylineScanView
 *
 * @property overlayViewHolder the overlay view holder which represents the view
 */
class BarcodeOverlayView(
    barcode: VisibleBarcode?,
    private val barcodeOverlayListener: BarcodeOverlayListener,
    private var framesUntilRemoval: Int = 0
) : BaseOverlayView(barcode) {
    internal var overlayViewHolder: List<OverlayViewHolder>? = null
    var visibleBarcode: VisibleBarcode? = barcode
        set(value) {
            // Keeps the base class's visibleOverlay in step with this property.
            visibleOverlay = value
            field = value
        }

    internal fun create(): List<OverlayViewHolder> {
        overlayViewHolder = barcodeOverlayListener.onCreate(this)
        return overlayViewHolder!!
    }

    internal fun remove(resetVisibleBarcode: Boolean = true) {
        overlayViewHolder?.let {
            // The listener receives the holders before their views are nulled, so it can still
            // reach them.
            barcodeOverlayListener.onRemove(it, this)
            it.forEach {
                it.view = null
            }
        }
        if (resetVisibleBarcode) {
            visibleBarcode = null
        }
    }

    // Counts down the remaining frames before the overlay may be removed
    override fun shouldBeRemoved(): Boolean {
        // With framesUntilRemoval = 2, the first two calls return false and the third returns
        // true. At the default of 0, the overlay goes on its first call.
        return if (framesUntilRemoval <= 0) true else {
            framesUntilRemoval--
            false
        }
    }

    internal fun update() {
        overlayViewHolder?.let {
            barcodeOverlayListener.onUpdate(it, this)
        }
    }
}
