package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for ML Kit's face detector, whose trained model runs only on Android devices. It
 * finds no real faces: it reports one "face", the box of all pixels whose luminance differs
 * clearly from the mean of the image's border, when that box lies inside the border, and none
 * otherwise. Works on bitmaps.
 */
public class FaceDetector {
    private static final int THRESHOLD = 48;

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new IllegalArgumentException("Only bitmap images are supported"));
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        long borderSum = 0;
        int borderCount = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    borderSum += luminance(pixels[y * w + x]);
                    borderCount++;
                }
            }
        }
        int border = borderCount == 0 ? 0 : (int) (borderSum / borderCount);
        Rect box = null;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(luminance(pixels[y * w + x]) - border) > THRESHOLD) {
                    if (box == null) {
                        box = new Rect(x, y, x + 1, y + 1);
                    } else {
                        box.union(x, y, x + 1, y + 1);
                    }
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (box != null && box.left > 0 && box.top > 0 && box.right < w && box.bottom < h) {
            faces.add(new Face(box));
        }
        return Tasks.forResult(faces);
    }

    /** Nothing to release: the stand-in holds no model. */
    public void close() {
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
