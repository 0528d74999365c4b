package io.anyline.plugin.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;

/**
 * The barcode symbologies that a config can ask the on-device barcode detector for, by name
 * (options.nativeBarcodeScanningFormats), each with the detector's format bit.
 */
public enum BarcodeFormat {
    AZTEC(Barcode.FORMAT_AZTEC),
    CODABAR(Barcode.FORMAT_CODABAR),
    CODE_39(Barcode.FORMAT_CODE_39),
    CODE_93(Barcode.FORMAT_CODE_93),
    CODE_128(Barcode.FORMAT_CODE_128),
    DATA_MATRIX(Barcode.FORMAT_DATA_MATRIX),
    EAN_8(Barcode.FORMAT_EAN_8),
    EAN_13(Barcode.FORMAT_EAN_13),
    ITF(Barcode.FORMAT_ITF),
    PDF_417(Barcode.FORMAT_PDF417),
    QR_CODE(Barcode.FORMAT_QR_CODE),
    UPC_A(Barcode.FORMAT_UPC_A),
    UPC_E(Barcode.FORMAT_UPC_E),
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
