package io.anyline2.camera;

import io.anyline.plugin.barcode.BarcodeFormat;

import java.util.List;

/**
 * Handles barcode detection.
 */
public class NativeBarcodeDetector {

    private boolean barcodeDetectionEnabled = false;
    private boolean barcodeDetectionOperational = false;
    private NativeBarcodeDetectionRunnable barcodeDetectionRunnable;

    /**
     * Disable barcode detection by closing the barcodeDetectionRunnable and setting barcodeDetectionEnabled false
     * No barcodes will be reported after call of this method
     */
    public void disableBarcodeDetection() {
        // The runnable is closed but kept, so getNativeBarcodeDetectionRunnable still returns it
        // afterwards.
        barcodeDetectionEnabled = false;
        if (barcodeDetectionRunnable != null) {
            barcodeDetectionRunnable.close();
        }
    }

    /**
     * Enable barcode detection by initializing a new barcode detection runnable and setting the detection enabled status
     *
     * @param barcodeResultListener  to be notified on barcode results
     * @param supportedBarcodeFormats for the detection
     */
    public void enableBarcodeDetection(NativeBarcodeResultListener barcodeResultListener, List<BarcodeFormat> supportedBarcodeFormats) {
        barcodeDetectionEnabled = true;
        // The previous runnable is closed before it is replaced, so its scanner is released and it
        // ignores further submissions.
        if (barcodeDetectionRunnable != null) {
            barcodeDetectionRunnable.close();
        }
        barcodeDetectionRunnable = new NativeBarcodeDetectionRunnable(barcodeResultListener, supportedBarcodeFormats);
        // Only enable sets this flag, and disable leaves it true.
        barcodeDetectionOperational = true;
    }

    /**
     * Closes the current barcode detection runnable if detection is operational
     */
    public void restartBarcodeDetection() {
        // This only closes the current runnable and creates no new one. Detection resumes only
        // after enableBarcodeDetection.
        if (barcodeDetectionRunnable != null && barcodeDetectionOperational) {
            barcodeDetectionRunnable.close();
        }
    }

    /**
     * @return Current barcode detection runnable
     */
    public NativeBarcodeDetectionRunnable getNativeBarcodeDetectionRunnable() {
        return barcodeDetectionRunnable;
    }

    /**
     * @return {@code true} if barcode detection is enabled otherwise {@code false}
     */
    public boolean isBarcodeDetectionEnabled() {
        return barcodeDetectionEnabled;
    }

    /**
     * @return {@code true} if barcode detection has been set up otherwise {@code false}
     */
    public boolean isBarcodeDetectionOperational() {
        return barcodeDetectionOperational;
    }
}
