package io.anyline2.viewplugin.ar

/**
 * The space of an overlay's coordinates: Image for pixels of the scanned image (barcodes),
 * VisibleView for pixels of the visible view (the cutout).
 */
enum class OverlayReference {
    Image, VisibleView
}
