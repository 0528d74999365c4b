package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Stand-in for ML Kit's InputImage (ML Kit ships only as Android libraries with native detectors):
 * holds a bitmap, or a frame's bytes with its size, for the detector stand-ins.
 */
public class InputImage {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final int width;
    private final int height;

    private InputImage(Bitmap bitmap, byte[] bytes, int width, int height) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }

    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        return new InputImage(null, bytes, width, height);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /** The frame's bytes (a YUV frame starts with its luminance plane), or null for a bitmap. */
    public ByteBuffer getByteBuffer() {
        return bytes == null ? null : ByteBuffer.wrap(bytes);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
