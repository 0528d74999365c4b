/*
 * Exercises AnylineSdk after licence verification fails, which happens in every test here because
 * no valid key is supplied. Init throws LicenseException, yet afterwards the asset prefix, context
 * and environment JSON are in place. Later calls run on that state. The expiry date is refused as
 * not initialized. exportCachedEvents zips the files under filesDir/events into the cache
 * directory with a checksum entry, or returns null when there is nothing to export.
 */
package io.anyline2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.Base64;

import io.anyline2.core.LicenseException;
import io.anyline2.core.license_error_codes;
import io.anyline2.di.context.ContextProvider;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnylineSdkTest {

    /**
     * Robolectric's application context, handed to the SDK on each init.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the refusal so that its code and reason can be checked; fail throws, so the trailing
     * return is never reached.
     */
    private LicenseException refusedInit(String licenseKey) {
        try {
            AnylineSdk.init(licenseKey, context, "prefix");
        } catch (LicenseException e) {
            return e;
        }
        fail("the licence check let init pass");
        return null;
    }

    @Test
    public void initIsRefusedByTheCoreAndCopiesNoAsset() {
        // A made-up key, a null key and an empty key must all be refused in the same way.
        for (String licenseKey : new String[] {"any-key", null, ""}) {
            LicenseException refusal = refusedInit(licenseKey);

            // The codes are compared as ints through the enum's swigValue.
            assertEquals(license_error_codes.LicenseKeyInvalid.swigValue(), refusal.errorCode());
            assertEquals("The license key could not be verified.", refusal.reason());
        }
        // The refused init still leaves the prefix, the context and identical environment JSON in
        // the SDK and the core.
        assertEquals("prefix", AnylineSdk.INSTANCE.getAssetPathPrefix());
        assertSame(context, ContextProvider.getInstance());
        assertEquals(AppEnvironment.getInstance().toJsonString(), io.anyline2.core.AppEnvironment.jsonString());
        // No assets are copied into filesDir/anyline when the licence is refused.
        assertFalse(new File(context.getFilesDir(), "anyline").exists());
    }

    @Test
    public void uninitializedSdkHasNoExpiryDate() {
        refusedInit("any-key");
        // Because of the refusal the SDK reports itself uninitialized, and the expiry lookup must
        // fail with LicenseNotInitialized instead of giving a date.
        assertFalse(AnylineSdk.INSTANCE.isInitialized());
        try {
            AnylineSdk.getExpiryDate();
            fail("an expiry date without a licence");
        } catch (LicenseException e) {
            assertEquals(license_error_codes.LicenseNotInitialized.swigValue(), e.errorCode());
        }
    }

    @Test
    public void exportedEventsZipHoldsEachEventAndTheirChecksums() throws Exception {
        refusedInit("any-key");
        File events = new File(context.getFilesDir(), "events");
        // mkdirs returns false when the directory already exists, so this also confirms the test
        // starts with no events directory.
        assertTrue(events.mkdirs());
        Files.write(new File(events, "a.json").toPath(), "{\"event\":1}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(events, "b.json").toPath(), "{\"event\":2}".getBytes(StandardCharsets.UTF_8));

        // The export returns the zip's path as a string.
        File exported = new File(AnylineSdk.exportCachedEvents());

        assertEquals(context.getCacheDir(), exported.getParentFile());
        try (ZipFile zip = new ZipFile(exported)) {
            // Names are sorted so that entry order in the zip does not matter; chk.dat sits beside
            // the two event files.
            List<String> names = Collections.list(zip.entries()).stream().map(ZipEntry::getName).sorted().collect(Collectors.toList());
            assertEquals(List.of("a.json", "b.json", "chk.dat"), names);
            assertArrayEquals("{\"event\":1}".getBytes(StandardCharsets.UTF_8), zip.getInputStream(zip.getEntry("a.json")).readAllBytes());
            // chk.dat holds Base64 text stored reversed; reversing it and decoding it gives a JSON
            // object mapping each event file name to its MD5.
            String checksums = new StringBuilder(new String(zip.getInputStream(zip.getEntry("chk.dat")).readAllBytes(), StandardCharsets.UTF_8)).reverse().toString();
            JSONObject md5s = new JSONObject(new String(Base64.decode(checksums, Base64.DEFAULT), StandardCharsets.UTF_8));
            assertEquals(md5("{\"event\":1}"), md5s.getString("a.json"));
            assertEquals(md5("{\"event\":2}"), md5s.getString("b.json"));
        }
        // The checksum entry exists only inside the zip; no loose chk.dat is left in the cache
        // directory.
        assertFalse(new File(context.getCacheDir(), "chk.dat").exists());
    }

    @Test
    public void withoutEventsNothingIsExported() throws Exception {
        refusedInit("any-key");
        // Three empty cases each give null: no events path at all, events as a plain file, and an
        // empty events directory.
        assertNull(AnylineSdk.exportCachedEvents());

        File events = new File(context.getFilesDir(), "events");
        assertTrue(events.createNewFile());
        assertNull(AnylineSdk.exportCachedEvents());

        assertTrue(events.delete() && events.mkdir());
        assertNull(AnylineSdk.exportCachedEvents());
        // None of them leaves anything in the cache directory.
        assertEquals(0, context.getCacheDir().list().length);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as unsigned, and %032x pads to 32 hex digits, so a digest
        // whose first byte is 0x0a still starts with "0a".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
