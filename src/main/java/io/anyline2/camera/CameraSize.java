package io.anyline2.camera;

/**
 * Width and height of a camera preview or picture size.
 */
public class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
