package io.anyline2.camera;

import android.graphics.Rect;

import io.anyline2.model.AnylineYuvImage;

public class ImageReceiver {
    private AnylineYuvImage yuvImage;

    /**
     * Retrieves the current image cropped to its target size
     *
     * @param flip flag forwarded to {@link AnylineYuvImage#crop}
     * @return The cropped image
     */
    public AnylineYuvImage getYuvImage(boolean flip){
        // Throws until setYuvImage has supplied an image.
        if(yuvImage == null){
            throw new IllegalStateException("No yuv image set!");
        }

        // Crops the whole target area starting at the origin.
        return yuvImage.crop(0, 0, yuvImage.getTargetWidth(), yuvImage.getTargetHeight(), flip);
    }

    /**
     * Retrieves the current image with specified crop
     *
     * @param cropRect Specified crop window in pixels
     * @param flip flag forwarded to {@link AnylineYuvImage#crop}
     * @return The cropped image
     */
    public AnylineYuvImage getYuvImage(Rect cropRect, boolean flip){
        if(yuvImage == null){
            throw new IllegalStateException("No yuv image set!");
        }

        return yuvImage.crop(cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), flip);
    }

    ImageReceiver() {}

    /**
     * Replaces the image that all later getters use.
     */
    final void setYuvImage(AnylineYuvImage yuvImage) {
        this.yuvImage = yuvImage;
    }

    /**
     * Returns the stored image uncropped, or null before any image is set.
     */
    public AnylineYuvImage getRawYuvImage() {
        return yuvImage;
    }
}
