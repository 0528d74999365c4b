/*
 * Checks the JSON that AppEnvironment builds once ContextProvider holds a context. It covers the
 * OS level, manufacturer and model, a uuid that stays the same, fixed SDK build and version
 * strings, and the app's version code and package. It also covers the platform, the files
 * directory and the chosen cache preset.
 */
package io.anyline2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import io.anyline2.di.context.ContextProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {

    @Test
    public void environmentJsonDescribesDeviceAppAndSdk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the environment is built; the package name and files directory expected below
        // come from this context.
        ContextProvider.setInstance(context);

        JSONObject json = new JSONObject(AppEnvironment.getInstance(CacheConfig.Preset.Default).toJsonString());
        // The no-argument getInstance must give the same uuid as the first call, so the id is not
        // made anew per call.
        JSONObject again = new JSONObject(AppEnvironment.getInstance().toJsonString());

        assertEquals(String.valueOf(Build.VERSION.SDK_INT), json.getString("osVersion"));
        // Manufacturer and model joined by a colon.
        assertEquals(Build.MANUFACTURER + ":" + Build.MODEL, json.getString("deviceType"));
        assertFalse(json.getString("uuid").isEmpty());
        assertEquals(json.getString("uuid"), again.getString("uuid"));
        assertEquals("510300200", json.getString("anylineBuildNumber"));
        assertEquals("51.3.1", json.getString("anylineVersionNumber"));
        // The long version code written as a decimal string.
        assertEquals(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode()),
                json.getString("appBuildNumber"));
        assertEquals(context.getPackageName(), json.getString("appBundleId"));
        assertEquals("android", json.getString("platform"));
        assertEquals(context.getFilesDir().getAbsolutePath(), json.getString("envPath"));
        // The preset appears by its name, "Default".
        assertEquals("Default", json.getString("cacheConfig"));
    }
}
