/*
 * Wraps an Android View and supplies its default placement: zero offset with scale type NONE on
 * both axes, a size of 1.0 on both axes with scale type OVERLAY, and a CENTER anchor. Subclasses
 * can override these three getters to place the view differently.
 */
package io.anyline2.viewplugin.ar;

import android.view.View;

import io.anyline2.viewplugin.ar.config.OverlayConfig;
import io.anyline2.viewplugin.ar.config.OverlayScaleConfig;

public class OverlayViewHolder {

    public OverlayViewHolder(View view) {
        this.view = view;
    }

    /**
     * Each call builds new dimension objects rather than returning a stored one, so an override
     * can compute the offset per call.
     */
    public OverlayDimension getOffset() {
        return new OverlayDimension(new OverlayScale(0.0F, new OverlayScaleType(OverlayScaleConfig.OverlayScaleTypeConfig.NONE)), new OverlayScale(0.0F, new OverlayScaleType(OverlayScaleConfig.OverlayScaleTypeConfig.NONE)));
    }

    public OverlayDimension getSize() {
        return new OverlayDimension(new OverlayScale(1.0F, new OverlayScaleType(OverlayScaleConfig.OverlayScaleTypeConfig.OVERLAY)), new OverlayScale(1.0F, new OverlayScaleType(OverlayScaleConfig.OverlayScaleTypeConfig.OVERLAY)));
    }

    public OverlayAnchor getAnchor() {
        return new OverlayAnchor(OverlayConfig.OverlayAnchorConfig.CENTER);
    }

    private View view;

    public final View getView() {
        return this.view;
    }

    /**
     * The holder does not check for null, so a null view is stored as given.
     */
    public final void setView(View view) {
        this.view = view;
    }


}
