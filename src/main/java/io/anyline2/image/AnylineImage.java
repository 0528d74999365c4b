/*
 * Pairs the Java-side pixels with the core image built from them. The byte constructor picks the
 * core format from the buffer length. The Bitmap constructor first flattens the bitmap to RGBA
 * bytes and keeps the bitmap itself. getBitmap builds a bitmap from the buffer only on its first
 * call and caches it. crop goes through that bitmap.
 */
package io.anyline2.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import io.anyline.plugin.result.CropRect;
import io.anyline2.core.AnylineException;

/**
 * An image handed to and from the scan pipeline: the pixels on the Java side plus the core image
 * made from them. The buffer's length over width times height tells its format: 1 byte a pixel is
 * GRAY, 1.5 is a YUV (NV21) frame, 3 is RGB, 4 is RGBA.
 */
public class AnylineImage {
    private final byte[] buffer;
    private final int width;
    private final int height;
    private final io.anyline2.core.AnylineImage coreImage;
    /**
     * Not final: set after this(...) by the Bitmap constructor, or filled later by getBitmap.
     */
    private Bitmap bitmap;

    public AnylineImage(Bitmap bitmap) throws AnylineException {
        this(rgbaOf(bitmap), bitmap.getWidth(), bitmap.getHeight());
        this.bitmap = bitmap;
    }

    public AnylineImage(byte[] buffer, int width, int height) throws AnylineException {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        // formatOf throws before the core image is made, so a buffer that fits no format yields no
        // object.
        this.coreImage = new io.anyline2.core.AnylineImage(buffer, formatOf(buffer, width, height), width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public io.anyline2.core.AnylineImage getCoreImage() {
        return coreImage;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            int[] pixels = new int[width * height];
            int channels = buffer.length / (width * height);
            // Long arithmetic avoids overflow. Example: a 4x2 frame has 8 pixels and 12 bytes, and
            // 24 == 24, so it is YUV. channels is then 1 (12/8), but the YUV branch is taken
            // instead.
            boolean yuv = buffer.length * 2L == 3L * width * height;
            for (int i = 0; i < pixels.length; i++) {
                int o = i * channels;
                if (yuv) {
                    int y = buffer[i] & 0xff;
                    // The interleaved V,U plane follows the width*height luma bytes, and each 2x2
                    // pixel block shares one pair. Example: width 4, i=5 (row 1, col 1) gives 8 +
                    // 0*4 + 0*2 = 8.
                    int uv = width * height + (i / width / 2) * width + (i % width / 2) * 2;
                    int v = (buffer[uv] & 0xff) - 128;
                    int u = (buffer[uv + 1] & 0xff) - 128;
                    // Each channel is rounded and clamped to 0..255 by clamp.
                    pixels[i] = Color.rgb(clamp(y + 1.402f * v), clamp(y - 0.344f * u - 0.714f * v), clamp(y + 1.772f * u));
                } else if (channels == 1) {
                    pixels[i] = Color.rgb(buffer[o] & 0xff, buffer[o] & 0xff, buffer[o] & 0xff);
                } else {
                    // RGB has no alpha byte, so the pixel is opaque.
                    int alpha = channels == 4 ? buffer[o + 3] & 0xff : 255;
                    pixels[i] = Color.argb(alpha, buffer[o] & 0xff, buffer[o + 1] & 0xff, buffer[o + 2] & 0xff);
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /** A new image of the given part of this one. */
    public AnylineImage crop(CropRect rect) {
        try {
            // The rect must lie inside the bitmap. The constructor's checked AnylineException is
            // rethrown unchecked.
            return new AnylineImage(Bitmap.createBitmap(getBitmap(), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()));
        } catch (AnylineException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Frees the core image; later calls do nothing. */
    public void release() {
        coreImage.delete();
    }

    private static io.anyline2.core.AnylineImage.ColorFormat formatOf(byte[] buffer, int width, int height) throws AnylineException {
        long pixels = (long) width * height;
        // A zero or negative pixel count falls through to the exception.
        if (pixels > 0) {
            if (buffer.length == pixels) {
                return io.anyline2.core.AnylineImage.ColorFormat.GRAY;
            } else if (buffer.length * 2 == pixels * 3) {
                return io.anyline2.core.AnylineImage.ColorFormat.YUV;
            } else if (buffer.length == pixels * 3) {
                return io.anyline2.core.AnylineImage.ColorFormat.RGB;
            } else if (buffer.length == pixels * 4) {
                return io.anyline2.core.AnylineImage.ColorFormat.RGBA;
            }
        }
        throw new AnylineException(1, "Buffer of " + buffer.length + " bytes does not fit an image of " + width + "x" + height);
    }

    private static byte[] rgbaOf(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Packed ARGB ints, row by row, with the bitmap width as stride.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            rgba[i * 4] = (byte) Color.red(pixels[i]);
            rgba[i * 4 + 1] = (byte) Color.green(pixels[i]);
            rgba[i * 4 + 2] = (byte) Color.blue(pixels[i]);
            rgba[i * 4 + 3] = (byte) Color.alpha(pixels[i]);
        }
        return rgba;
    }

    private static int clamp(float value) {
        // Round first, then clamp. Example: 300.6 gives 255, and -3.2 gives 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
