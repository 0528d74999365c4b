package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * Stand-in for ML Kit's Face (see {@link FaceDetector}): the box of one detected face.
 */
public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
