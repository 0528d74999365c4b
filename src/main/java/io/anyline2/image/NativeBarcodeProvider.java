package io.anyline2.image;

import android.util.Pair;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.model.AnylineYuvImage;

import java.util.List;

/**
 * A source of barcodes found by the on-device detector, each with the frame it was found in.
 */
public interface NativeBarcodeProvider {

    void addNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener, List<? extends BarcodeFormat> barcodeFormats);

    void removeNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener);
}
