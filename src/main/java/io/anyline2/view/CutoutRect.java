package io.anyline2.view;

import android.content.Context;
import android.graphics.Rect;

import io.anyline2.viewplugin.CutoutConfig;

/**
 * The cutout of one plugin: where it shows on the visible view, where that lies on the preview
 * surface, and which part of the camera image it covers (the scan's region of interest).
 */
public class CutoutRect {
    private final CutoutConfig cutoutConfig;
    private float scale;

    /** The cutout on the view, or null until the frame and view sizes are known. */
    public Rect rectOnVisibleView;
    /** The cutout on the preview surface, which is the frame scaled up to cover the view. */
    public Rect rectOnSurface;
    /** The cutout in frame pixels, with the crop padding and crop offset applied. */
    public Rect rectOnImage;

    public CutoutRect(Context context, CutoutConfig cutoutConfig) {
        this.cutoutConfig = cutoutConfig;
    }

    public CutoutConfig getCutoutConfig() {
        return cutoutConfig;
    }

    public float getCutoutCropOffsetOnViewX() {
        return cutoutConfig.cropOffset.x * scale;
    }

    public float getCutoutCropOffsetOnViewY() {
        return cutoutConfig.cropOffset.y * scale;
    }

    /**
     * Places the cutout. The scale is view pixels per frame pixel: the surface is the frame times
     * the scale, centred on the view, or aligned with its top or bottom for those alignments.
     * The width (in frame pixels) and the ratio are capped by the maximum percentages of the view.
     */
    public void calcCutOutAndImageCropBounds(int frameWidth, int frameHeight, int viewWidth, int viewHeight, float scale) {
        if (frameWidth == 0 || frameHeight == 0 || viewWidth == 0 || viewHeight == 0 || scale == 0) {
            return;
        }
        this.scale = scale;
        float maxWidth = viewWidth * cutoutConfig.maxWidthPercent / 100f;
        float maxHeight = viewHeight * cutoutConfig.maxHeightPercent / 100f;
        float ratio = cutoutConfig.getRatio();
        float width = cutoutConfig.width > 0 ? Math.min(cutoutConfig.width * scale, maxWidth) : maxWidth;
        float height = ratio > 0 ? width / ratio : maxHeight;
        if (height > maxHeight) {
            height = maxHeight;
            width = ratio > 0 ? height * ratio : width;
        }

        int surfaceWidth = Math.round(frameWidth * scale);
        int surfaceHeight = Math.round(frameHeight * scale);
        int surfaceLeft = (viewWidth - surfaceWidth) / 2;
        int surfaceTop = (viewHeight - surfaceHeight) / 2;
        float top;
        switch (cutoutConfig.alignment) {
            case Top:
                top = 0;
                surfaceTop = 0;
                break;
            case TopHalf:
                top = (viewHeight / 2f - height) / 2;
                break;
            case BottomHalf:
                top = viewHeight / 2f + (viewHeight / 2f - height) / 2;
                break;
            case Bottom:
                top = viewHeight - height;
                surfaceTop = viewHeight - surfaceHeight;
                break;
            default:
                top = (viewHeight - height) / 2;
                break;
        }
        int left = Math.round((viewWidth - width) / 2) + cutoutConfig.offset.x;
        int y = Math.round(top) + cutoutConfig.offset.y;
        rectOnVisibleView = new Rect(left, y, left + Math.round(width), y + Math.round(height));

        rectOnSurface = new Rect(rectOnVisibleView);
        rectOnSurface.offset(-surfaceLeft, -surfaceTop);

        rectOnImage = new Rect(Math.round(rectOnSurface.left / scale), Math.round(rectOnSurface.top / scale),
                Math.round(rectOnSurface.right / scale), Math.round(rectOnSurface.bottom / scale));
        rectOnImage.inset(-cutoutConfig.cropPadding.x, -cutoutConfig.cropPadding.y);
        rectOnImage.offset(cutoutConfig.cropOffset.x, cutoutConfig.cropOffset.y);
        if (!rectOnImage.intersect(0, 0, frameWidth, frameHeight)) {
            rectOnImage.setEmpty();
        }
    }
}
