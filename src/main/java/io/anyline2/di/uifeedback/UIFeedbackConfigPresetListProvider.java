/*
 * Base for sources of UI feedback presets: subclasses supply a map keyed by preset name, and two
 * shared helpers parse preset definitions from JSON. getFromAssetJsonFile reads a packaged asset
 * as UTF-8 text and returns the presets it contains. addAssetFromJsonObject parses an object that
 * is already loaded and merges its presets into the subclass's map. Both helpers expect a
 * top-level presetDefinitions array whose elements are objects, and each element is deserialized
 * through the shared Moshi instance.
 */
package io.anyline2.di.uifeedback;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;

import io.anyline2.di.config.JsonPojoProviderImpl;
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;

/**
 *
 * Provides a list of preset definitions.
 *
 */
public abstract class UIFeedbackConfigPresetListProvider {

    public abstract Map<String, UIFeedbackPresetDefinitionConfig> provideUIFeedbackConfigCustomPresetMap();

    /**
     * Any IOException or JSONException is passed unchanged through sneakyThrow, so callers can
     * receive checked exceptions even though this method declares none.
     */
    protected final List<UIFeedbackPresetDefinitionConfig> getFromAssetJsonFile(Context context, String assetFileName) {
        try {
            final String readTextFileContent;
            Objects.requireNonNull(context, "context");
            Objects.requireNonNull(assetFileName, "assetFileName");
            // Only the BufferedReader is in try-with-resources, and closing it also closes the
            // wrapped reader and the asset stream.
            InputStream inputStream = context.getAssets().open(assetFileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                readTextFileContent = TextStreamsKt.readText(bufferedReader);
            }
            JSONObject uiFeedbackViewJsonObject = new JSONObject(readTextFileContent);
            List<UIFeedbackPresetDefinitionConfig> result = new ArrayList<>();
            // optJSONArray returns null when the key is missing or is not an array, which gives an
            // empty list rather than an error.
            JSONArray presetsJsonArray = uiFeedbackViewJsonObject.optJSONArray("presetDefinitions");
            if (presetsJsonArray != null) {
                int length = presetsJsonArray.length();
                for (int arrIndex = 0; arrIndex < length; arrIndex++) {
                    // getJSONObject throws when an element is not an object, and that aborts the
                    // whole file.
                    JSONObject presetJsonObject = presetsJsonArray.getJSONObject(arrIndex);
                    JsonAdapter<UIFeedbackPresetDefinitionConfig> adapter = JsonPojoProviderImpl.INSTANCE.getMoshi().adapter(UIFeedbackPresetDefinitionConfig.class);
                    UIFeedbackPresetDefinitionConfig preset = adapter.fromJson(presetJsonObject.toString());
                    // Null results from the adapter are skipped, so the list holds only parsed
                    // presets.
                    if (preset != null) {
                        result.add(preset);
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void addAssetFromJsonObject$AnylineSdk_release(JSONObject jsonObject) throws JSONException, IOException {
        Objects.requireNonNull(jsonObject, "jsonObject");
        // For UIFeedbackConfigPresetListProviderImpl this is the shared map built on first use.
        // Calling this method loads the internal presets first, and the presets added here stay
        // visible to later provide calls.
        Map<String, UIFeedbackPresetDefinitionConfig> presetMap = provideUIFeedbackConfigCustomPresetMap();
        List<UIFeedbackPresetDefinitionConfig> result = new ArrayList<>();
        JSONArray presetsJsonArray = jsonObject.optJSONArray("presetDefinitions");
        if (presetsJsonArray != null) {
            int length = presetsJsonArray.length();
            for (int arrIndex = 0; arrIndex < length; arrIndex++) {
                JSONObject presetJsonObject = presetsJsonArray.getJSONObject(arrIndex);
                JsonAdapter<UIFeedbackPresetDefinitionConfig> adapter = JsonPojoProviderImpl.INSTANCE.getMoshi().adapter(UIFeedbackPresetDefinitionConfig.class);
                UIFeedbackPresetDefinitionConfig item = adapter.fromJson(presetJsonObject.toString());
                if (item != null) {
                    result.add(item);
                }
            }
        }
        // All elements are parsed before any put, so a malformed element leaves the map unchanged.
        // An existing name, including one from an internal preset, is overwritten.
        for (UIFeedbackPresetDefinitionConfig uiFeedbackPresetDefinitionConfig : result) {
            presetMap.put(uiFeedbackPresetDefinitionConfig.getName(), uiFeedbackPresetDefinitionConfig);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable escapes unchanged. The
        // RuntimeException return type only lets callers write a throw statement.
        throw (T) thrown;
    }
}
