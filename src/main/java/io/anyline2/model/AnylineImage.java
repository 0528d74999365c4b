package io.anyline2.model;

import io.anyline2.core.AnylineException;

/**
 * A camera frame turned upright: the image of an AnylineYuvImage in its target orientation.
 */
public class AnylineImage {
    private final AnylineYuvImage yuvImage;

    public AnylineImage(AnylineYuvImage yuvImage) {
        this.yuvImage = yuvImage;
    }

    public io.anyline2.image.AnylineImage getAnylineImage() throws AnylineException {
        AnylineYuvImage upright = yuvImage.crop(0, 0, yuvImage.getTargetWidth(), yuvImage.getTargetHeight(), false);
        return new io.anyline2.image.AnylineImage(upright.getData(), upright.getOriginalWidth(), upright.getOriginalHeight());
    }
}
