package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's BarcodeScanning entry point (ML Kit ships only as Android libraries):
 * makes a ZXing-backed {@link BarcodeScanner}.
 */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
