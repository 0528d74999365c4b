package io.anyline.plugin.barcode;

/**
 * The barcode symbologies that a config can ask the on-device barcode detector for, by name
 * (options.nativeBarcodeScanningFormats), each with the detector's format bit.
 */
public enum BarcodeFormat {
    AZTEC(4096),
    CODABAR(8),
    CODE_39(2),
    CODE_93(4),
    CODE_128(1),
    DATA_MATRIX(16),
    EAN_8(64),
    EAN_13(32),
    ITF(128),
    PDF_417(2048),
    QR_CODE(256),
    UPC_A(512),
    UPC_E(1024),
    /**
     * A format that the detector reports and that has no constant here. It asks for no format bit.
     */
    UNKNOWN(0);

    private final int formatInt;

    BarcodeFormat(int formatInt) {
        this.formatInt = formatInt;
    }

    public static int toBarcodeFormatInt(BarcodeFormat barcodeFormat) {
        return barcodeFormat.formatInt;
    }

    /**
     * The format that the detector's format bit stands for, UNKNOWN for any other value.
     */
    public static BarcodeFormat fromBarcodeFormatInt(int formatInt) {
        for (BarcodeFormat barcodeFormat : values()) {
            if (barcodeFormat.formatInt == formatInt) {
                return barcodeFormat;
            }
        }
        return UNKNOWN;
    }
}
