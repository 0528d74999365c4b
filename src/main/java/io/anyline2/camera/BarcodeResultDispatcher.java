/*
 * Turns ML Kit barcode detections for one camera frame into a single BarcodeResult and hands it to
 * every listener registered on the camera view. For each barcode it remaps the bounding box by the
 * frame's target orientation, stores the four corners as eight integers, and maps the ML Kit
 * format through the camera view's mapper.
 */
package io.anyline2.camera;

import android.util.Pair;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AnylineYuvImage;

import java.util.ArrayList;
import java.util.List;

final class BarcodeResultDispatcher implements NativeBarcodeResultListener {

    /**
     * Supplies the format mapper and the listener list, both read on each onSuccess call.
     */
    final CameraView cameraView;

    BarcodeResultDispatcher(CameraView cameraView){
        this.cameraView = cameraView;
    }

    @Override
    public final void onSuccess(AnylineYuvImage originalImage, List<Barcode> detectedBarcodes) {
        // A null or empty barcode list, or a null image, dispatches nothing.
        if (detectedBarcodes != null && detectedBarcodes.size() > 0 && originalImage != null) {

            BarcodeResult barcodeResult = new BarcodeResult();
            for (Barcode b : detectedBarcodes) {

                int leftPosition = b.getBoundingBox().left;
                int topPosition = originalImage.getOriginalHeight() - b.getBoundingBox().top;
                int rightPosition = b.getBoundingBox().right;
                int bottomPosition = originalImage.getOriginalHeight() - b.getBoundingBox().bottom;

                // With no matching case (for example 90) the defaults above apply: x is kept and y
                // is flipped against the original height. With height 480 and a box of left 10,
                // top 20, right 110, bottom 70, that gives left 10, top 460, right 110, bottom
                // 410. Case 0 swaps the axes, 180 flips both axes against height and width, and
                // 270 swaps the x ends and flips y.
                switch (originalImage.getTargetOrientation()) {
                    case 0:
                        leftPosition = b.getBoundingBox().top;
                        topPosition = b.getBoundingBox().left;
                        rightPosition = b.getBoundingBox().bottom;
                        bottomPosition = b.getBoundingBox().right;
                        break;
                    case 180:
                        leftPosition = originalImage.getOriginalHeight() - b.getBoundingBox().top;
                        topPosition = originalImage.getOriginalWidth() - b.getBoundingBox().left;
                        rightPosition = originalImage.getOriginalHeight() - b.getBoundingBox().bottom;
                        bottomPosition = originalImage.getOriginalWidth() - b.getBoundingBox().right;
                        break;
                    case 270:
                        leftPosition = b.getBoundingBox().right;
                        topPosition = originalImage.getOriginalHeight() - b.getBoundingBox().bottom;
                        rightPosition = b.getBoundingBox().left;
                        bottomPosition = originalImage.getOriginalHeight() - b.getBoundingBox().top;
                        break;
                    default:
                        break;
                }

                // Corners are stored as value pairs in the order (top,left), (top,right),
                // (bottom,right), (bottom,left), so the example above yields
                // 460,10,460,110,410,110,410,10.
                ArrayList<Integer> coordinates = new ArrayList<>();
                coordinates.add(topPosition);
                coordinates.add(leftPosition);
                coordinates.add(topPosition);
                coordinates.add(rightPosition);
                coordinates.add(bottomPosition);
                coordinates.add(rightPosition);
                coordinates.add(bottomPosition);
                coordinates.add(leftPosition);

                io.anyline.plugin.result.Barcode barcode = new io.anyline.plugin.result.Barcode();
                barcode.setValue(b.getDisplayValue());
                barcode.setFormat(cameraView.barcodeFormatMapper.map(b.getFormat()).toString());
                barcode.setCoordinates(coordinates);
                barcodeResult.getBarcodes().add(barcode);
            }

            // Holding the list's monitor stops code that also synchronizes on it from changing the
            // list during iteration. Each listener gets its own Pair over the same image and
            // result.
            synchronized (cameraView.barcodeResultListeners) {
                for (Event event : cameraView.barcodeResultListeners) {
                    event.eventReceived(new Pair<>(originalImage, barcodeResult));
                }
            }
        }
    }

    @Override
    public final void onFailure(String message) {

    }
}
