/*
 * Drives the Qualtrics plugin through MainActivity's Capacitor bridge under Robolectric. Each test
 * builds a fresh activity and calls plugin methods with JSON arguments through the call helper. It
 * then checks the resolved PluginCall result and the values held in the Qualtrics singleton's
 * properties, which keep their values between calls within one test. Teardown destroys the
 * activity and clears the intercepts system property, so one test's intercept file cannot reach
 * the next.
 */
package com.renvolio.capacitorpluginqualtrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.qualtrics.digital.Properties;
import com.qualtrics.digital.Qualtrics;
import com.renvolio.meineon.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QualtricsPluginTest {
    /**
     * Values for all six keys the plugin writes, so a later call's overwrites and blanks can be
     * told apart from what was there before.
     */
    private static final String ALL_SIX = "{\"customerType\":\"private\",\"segment\":\"gold\",\"migrationWave\":\"w1\","
            + "\"currentView\":\"home\",\"appVersion\":\"1.0\",\"serviceLevel\":\"basic\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> app;
    /**
     * The singleton's property store itself, so the assertions see what the plugin stored rather
     * than what the call reported.
     */
    private final Properties properties = Qualtrics.instance().properties;

    @Before
    public void start() {
        // Set before setup builds the activity; 0 asks the system for any free port, so activities
        // started one after another cannot collide on a fixed one.
        System.setProperty("localfileserver.port", "0");
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        app.destroy();
        // Only the evaluateProject test sets this property; clearing it here keeps its intercept
        // file away from later tests.
        System.clearProperty("qualtrics.intercepts");
    }

    @Test
    public void initializeProjectResolvesWithItsOutcome() throws Exception {
        PluginCall call = call("initializeProject", "{\"brandId\":\"b\",\"projectId\":\"ZN_1\",\"interceptId\":\"SI_1\"}");
        // A resolved call carries the plugin's outcome in "value" next to the "success" flag.
        assertEquals("{\"value\":true,\"success\":true}", call.getResult().toString());

        // the service refuses a project without its id: the call still resolves, with value false
        call = call("initializeProject", "{\"brandId\":\"b\"}");
        assertEquals("{\"value\":false,\"success\":true}", call.getResult().toString());
    }

    @Test
    public void setPropertiesStoresOnlyNonEmptyStrings() throws Exception {
        call("setProperties", ALL_SIX);
        // Three cases in one call: a non-empty string replaces the stored value, while an empty
        // string (segment) and a number (migrationWave 2) are ignored and leave the ALL_SIX values
        // in place.
        PluginCall call = call("setProperties", "{\"customerType\":\"business\",\"segment\":\"\",\"migrationWave\":2}");

        assertEquals("{\"success\":true}", call.getResult().toString());
        assertEquals("business", properties.getString("CUSTOMER_TYPE"));
        assertEquals("gold", properties.getString("SEGMENT"));
        assertEquals("w1", properties.getString("MIRATION_WAVE"));
        assertEquals("home", properties.getString("CURRENT_VIEW"));
        assertEquals("1.0", properties.getString("APP_VERSION"));
        assertEquals("basic", properties.getString("SERVICE_LEVEL"));
    }

    @Test
    public void resetPropertiesBlanksAllSixKeys() throws Exception {
        call("setProperties", ALL_SIX);
        // An empty argument object is enough for the call to resolve.
        assertTrue(call("resetProperties", "{}").isResolved());
        for (String key : new String[] {"CUSTOMER_TYPE", "SEGMENT", "MIRATION_WAVE", "CURRENT_VIEW", "APP_VERSION", "SERVICE_LEVEL"}) {
            // Blanked means the empty string, not a missing key; the key is the failure message,
            // so a mismatch names the property.
            assertEquals(key, "", properties.getString(key));
        }
    }

    @Test
    public void evaluateProjectDisplaysEachPassedInterceptAndNoOther() throws Exception {
        File intercepts = folder.newFile("intercepts.json");
        // Each intercept maps to the properties it requires. With ALL_SIX set, SI_gold matches on
        // SEGMENT gold and SI_all matches because it requires nothing. SI_business_gold fails on
        // CUSTOMER_TYPE, which is private, and SI_silver fails on SEGMENT.
        Files.write(intercepts.toPath(), ("{\"SI_gold\":{\"SEGMENT\":\"gold\"},"
                + "\"SI_business_gold\":{\"CUSTOMER_TYPE\":\"business\",\"SEGMENT\":\"gold\"},"
                + "\"SI_all\":{},\"SI_silver\":{\"SEGMENT\":\"silver\"}}").getBytes(StandardCharsets.UTF_8));
        // Set before the plugin calls below, which run against the intercept definitions in this
        // file.
        System.setProperty("qualtrics.intercepts", intercepts.getPath());
        call("initializeProject", "{\"brandId\":\"b\",\"projectId\":\"ZN_1\",\"interceptId\":\"SI_gold\"}");
        call("setProperties", ALL_SIX);

        assertEquals("{\"success\":true}", call("evaluateProject", "{}").getResult().toString());
        List<String> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Each shown intercept is an AlertDialog titled with its intercept id; the titles are
            // collected in display order.
            shown.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
        }
        // The list must match in order, and SI_all is expected even though initialization named
        // only SI_gold.
        assertEquals(Arrays.asList("SI_gold", "SI_all"), shown);
    }

    private PluginCall call(String method, String json) throws Exception {
        // The plugin is addressed by its registered name; the returned PluginCall holds the result
        // that the assertions read.
        return app.get().getBridge().call("Qualtrics", method, new JSObject(json));
    }
}
