package com.google.mlkit.vision.face;

/**
 * Stand-in for ML Kit's FaceDetectorOptions (see {@link FaceDetector}, which has one mode only and
 * so takes the settings without using them).
 */
public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CONTOUR_MODE_NONE = 1;

    public static class Builder {
        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setContourMode(int mode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
