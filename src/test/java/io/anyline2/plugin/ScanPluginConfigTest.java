/*
 * Builds ScanPluginConfig from JSON and checks the defaults it fills in and the enum and nested
 * configs it parses into PluginConfig. It then writes the config back with toJsonObject and parses
 * that output again to compare. A second test checks that an unknown enum value is refused with an
 * error naming its JSON path.
 */
package io.anyline2.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonDataException;

import io.anyline.plugin.config.PluginConfig;
import io.anyline.plugin.config.UniversalIdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPluginConfigTest {

    @Test
    public void parsesDefaultsAndEnumValuesAndWritesThemBack() throws Exception {
        ScanPluginConfig config = new ScanPluginConfig(new JSONObject(
                "{\"id\":\"id-scan\",\"universalIdConfig\":{\"alphabet\":\"cyrillic\",\"faceDetectionEnabled\":true},"
                        + "\"ocrConfig\":{\"models\":[\"a.ale\"],\"customCmdFile\":\"c.ale\"},\"mrzConfig\":{},\"meterConfig\":{\"scanMode\":\"auto\"}}"));

        assertEquals("id-scan", config.getId());
        // cancelOnResult defaults to true and startScanDelay to 0.
        assertTrue(config.shouldCancelOnResult());
        assertEquals(0, config.getStartScanDelay());
        PluginConfig pluginConfig = config.getPluginConfig();
        // The lowercase JSON value "cyrillic" maps to the CYRILLIC constant.
        assertEquals(UniversalIdConfig.Alphabet.CYRILLIC, pluginConfig.getUniversalIdConfig().getAlphabet());
        assertTrue(pluginConfig.getUniversalIdConfig().getFaceDetectionEnabled());
        assertEquals("a.ale", pluginConfig.getOcrConfig().getModels().get(0));
        assertEquals("c.ale", pluginConfig.getOcrConfig().getCustomCmdFile());
        // An empty mrzConfig still gives an object, with faceDetectionEnabled false by default.
        assertFalse(pluginConfig.getMrzConfig().getFaceDetectionEnabled());
        assertNotNull(pluginConfig.getMeterConfig());
        // A section missing from the input stays null rather than being filled with defaults.
        assertNull(pluginConfig.getTinConfig());

        JSONObject written = config.toJsonObject();
        // The enum is written in its lowercase JSON form, and the defaulted fields are written out
        // explicitly.
        assertEquals("cyrillic", written.getJSONObject("universalIdConfig").getString("alphabet"));
        assertTrue(written.getBoolean("cancelOnResult"));
        assertEquals(0, written.getInt("startScanDelay"));
        PluginConfig reparsed = new ScanPluginConfig(written).getPluginConfig();
        // The sub-configs must compare by value for the reparsed copies to match.
        assertEquals(pluginConfig.getUniversalIdConfig(), reparsed.getUniversalIdConfig());
        assertEquals(pluginConfig.getOcrConfig(), reparsed.getOcrConfig());
    }

    @Test
    public void refusesWrongShapes() throws Exception {
        // greek is not an Alphabet value, so parsing throws JsonDataException with the path
        // $.universalIdConfig.alphabet.
        JsonDataException unknownAlphabet = assertThrows(JsonDataException.class, () -> new ScanPluginConfig(
                new JSONObject("{\"id\":\"x\",\"universalIdConfig\":{\"alphabet\":\"greek\"}}")));
        assertTrue(unknownAlphabet.getMessage(), unknownAlphabet.getMessage().contains("$.universalIdConfig.alphabet"));
    }
}
