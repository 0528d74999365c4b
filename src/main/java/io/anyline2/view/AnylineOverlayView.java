/*
 * Positions custom overlay views over the camera preview in this FrameLayout. The frame-size
 * setters and onSizeChanged keep scaleX and scaleY equal to measured size divided by frame size.
 * placeOverlayView reduces an overlay's four corner coordinates to a box, maps that box into a
 * rectangle fitted to the frame's aspect ratio, and sizes the holder's view through applyScale. It
 * works out an offset the same way and turns the anchor into FrameLayout margins. When the overlay
 * reference is Image, cameraViewRect, set from outside, replaces the whole-view rectangle and
 * camera scale.
 */
package io.anyline2.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import io.anyline2.model.ALPoint;
import io.anyline2.model.ALRect;
import io.anyline2.viewplugin.ar.BaseOverlayView;
import io.anyline2.viewplugin.ar.BaseVisibleOverlay;
import io.anyline2.viewplugin.ar.OverlayAnchor;
import io.anyline2.viewplugin.ar.OverlayAxis;
import io.anyline2.viewplugin.ar.OverlayReference;
import io.anyline2.viewplugin.ar.OverlayScale;
import io.anyline2.viewplugin.ar.OverlayViewHolder;
import io.anyline2.viewplugin.ar.config.OverlayScaleConfig;

/**
 * The Anyline SDK layer above the visible camera view, that allows adding custom overlay views
 */
public final class AnylineOverlayView extends FrameLayout {
    /**
     * Multiplier from frame pixels to view pixels; it stays 1 until a positive frame width is set.
     */
    private float scaleX = 1;

    private float scaleY = 1;

    /**
     * Image frame Height in pixel.
     * It is used for computing the camera scale. (default: 0)
     */
    private int frameHeight = 0;

    /**
     * Each setter recomputes both scales, so width and height can be set in either order. For
     * example, measured 1080x1920 with frame 720x1280 gives scaleX = scaleY = 1.5.
     */
    public final void setFrameHeight(int height) {
        frameHeight = height;

        if (frameWidth > 0) {
            scaleX = ((float) getMeasuredWidth()) / frameWidth;
        }
        if (frameHeight > 0) {
            scaleY = ((float) getMeasuredHeight()) / frameHeight;
        }
    }

    /**
     * Image frame Width in pixel.
     * It is used for computing the camera scale. (default: 0)
     */
    private int frameWidth = 0;

    public final void setFrameWidth(int width) {
        frameWidth = width;

        if (width > 0) {
            scaleX = ((float) getMeasuredWidth()) / frameWidth;
        }
        if (frameHeight > 0) {
            scaleY = ((float) getMeasuredHeight()) / frameHeight;
        }
    }

    /**
     * This area represents the cameraView area and NOT the Image.
     *
     * This is needed for computing Scale when using reference = Image
     */
    private ALRect cameraViewRect;

    public AnylineOverlayView(Context context) {
        super(context);
    }

    /**
     * The scales depend on the measured size, which is not known yet when the frame size is set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reuses the setter to recompute both scales against the new measured size. Until this
        // runs, the measured size may be 0 and the scales may be 0.
        setFrameWidth(frameWidth);
    }

    /**
     * Writes only the coordinate of point chosen by axis. OVERLAY takes a fraction of the overlay
     * rect. KEEP_RATIO derives the value from the other side of referenceSize and the width/height
     * ratio scaleFactor. FIXED_PX uses the value as pixels. A null scale type leaves point
     * unchanged. Each int cast truncates toward zero.
     */
    private static void applyScale(final OverlayAxis axis, final OverlayScale scale, final ALRect rect, final ALPoint referenceSize, final float scaleFactor, final ALPoint point) {
        OverlayScaleConfig.OverlayScaleTypeConfig scaleType = scale.getOverlayScaleConfig().getScaleType();
        if (scaleType == null) {
            return;
        }
        switch (scaleType) {
            case OVERLAY:
                switch (axis) {
                    case X:
                        // For example, rect.w 400 with scale value 0.5 gives point.x = 200.
                        point.x = (int) (rect.w * scale.getOverlayScaleConfig().getScaleValue().doubleValue());
                        break;
                    case Y:
                        point.y = (int) (rect.h * scale.getOverlayScaleConfig().getScaleValue().doubleValue());
                        break;
                }
                break;
            case KEEP_RATIO:
                switch (axis) {
                    case X:
                        // For example, with referenceSize 200x100, scaleFactor 2 and value 1, X
                        // becomes 100*2*1 = 200 and Y becomes 200/2*1 = 100.
                        point.x = (int) (referenceSize.y * scaleFactor * scale.getOverlayScaleConfig().getScaleValue().doubleValue());
                        break;
                    case Y:
                        point.y = (int) (referenceSize.x / scaleFactor * scale.getOverlayScaleConfig().getScaleValue().doubleValue());
                        break;
                }
                break;
            case FIXED_PX:
                switch (axis) {
                    case X:
                        point.x = (int) scale.getOverlayScaleConfig().getScaleValue().doubleValue();
                        break;
                    case Y:
                        point.y = (int) scale.getOverlayScaleConfig().getScaleValue().doubleValue();
                        break;
                }
                break;
        }
    }

