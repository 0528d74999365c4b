/*
 * Checks that every BarcodeFormat survives conversion to its detector int and back, that an
 * unmapped int such as -1 reads as UNKNOWN, and that UNKNOWN writes as 0.
 */
package io.anyline.plugin.barcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarcodeFormatTest {

    @Test
    public void mapsDetectorFormatBitsBothWays() {
        for (BarcodeFormat format : BarcodeFormat.values()) {
            assertEquals(format, BarcodeFormat.fromBarcodeFormatInt(BarcodeFormat.toBarcodeFormatInt(format)));
        }
        assertEquals(BarcodeFormat.UNKNOWN, BarcodeFormat.fromBarcodeFormatInt(-1));
        assertEquals(0, BarcodeFormat.toBarcodeFormatInt(BarcodeFormat.UNKNOWN));
    }
}
