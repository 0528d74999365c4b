/*
 * Checks how AnylineImage turns raw buffers into bitmaps and how it crops. The buffer's length
 * compared with width times height decides how its bytes are read, and a buffer fitting no known
 * size is refused. Before each test, setUp runs the refused init from PipelineTestSupport.
 */
package io.anyline2.image;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import io.anyline.plugin.result.CropRect;
import io.anyline2.core.AnylineException;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnylineImageTest {

    @Before
    public void setUp() {
        behindLicenceCheck();
    }

    @Test
    public void buffersOfEachFormatBecomeTheirPictureAndABufferOfTheWrongSizeIsRefused() throws Exception {
        // NV21 for 4x2 is 8 luma bytes plus 4 chroma bytes; luma 200 with neutral chroma 128 gives
        // gray 200.
        byte[] nv21 = new byte[4 * 2 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, 8, (byte) 200);
        assertEquals(Color.rgb(200, 200, 200), new AnylineImage(nv21, 4, 2).getBitmap().getPixel(3, 1));
        // Lengths select the layout: 2 bytes for 2x1 is one gray byte per pixel, 3 bytes for 1x1
        // is RGB, and 4 is RGBA with alpha last, here 40.
        assertEquals(Color.rgb(90, 90, 90), new AnylineImage(new byte[]{90, 90}, 2, 1).getBitmap().getPixel(1, 0));
        assertEquals(Color.rgb(10, 20, 30), new AnylineImage(new byte[]{10, 20, 30}, 1, 1).getBitmap().getPixel(0, 0));
        assertEquals(Color.argb(40, 10, 20, 30), new AnylineImage(new byte[]{10, 20, 30, 40}, 1, 1).getBitmap().getPixel(0, 0));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(2, 3, Color.RED);
        CropRect part = new CropRect();
        part.setX(2);
        part.setY(2);
        part.setWidth(2);
        part.setHeight(2);
        // Cropping the 2x2 region at 2,2 moves the red pixel from 2,3 to 0,1.
        AnylineImage cropped = new AnylineImage(bitmap).crop(part);
        // The cropped core buffer holds 16 bytes for 2x2, so rewrapping it at that size reads it
        // as RGBA.
        assertEquals(Color.RED, new AnylineImage(cropped.getCoreImage().getBuffer(), 2, 2).getBitmap().getPixel(0, 1));

        try {
            // 5 bytes matches none of the 2x2 sizes (4 gray, 6 NV21, 12 RGB, 16 RGBA), so
            // construction fails with error code 1.
            new AnylineImage(new byte[5], 2, 2);
            fail();
        } catch (AnylineException expected) {
            assertEquals(1, expected.errorCode());
        }
    }
}