    private final int getScaledLeft() {
        return 0;
    }

    private final int getScaledTop() {
        return 0;
    }

    private final int getScaledWidth() {
        return this.getMeasuredWidth();
    }

    private final int getScaledHeight() {
        return this.getMeasuredHeight();
    }

    /**
     * Sizes and positions the view of the holder relative to the overlay's coordinates.
     */
    public final void placeOverlayView(BaseOverlayView baseOverlayView, OverlayViewHolder overlayViewHolder) {
        BaseVisibleOverlay overlay = baseOverlayView.getVisibleOverlay();
        if (overlay == null) {
            return;
        }
        View view = overlayViewHolder.getView();
        if (view == null) {
            return;
        }
        // With left and top fixed at 0 and the measured size, the default rect covers the whole
        // layout.
        ALRect rect = new ALRect(this.getScaledLeft(), this.getScaledTop(), this.getScaledWidth(), this.getScaledHeight());
        float scaleXY;
        switch (overlay.getReference$AnylineSdk_release()) {
            case Image:
                //use fixed image rect and fixed scale
                if(cameraViewRect != null) {
                    rect = cameraViewRect;
                }
                break;
            case VisibleView:
                //do nothing
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For Image, the longer side of cameraViewRect is fitted to the matching measured side.
        // For example, 1280x720 in a 1080-wide view gives 1080/1280 = 0.84375. For VisibleView, a
        // landscape frame uses scaleX and otherwise scaleY.
        switch (overlay.getReference$AnylineSdk_release()) {
            case Image:
                //scale image frame into view
                if(cameraViewRect != null) {
                    if (cameraViewRect.w > cameraViewRect.h) {
                        scaleXY = getMeasuredWidth() / (float) cameraViewRect.w;
                    } else {
                        scaleXY = getMeasuredHeight() / (float) cameraViewRect.h;
                    }
                }else{
                    scaleXY = 1f;
                }
                break;
            case VisibleView:
                //use camera scale to scale into view
                if (frameWidth > frameHeight) {
                    scaleXY = scaleX;
                } else {
                    scaleXY = scaleY;
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The frame size expressed in view pixels. The overlay coordinates are divided by it
        // below.
        ALPoint referenceSize = new ALPoint(
                (int) (frameWidth * scaleXY),
                (int) (frameHeight * scaleXY)
        );
        // Height over width. With a zero frame width this float division gives Infinity or NaN
        // rather than throwing.
        float ratio = ((float) referenceSize.y) / ((float) referenceSize.x);
        // The min and max over the corners give the axis-aligned bounding box, so a tilted
        // quadrilateral becomes its enclosing rectangle.
        int marginTop = Math.min(overlay.getCoordinates().tr.y, overlay.getCoordinates().tl.y);
        int marginBottom = Math.max(overlay.getCoordinates().br.y, overlay.getCoordinates().bl.y);
        int marginLeft = Math.min(overlay.getCoordinates().bl.x, overlay.getCoordinates().tl.x);
        int marginRight = Math.max(overlay.getCoordinates().br.x, overlay.getCoordinates().tr.x);
        // Corner positions as fractions of the reference size. For example, marginTop 320 over a
        // height of 1280 gives 0.25.
        float relTopTF = (float) marginTop / referenceSize.y;
        float relBottomTF = (float) marginBottom / referenceSize.y;
        float relLeftTF = (float) marginLeft / referenceSize.x;
        float relRightTF = (float) marginRight / referenceSize.x;
        //set location
        int width = rect.getWidth();
        int height = rect.getHeight();
        // Keeps the longer side of rect and derives the other from the frame's aspect ratio. For
        // example, reference 720x1280 in rect 1080x1920 gives width = 720/1280*1920 = 1080.
        if (width > height) {
            height = (int) (width * ratio);
        } else {
            width = (int) ((float) referenceSize.x / referenceSize.y * height);
        }

        // Places the fractions inside the fitted area, shifted by rect's origin, which is non-zero
        // only when cameraViewRect is offset.
        ALRect overlayRect = new ALRect(
                rect.x + (int) (width * relLeftTF),
                rect.y + (int) (height * relTopTF),
                (int) (width * (relRightTF - relLeftTF)),
                (int) (height * (relBottomTF - relTopTF))
        );
        float scaleFactor = 0;
        // MATCH_PARENT and WRAP_CONTENT are negative, so the size falls back to the measured size,
        // which is 0 before the view has been measured.
        ALPoint viewSize = new ALPoint(view.getLayoutParams().width, view.getLayoutParams().height);
        if (viewSize.x <= 0) {
            viewSize.x = view.getMeasuredWidth();
        }
        if (viewSize.y <= 0) {
            viewSize.y = view.getMeasuredHeight();
        }
        // The ratio stays 0 when the height is unknown, and KEEP_RATIO then yields 0 for X.
        if (viewSize.y > 0) {
            scaleFactor = (float) viewSize.x / (float) viewSize.y;
        }

        // referenceSize and point are the same object here, so the list order matters: a Y
        // computed with KEEP_RATIO after X sees the updated x.
        for (Pair<OverlayAxis, OverlayScale> axis : overlayViewHolder.getSize().asOrderedList$AnylineSdk_release()) {
            applyScale(axis.getFirst(), axis.getSecond(), overlayRect, viewSize, scaleFactor, viewSize);
        }

        // Only the axes listed in the holder's offset are set; the others stay 0.
        ALPoint offset = new ALPoint(0, 0);

        for (Pair<OverlayAxis, OverlayScale> axis : overlayViewHolder.getOffset().asOrderedList$AnylineSdk_release()) {
            applyScale(axis.getFirst(), axis.getSecond(), overlayRect, viewSize, scaleFactor, offset);
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewSize.x, viewSize.y);
        // LEFT puts the view outside the overlay's left edge, offset.x further out. RIGHT puts it
        // past the right edge. CENTER centres it on the overlay and ignores the offset. The Y
        // anchor works the same way.
        switch (overlayViewHolder.getAnchor().getXAnchor$AnylineSdk_release()) {
            case LEFT:
                lp.leftMargin = overlayRect.x - viewSize.x - offset.x;
                break;
            case CENTER:
                lp.leftMargin = overlayRect.x + (overlayRect.w / 2 - viewSize.x / 2);
                break;
            case RIGHT:
                lp.leftMargin = overlayRect.x + overlayRect.w + offset.x;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        switch (overlayViewHolder.getAnchor().getYAnchor$AnylineSdk_release()) {
            case TOP:
                lp.topMargin = overlayRect.y - viewSize.y - offset.y;
                break;
            case CENTER:
                lp.topMargin = overlayRect.y + (overlayRect.h / 2 - viewSize.y / 2);
                break;
            case BOTTOM:
                lp.topMargin = overlayRect.y + overlayRect.h + offset.y;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // setLayoutParams requests a new layout, so the margins take effect on the next layout
        // pass.
        view.setLayoutParams(lp);
    }


    public final ALRect getCameraViewRect() {
        return this.cameraViewRect;
    }

    public final int getFrameHeight() {
        return this.frameHeight;
    }

    public final int getFrameWidth() {
        return this.frameWidth;
    }

    /**
     * When this is null, Image-referenced overlays use the whole view and a scale of 1.
     */
    public final void setCameraViewRect(ALRect cameraViewRect) {
        this.cameraViewRect = cameraViewRect;
    }
}
