/*
 * Maps ML Kit format bits to ZXing formats once, turns the options into ZXing hints per scanner,
 * and decodes each frame under the scanner's lock, so process and close never overlap.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's BarcodeScanner (ML Kit ships only as Android libraries with native
 * detectors): hands the frame's luminance plane to ZXing and decodes it for real. Byte-array
 * images only (NV21 or YV12, both start with the luminance plane), read as given (rotation 0). The
 * task is complete when returned: a list with the barcode found, an empty list when there is none.
 */
public class BarcodeScanner {
    private static final Map<BarcodeFormat, Integer> FORMAT_BITS = new EnumMap<>(BarcodeFormat.class);

    static {
        FORMAT_BITS.put(BarcodeFormat.CODE_128, Barcode.FORMAT_CODE_128);
        FORMAT_BITS.put(BarcodeFormat.CODE_39, Barcode.FORMAT_CODE_39);
        FORMAT_BITS.put(BarcodeFormat.CODE_93, Barcode.FORMAT_CODE_93);
        FORMAT_BITS.put(BarcodeFormat.CODABAR, Barcode.FORMAT_CODABAR);
        FORMAT_BITS.put(BarcodeFormat.DATA_MATRIX, Barcode.FORMAT_DATA_MATRIX);
        FORMAT_BITS.put(BarcodeFormat.EAN_13, Barcode.FORMAT_EAN_13);
        FORMAT_BITS.put(BarcodeFormat.EAN_8, Barcode.FORMAT_EAN_8);
        FORMAT_BITS.put(BarcodeFormat.ITF, Barcode.FORMAT_ITF);
        FORMAT_BITS.put(BarcodeFormat.QR_CODE, Barcode.FORMAT_QR_CODE);
        FORMAT_BITS.put(BarcodeFormat.UPC_A, Barcode.FORMAT_UPC_A);
        FORMAT_BITS.put(BarcodeFormat.UPC_E, Barcode.FORMAT_UPC_E);
        FORMAT_BITS.put(BarcodeFormat.PDF_417, Barcode.FORMAT_PDF417);
        FORMAT_BITS.put(BarcodeFormat.AZTEC, Barcode.FORMAT_AZTEC);
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean closed;

    BarcodeScanner(BarcodeScannerOptions options) {
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> entry : FORMAT_BITS.entrySet()) {
            if (options.formats == Barcode.FORMAT_ALL_FORMATS || (options.formats & entry.getValue()) != 0) {
                formats.add(entry.getKey());
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public synchronized Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("The barcode scanner is closed"));
        }
        if (image.getByteBuffer() == null) {
            return Tasks.forException(new IllegalArgumentException("Only byte array images are supported"));
        }
        byte[] data = image.getByteBuffer().array();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(),
                0, 0, image.getWidth(), image.getHeight(), false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // At most one barcode per frame comes back, since ZXing's single-result decode is
            // used; ML Kit's scanner returns every barcode it detects in the image.
            return Tasks.forResult(Collections.singletonList(
                    new Barcode(FORMAT_BITS.get(result.getBarcodeFormat()), result.getText(), boundingBox(result))));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.emptyList());
        } finally {
            reader.reset();
        }
    }

    private static Rect boundingBox(Result result) {
        Rect box = null;
        for (ResultPoint point : result.getResultPoints()) {
            int x = Math.round(point.getX());
            int y = Math.round(point.getY());
            if (box == null) {
                box = new Rect(x, y, x, y);
            } else {
                box.union(x, y);
            }
        }
        return box == null ? new Rect() : box;
    }

    public synchronized void close() {
        closed = true;
    }
}
