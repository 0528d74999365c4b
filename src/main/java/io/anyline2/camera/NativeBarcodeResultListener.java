package io.anyline2.camera;

import com.google.mlkit.vision.barcode.common.Barcode;

import io.anyline2.model.AnylineYuvImage;

import java.util.List;

/**
 * Receives the barcodes that the barcode detection found in a camera frame.
 */
public interface NativeBarcodeResultListener {
    void onSuccess(AnylineYuvImage originalImage, List<Barcode> barcodes);

    void onFailure(String message);
}
