package io.anyline2.viewplugin.ar

/**
 * The axis that an OverlayScale of an OverlayDimension applies to.
 */
enum class OverlayAxis {
    X, Y
}
