/*
 * Checks MainActivity's start-up. Both plugins must be registered on its Capacitor bridge, and a
 * local HTTP file server must listen on a free port and stop on destroy. Every id in R must
 * resolve back to its own resource type and name. Each test builds a fresh activity, and teardown
 * destroys it only if the test has not already done so.
 */
package com.renvolio.meineon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.renvolio.capacitorpluginpincheck.PinCheckPlugin;
import com.renvolio.capacitorpluginqualtrics.QualtricsPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<MainActivity> app;

    @Before
    public void start() {
        // Port 0 lets each activity's server take any free port; the tests read the actual one
        // with getListeningPort.
        System.setProperty("localfileserver.port", "0");
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        // startsWithBothPluginsAndTheFileServer destroys the activity itself, so teardown skips a
        // second destroy.
        if (!app.get().isDestroyed()) {
            app.destroy();
        }
    }

    @Test
    public void startsWithBothPluginsAndTheFileServer() throws Exception {
        MainActivity activity = app.get();
        assertTrue(activity.getBridge().getPlugin("PinCheck") instanceof PinCheckPlugin);
        assertTrue(activity.getBridge().getPlugin("Qualtrics") instanceof QualtricsPlugin);
        // Opening and closing a plain socket shows the port accepts connections, without sending a
        // request.
        new Socket("127.0.0.1", activity.fileServer.getListeningPort()).close();

        app.destroy();
        // Destroying the activity must also stop the server.
        assertFalse(activity.fileServer.isAlive());
    }

    @Test
    public void fileServerAnswersAFileOfTheAppByItsPathAndNoneOutsideIt() throws Exception {
        File page = new File(app.get().getFilesDir(), "page.html");
        Files.write(page.toPath(), "<p>hello</p>".getBytes(StandardCharsets.UTF_8));
        // A file in the test's temporary folder, outside the app's files directory, used to check
        // that the server stays confined to that directory.
        File outside = folder.newFile("outside.html");
        Files.write(outside.toPath(), "<p>private</p>".getBytes(StandardCharsets.UTF_8));

        HttpURLConnection found = get(page.getAbsolutePath());
        assertEquals(200, found.getResponseCode());
        // The .html page must be reported as text/html.
        assertEquals("text/html", found.getContentType());
        try (InputStream body = found.getInputStream()) {
            assertEquals("<p>hello</p>", new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A missing path under the files directory and an existing file outside it both get 404,
        // so outside files cannot be told apart from absent ones.
        assertEquals(404, get(page.getAbsolutePath() + ".missing").getResponseCode());
        assertEquals(404, get(outside.getAbsolutePath()).getResponseCode());
        // Asking for the page again after the two refusals still succeeds, so a 404 leaves the
        // server working.
        assertEquals(200, get(page.getAbsolutePath()).getResponseCode());
    }

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        Resources resources = app.get().getResources();
        // Each nested class of R is one resource type, and its public static int fields are that
        // type's ids.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // The fields are static, so no instance is passed.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                // Resource names may contain dots, which become underscores in R field names; for
                // example, a style Theme.App is field Theme_App, so the entry name is converted
                // before comparing.
                assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    private HttpURLConnection get(String path) throws Exception {
        // The absolute path already starts with a slash, so it serves directly as the URL path.
        URL url = new URL("http://127.0.0.1:" + app.get().fileServer.getListeningPort() + path);
        return (HttpURLConnection) url.openConnection();
    }
}
