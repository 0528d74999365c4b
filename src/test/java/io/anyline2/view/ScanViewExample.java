package io.anyline2.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import io.anyline.plugin.result.Barcode;
import io.anyline2.AnylineSdk;
import io.anyline2.ScanResult;
import io.anyline2.core.LicenseException;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK example (not part of the test suite): a ScanView in an activity, set up from the view
 * config in assets/anyline/example, gets camera frames (Robolectric's shadow camera stands in for
 * the device) with a QR code drawn on them, and prints the results.
 * Run: mvn -B -q -o test -Dtest=ScanViewExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ScanViewExample {
    @Test
    public void run() throws Exception {
        ScanViewTest.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            AnylineSdk.init("", activity);
        } catch (LicenseException e) {
            System.out.println("licence check: " + e.getMessage() + " (scanning goes on behind it)");
        }

        ScanView scanView = new ScanView(activity);
        activity.setContentView(scanView, new ViewGroup.LayoutParams(720, 1280));
        scanView.init("anyline/example/barcode_view_config.json");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<ScanResult> results = Collections.synchronizedList(new ArrayList<>());
        scanView.getScanViewPlugin().resultReceived = results::add;
        scanView.start();
        System.out.println("scanning with plugin " + scanView.getScanViewPlugin().id()
                + ", camera frame " + scanView.getCameraView().getFrameWidth() + "x" + scanView.getCameraView().getFrameHeight());

        ScanViewTest.pushUntil(scanView, ScanViewTest.qrCodeFrame("https://example.org/meter/4711"), () -> !results.isEmpty());

        for (ScanResult result : results) {
            for (Barcode barcode : result.getPluginResult().getBarcodeResult().getBarcodes()) {
                System.out.println("result of " + result.getPluginId() + ": " + barcode.getFormat() + " \""
                        + barcode.getValue() + "\" at " + barcode.getCoordinates());
            }
        }
        scanView.stop();
    }
}
