package com.google.mlkit.vision.face;

/**
 * Stand-in for ML Kit's FaceDetection entry point (see {@link FaceDetector}).
 */
public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
