package io.anyline2.model;

/**
 * One camera frame as NV21 bytes in sensor orientation, with the clockwise rotation (0, 90, 180 or
 * 270) that turns it into the target orientation. The format is the ML Kit image format constant.
 */
public class AnylineYuvImage {
    public static final int FORMAT_NV21 = 17;

    private final byte[] data;
    private final int originalWidth;
    private final int originalHeight;
    private final int format;
    private final int targetOrientation;

    public AnylineYuvImage(byte[] data, int originalWidth, int originalHeight, int format, int targetOrientation) {
        this.data = data;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.format = format;
        this.targetOrientation = targetOrientation;
    }

    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getTargetOrientation() {
        return targetOrientation;
    }

    public int getTargetWidth() {
        return targetOrientation % 180 == 0 ? originalWidth : originalHeight;
    }

    public int getTargetHeight() {
        return targetOrientation % 180 == 0 ? originalHeight : originalWidth;
    }

    /**
     * Rotates the frame into the target orientation and cuts out x, y, w, h of it (w and h rounded
     * down to even); flip mirrors it horizontally. The result has orientation 0.
     */
    public AnylineYuvImage crop(int x, int y, int w, int h, boolean flip) {
        w &= ~1;
        h &= ~1;
        int frameSize = originalWidth * originalHeight;
        byte[] out = new byte[w * h * 3 / 2];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int tx = x + (flip ? w - 1 - i : i);
                int ty = y + j;
                int sx, sy;
                switch (targetOrientation) {
                    case 90: sx = ty; sy = originalHeight - 1 - tx; break;
                    case 180: sx = originalWidth - 1 - tx; sy = originalHeight - 1 - ty; break;
                    case 270: sx = originalWidth - 1 - ty; sy = tx; break;
                    default: sx = tx; sy = ty; break;
                }
                out[j * w + i] = data[sy * originalWidth + sx];
                if (i % 2 == 0 && j % 2 == 0) {
                    int uv = frameSize + (sy / 2) * originalWidth + (sx / 2) * 2;
                    int outUv = w * h + (j / 2) * w + i;
                    out[outUv] = data[uv];
                    out[outUv + 1] = data[uv + 1];
                }
            }
        }
        return new AnylineYuvImage(out, w, h, format, 0);
    }
}
