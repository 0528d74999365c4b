/*
 * Round-trips PluginResult through a Moshi adapter. A barcode result JSON is parsed, its fields
 * are checked, and it is written out and parsed again. A separate test checks that a wrongly typed
 * field fails with an error that names its JSON path.
 */
package io.anyline.plugin.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.util.Arrays;

import org.junit.Test;

public class PluginResultTest {

    // ScanViewPlugin serializes results with a fresh Moshi and this adapter.
    private final JsonAdapter<PluginResult> adapter = new Moshi.Builder().build().adapter(PluginResult.class);

    @Test
    public void parsesAndSerializesBarcodeResult() throws Exception {
        // Confidence is absent from this input, and the AAMVA body-part carries a single field.
        PluginResult result = adapter.fromJson("{\"pluginID\":\"barcode\",\"cropRect\":{\"x\":1,\"y\":2,\"width\":30,\"height\":40},"
                + "\"meterResult\":{\"value\":\"1\"},\"barcodeResult\":{\"barcodes\":[{\"value\":\"ABC\",\"format\":\"PDF_417\","
                + "\"coordinates\":[1,2,3,4,5,6,7,8],\"aamva\":{\"AAMVA_version\":9,\"body-part\":{\"firstName\":\"A\"}}}]}}");

        assertEquals("barcode", result.getPluginID());
        // A missing confidence reads as -1, not null.
        assertEquals(-1, result.getConfidence().intValue());
        assertEquals(30, result.getCropRect().getWidth().intValue());
        assertNotNull(result.getMeterResult());
        Barcode barcode = result.getBarcodeResult().getBarcodes().get(0);
        assertEquals("ABC", barcode.getValue());
        assertEquals("PDF_417", barcode.getFormat());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), barcode.getCoordinates());
        assertEquals(9, barcode.getAamva().getAAMVAVersion().intValue());
        assertNotNull(barcode.getAamva().getBodyPart());

        String written = adapter.toJson(result);
        // The JSON names AAMVA_version and body-part are kept on output, but firstName is not
        // written back, so body-part serializes as an empty object.
        assertTrue(written, written.contains("\"AAMVA_version\":9") && written.contains("\"body-part\":{}"));
        // cropRect's fields come out as height, width, x, y, in alphabetical order rather than
        // input order.
        assertTrue(written, written.contains("\"cropRect\":{\"height\":40,\"width\":30,\"x\":1,\"y\":2}"));
        // The defaulted -1 is also written out.
        assertTrue(written, written.contains("\"confidence\":-1"));
        PluginResult again = adapter.fromJson(written);
        // CropRect must compare by value for the reparsed copy to match.
        assertEquals(result.getCropRect(), again.getCropRect());
        assertEquals(result.getBarcodeResult().getBarcodes().get(0).getCoordinates(),
                again.getBarcodeResult().getBarcodes().get(0).getCoordinates());
    }

    @Test
    public void refusesWrongShapes() {
        JsonDataException confidence = assertThrows(JsonDataException.class,
                () -> adapter.fromJson("{\"pluginID\":\"x\",\"confidence\":87.5}"));
        assertTrue(confidence.getMessage(), confidence.getMessage().contains("$.confidence"));
    }
}
