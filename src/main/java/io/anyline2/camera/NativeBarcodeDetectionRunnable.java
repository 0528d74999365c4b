package io.anyline2.camera;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.model.AnylineYuvImage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detects barcodes in submitted images using an ML Kit barcode scanner.
 */
final class NativeBarcodeDetectionRunnable extends AbstractMlKitDetector {

    /**
     * True from the start of run until the scan completes, or until run catches an exception.
     */
    public volatile boolean running = false;

    protected volatile AnylineYuvImage pendingImage = null;

    private final Object lock = new Object();
    private ExecutorService executor;
    private volatile boolean open;
    private final NativeBarcodeResultListener resultListener;
    private BarcodeScanner scanner;
    private BarcodeScannerOptions scannerOptions;

    NativeBarcodeDetectionRunnable(NativeBarcodeResultListener listener, List<BarcodeFormat> supportedBarcodeFormats) {
        super(ContextProvider.getInstance());
        // Single thread, so queued scans run one after another.
        executor = Executors.newSingleThreadExecutor();

        // A null or empty format list scans all formats.
        if (supportedBarcodeFormats == null || supportedBarcodeFormats.size() == 0) {
            scannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build();
        } else {
            int[] barcodeFormats = new int[supportedBarcodeFormats.size()];
            int i = 0;
            for (BarcodeFormat barcodeFormat : supportedBarcodeFormats) {
                barcodeFormats[i++] = BarcodeFormat.toBarcodeFormatInt(barcodeFormat);
            }
            // The first format is passed again inside the array. ML Kit combines formats as bit
            // flags, so the repeat has no effect.
            scannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(barcodeFormats[0], barcodeFormats).build();
        }

        scanner = BarcodeScanning.getClient(scannerOptions);
        open = true;
        resultListener = listener;
    }

    @Override
    public final void run() {
        try {
            running = true;
            if (resultListener != null && open) {
                // pendingImage is read here without the lock. If a newer image was submitted after
                // this run was queued, the newer one is scanned, and reported with its barcodes.
                AnylineYuvImage yuvImage = pendingImage;
                InputImage image = InputImage.fromByteArray(yuvImage.getData(), yuvImage.getOriginalWidth(), yuvImage.getOriginalHeight(), 0, yuvImage.getFormat());

                scanner
                        .process(image)
                        .addOnSuccessListener(barcodes -> onBarcodesDetected(yuvImage, barcodes))
                        .addOnFailureListener(this::onDetectionError)
                        .addOnCompleteListener(this::onScanComplete);
            }
        } catch (Exception e) {
            // A failure is only logged, and later submissions still queue new runs.
            Log.e("NativeBarcodeDetection", "Barcode detection exception: " + e.getMessage() + "\nTerminating barcode detection.", e);
            running = false;
        }
    }

    /**
     * Submissions after close, or with zero width or height, are ignored. Each accepted image
     * queues one run.
     */
    public final synchronized void submitImage(AnylineYuvImage imageToSubmit) {

        if (!open) {
            return;
        }

        if (imageToSubmit.getOriginalWidth() > 0 && imageToSubmit.getOriginalHeight() > 0) {
            // pendingImage is replaced under the same lock that close uses, so no image is stored
            // after close has taken the lock.
            synchronized (lock) {
                pendingImage = imageToSubmit;
                executor.execute(this);
            }
        }
    }

    /**
     * closes the scanner
     */
    final void close() {
        synchronized (lock) {
            // open is cleared before the scanner closes, so runs still queued skip processing.
            open = false;
            scanner.close();
            // Runs still queued finish, skipping processing, and then the worker thread ends.
            executor.shutdown();
            lock.notifyAll();
        }
    }

    /**
     * Handles result found by the barcode detection
     *
     * @param scannedImage the image that was scanned
     * @param barcodes  that were detected in the image
     */
    private void onBarcodesDetected(AnylineYuvImage scannedImage, List<Barcode> barcodes) {
        if (barcodes.size() > 0) {
            resultListener.onSuccess(scannedImage, barcodes);
        } else {
            resultListener.onFailure("No barcode detected");
        }
    }

    /**
     * Will be called if the image analysis fails
     *
     * @param e error
     */
    private void onDetectionError(Exception e) {
        resultListener.onFailure(e.toString());
    }

    /**
     * Will be called if the image analysis is completed
     *
     * @param task the completed scan task
     */
    private void onScanComplete(Task<List<Barcode>> task) {
        running = false;
    }

}
