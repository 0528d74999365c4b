/*
 * Boots the app's MainActivity under Robolectric and calls the PinCheck plugin's isPinSetup
 * through the Capacitor bridge. The call must reject while the keyguard is merely secure, and
 * resolve once the device itself counts as secure, which is the flag PinCheck.isPinSetup reads.
 */
package com.renvolio.capacitorpluginpincheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.renvolio.meineon.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class PinCheckPluginTest {
    @Test
    public void isPinSetupResolvesOnlyWhenTheDeviceHasASecureLock() {
        // The property is set before the activity is built, so the value is in place when setup
        // runs.
        System.setProperty("localfileserver.port", "0");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Bridge bridge = app.get().getBridge();
        ShadowKeyguardManager keyguard = shadowOf(app.get().getSystemService(KeyguardManager.class));

        // a locked SIM makes the keyguard secure, but it is no PIN, pattern or password
        keyguard.setIsKeyguardSecure(true);
        PluginCall none = bridge.call("PinCheck", "isPinSetup", new JSObject());
        assertFalse(none.isResolved());
        assertEquals("No Pin is setup", none.getRejectMessage());

        keyguard.setIsDeviceSecure(true);
        assertTrue(bridge.call("PinCheck", "isPinSetup", new JSObject()).isResolved());
        // Destroying the activity runs its teardown, so the bridge does not outlive the test.
        app.destroy();
    }
}
