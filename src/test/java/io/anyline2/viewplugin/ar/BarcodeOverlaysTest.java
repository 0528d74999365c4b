/*
 * Tests that BarcodeOverlays in DrawView mode adds one child view to an AnylineOverlayView per
 * barcode in a result, places and sizes it from the barcode's corner coordinates, removes overlays
 * of barcodes no longer in the latest result, and clears all overlays on stop. The overlay view,
 * frame size and camera rect are all 1000x500, so image coordinates map one to one onto view
 * pixels.
 */
package io.anyline2.viewplugin.ar;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import io.anyline2.ScanResult;
import io.anyline2.image.AnylineImage;
import io.anyline2.model.ALRect;
import io.anyline2.view.AnylineOverlayView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeOverlaysTest {

    private ScanResult result(String barcodes) throws Exception {
        // Blank 1000x500 image with the given barcodes in the result JSON.
        return new ScanResult(new AnylineImage(new byte[1000 * 500], 1000, 500),
                "{\"pluginID\":\"barcode\",\"barcodeResult\":{\"barcodes\":[" + barcodes + "]}}");
    }

    @Test
    public void eachVisibleBarcodeGetsOneOverlayPlacedOnItsCornersUntilItIsNoLongerSeen() throws Exception {
        Context context = behindLicenceCheck();
        AnylineOverlayView layout = new AnylineOverlayView(context);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 500);
        layout.setFrameWidth(1000);
        layout.setFrameHeight(500);
        layout.setCameraViewRect(new ALRect(0, 0, 1000, 500));
        BarcodeOverlays overlays = new BarcodeOverlays(new BarcodeOverlays.DrawMode.DrawView(context, layout, new BarcodeOverlayListener() {
            @Override
            public List<OverlayViewHolder> onCreate(BarcodeOverlayView barcodeOverlayView) {
                // One view holder per barcode, so each barcode adds exactly one child.
                return Collections.singletonList(new OverlayViewHolder(new View(context)));
            }
        }));
        overlays.start();

        overlays.postResult(result("{\"value\":\"A\",\"coordinates\":[100,50,300,50,300,150,100,150]},"
                + "{\"value\":\"B\",\"coordinates\":[600,300,700,300,700,400,600,400]}"));
        assertEquals(2, layout.getChildCount());
        // Barcode A spans (100,50) to (300,150): left 100, top 50, width 300 - 100 = 200, height
        // 150 - 50 = 100.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(100, lp.leftMargin);
        assertEquals(50, lp.topMargin);
        assertEquals(200, lp.width);
        assertEquals(100, lp.height);

        // A is missing from this result, so its overlay is removed and only B's, at left 600, is
        // left.
        overlays.postResult(result("{\"value\":\"B\",\"coordinates\":[600,300,700,300,700,400,600,400]}"));
        assertEquals(1, layout.getChildCount());
        assertEquals(600, ((FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).leftMargin);

        overlays.stop();
        // Drains the main looper before counting so removals posted by stop have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.getChildCount());
    }
}
