/*
 * Runs the app once under Robolectric as a scripted session. It writes a two-intercept file,
 * starts MainActivity and calls the PinCheck and Qualtrics plugins through the bridge in the order
 * a page would. It then prints any intercept dialogs and fetches a page from the app's files
 * directory over the local file server. Every call and response is printed to standard output
 * instead of asserted, and the activity is destroyed at the end.
 */
package com.renvolio.meineon;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's start (not part of the test suite): launches MainActivity under Robolectric, then does
 * the web page's part: calls each plugin method through the bridge with JSON, fetches a file
 * through the local file server, and prints what came back.
 * Run: mvn -B -q -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        File intercepts = File.createTempFile("intercepts", ".json");
        // Removed when the JVM exits, so repeated runs leave no intercept files behind.
        intercepts.deleteOnExit();
        // With customerType private set below, only SI_welcome's condition is met, not
        // SI_business's.
        Files.write(intercepts.toPath(), ("{\"SI_welcome\":{\"CUSTOMER_TYPE\":\"private\"},"
                + "\"SI_business\":{\"CUSTOMER_TYPE\":\"business\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("qualtrics.intercepts", intercepts.getPath());

        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Bridge bridge = app.get().getBridge();
        call(bridge, "PinCheck", "isPinSetup", "{}");
        // The project is initialized, its properties are set and only then is it evaluated, the
        // same sequence the plugin tests use.
        call(bridge, "Qualtrics", "initializeProject", "{\"brandId\":\"meineon\",\"projectId\":\"ZN_app\",\"interceptId\":\"SI_welcome\"}");
        call(bridge, "Qualtrics", "setProperties", "{\"customerType\":\"private\",\"segment\":\"gold\",\"appVersion\":\"1.0\"}");
        call(bridge, "Qualtrics", "evaluateProject", "{}");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Titles are the ids of the intercepts that were displayed.
            System.out.println("  dialog shown: " + shadowOf((AlertDialog) dialog).getTitle());
        }
        // Blanks the properties again before the file server part of the session.
        call(bridge, "Qualtrics", "resetProperties", "{}");

        File page = new File(app.get().getFilesDir(), "index.html");
        Files.write(page.toPath(), "<h1>meineon</h1>".getBytes(StandardCharsets.UTF_8));
        // The server takes the file's absolute path as the URL path, so the path on disk is
        // appended straight after the port.
        URL url = new URL("http://127.0.0.1:" + app.get().fileServer.getListeningPort() + page.getAbsolutePath());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // try-with-resources closes the response stream once its body has been read and printed
        // with the status code and content type.
        try (InputStream body = connection.getInputStream()) {
            System.out.println("GET " + url + " -> " + connection.getResponseCode() + " "
                    + connection.getContentType() + " " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        app.destroy();
    }

    private static void call(Bridge bridge, String plugin, String method, String json) throws Exception {
        // Prints whatever the bridge returned for the call, through its toString.
        System.out.println(plugin + "." + method + "(" + json + ") -> " + bridge.call(plugin, method, new JSObject(json)));
    }
}
