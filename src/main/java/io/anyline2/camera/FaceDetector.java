/*
 * Finds the largest face in a bitmap with ML Kit and delivers it as a 300 by 300 crop.
 * startFaceDetection stores the bitmap in a shared field and queues one reusable task on a
 * single-thread executor. The task halves the bitmap and runs detection; on success it scales the
 * chosen box back up, clips it to the full bitmap and crops. Each outcome reaches the handler as
 * onSuccess or as an onFailure message, and every callback is skipped when the handler is null.
 */
package io.anyline2.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.anyline2.core.AnylineException;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.image.AnylineImage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detects and crops faces from the given image.
 */
public class FaceDetector {

    private FaceDetectionResultHandler resultHandler;
    /**
     * Latest bitmap given to startFaceDetection, read by the task when it starts.
     */
    private Bitmap sourceBitmap;

    /**
     * One worker thread, so queued runs start one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The same task object is queued on every call.
     */
    private Runnable detectionTask = new AbstractMlKitDetector(ContextProvider.getInstance()) {
        @Override
        public void run() {
            // The bitmap of this run, which handleFaces crops even when a later call has replaced
            // sourceBitmap meanwhile.
            Bitmap bitmap = sourceBitmap;

            // Detection runs on a half-size copy; integer division turns a width of 1001 into 500.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);

            try {
                FaceDetectorOptions faceDetectorOptions = new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                        .build();

                InputImage image = InputImage.fromBitmap(scaledBitmap, 0);

                // A new client is created for each run and closed by the complete listener after
                // either success or failure.
                com.google.mlkit.vision.face.FaceDetector client = FaceDetection.getClient(faceDetectorOptions);
                client.process(image)
                        .addOnSuccessListener(faces -> handleFaces(faces, bitmap))
                        .addOnFailureListener(this::handleError)
                        .addOnCompleteListener(task -> client.close());
            } catch (Exception e) {
                if (resultHandler != null) {
                    resultHandler.onFailure(e.toString());
                }
            }
        }

        private void handleFaces(List<Face> faces, Bitmap bitmap){
            if (faces.size() > 0) {
                Face face = selectLargestFace(faces);
                Rect boundingBox = face.getBoundingBox();

                // Dividing by .5 doubles the half-size box back to full-size coordinates, so a box
                // at left 37 with width 50 becomes left 74 with width 100.
                int left = Math.round(boundingBox.left / .5f);
                int top = Math.round(boundingBox.top / .5f);
                int width = Math.round(boundingBox.width() / .5f);
                int height = Math.round(boundingBox.height() / .5f);

                // A face partly outside the frame is cut at the bitmap's edges.
                Rect faceRect = new Rect(left, top, left + width, top + height);
                faceRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                try {
                    Bitmap faceBitmap = Bitmap.createBitmap(bitmap, faceRect.left, faceRect.top, faceRect.width(), faceRect.height()); //actually cuts the face
                    // The output is always 300 by 300, so a 100 by 160 face is stretched into a
                    // square.
                    Bitmap croppedBitmap = Bitmap.createScaledBitmap(faceBitmap, 300, 300, true);

                    AnylineImage image = new AnylineImage(croppedBitmap);
                    if (resultHandler != null) {
                        resultHandler.onSuccess(image);
                    }
                } catch (AnylineException e) {
                    if (resultHandler != null) {
                        resultHandler.onFailure(e.reason());
                    }
                }
            } else if (resultHandler != null) {
                resultHandler.onFailure("No faces detected");
            }
        }

        private void handleError(Exception e) {
            if (resultHandler != null) {
                resultHandler.onFailure(e.toString());
            }
        }
    };

    /**
     * Creates a new face detector.
     *
     * @param resultHandler result handler to be notified of success or failure
     */
    public FaceDetector(FaceDetectionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Starts detection.
     *
     * @param image image containing face
     */
    public void startFaceDetection(AnylineImage image) {
        // If another call replaces this field before the queued run starts, that run processes the
        // newer bitmap.
        this.sourceBitmap = image.getBitmap();
        executor.execute(detectionTask);
    }

    /**
     * Callers pass a non-empty list. A single face is returned directly; otherwise the first face
     * with the strictly largest box area wins, so areas 400, 900, 900 pick index 1.
     */
    private static Face selectLargestFace(final List<Face> faces) {

        int index = 0;
        if (faces.size() > 1) {
            int maxArea = 0;

            for (int x = 0; x < faces.size(); x++) {
                Face face = faces.get(x);
                Rect boundingBox = face.getBoundingBox();
                int height = boundingBox.bottom - boundingBox.top;
                int width = boundingBox.right - boundingBox.left;
                int area = height * width;
                if (area > maxArea) {
                    maxArea = area;
                    index = x;
                }
            }
        }

        return faces.get(index);
    }

    /**
     * Callback interface for face detections
     */
    public interface FaceDetectionResultHandler {

        void onSuccess(AnylineImage image);

        /**
         * info is "No faces detected", an exception's toString() or an AnylineException reason.
         */
        void onFailure(String info);
    }

}
