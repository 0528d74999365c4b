package io.anyline2.di.uifeedback;

import android.content.Context;

import com.squareup.moshi.JsonAdapter;

import io.anyline2.di.config.JsonPojoProviderImpl;
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 *
 * Provides a list of preset definitions.
 *
 */
public abstract class UIFeedbackConfigPresetListProvider {

    public abstract Map<String, UIFeedbackPresetDefinitionConfig> provideUIFeedbackConfigCustomPresetMap();

    /**
     * Reads a packaged asset as one JSON object and returns its presetDefinitions entries in array
     * order. A missing or non-array key yields an empty list. Entries the adapter decodes to null
     * are dropped. Read and parse errors, checked ones included, propagate unchanged.
     */
    protected final List<UIFeedbackPresetDefinitionConfig> getFromAssetJsonFile(Context context, String assetFileName) {
        try {
            JSONArray presetsJsonArray;
            final String readTextFileContent;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(assetFileName, "assetFileName");
            InputStream inputStream = context.getAssets().open(assetFileName);
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(assetFileName)");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
            // An InputStreamReader is never a BufferedReader, so this always wraps it with an
            // 8192-char buffer.
            BufferedReader bufferedReader = (Object) inputStreamReader instanceof BufferedReader ? (BufferedReader) (Object) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
            try {
                readTextFileContent = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable readError) {
                CloseableKt.closeFinally(bufferedReader, readError);
                throw readError;
            }
            CloseableKt.closeFinally(bufferedReader, null);
            JSONObject uiFeedbackViewJsonObject = new JSONObject(readTextFileContent);
            List result = new ArrayList();
            JSONArray optJSONArray = uiFeedbackViewJsonObject.optJSONArray("presetDefinitions");
            if (optJSONArray != null && (presetsJsonArray = optJSONArray) != null) {
                Intrinsics.checkNotNullExpressionValue(presetsJsonArray, "optJSONArray(\"presetDefinitions\")");
                int length = presetsJsonArray.length();
                int nextIndex = 0;
                // The loop tests its bound at the bottom. Without this guard, an empty array would
                // read index 0 and throw.
                if (length > 0) {
                    while (true) {
                        int arrIndex = nextIndex;
                        nextIndex++;
                        // Throws JSONException if an element is not a JSON object, and then the
                        // whole file fails.
                        JSONObject presetJsonObject = presetsJsonArray.getJSONObject(arrIndex);
                        Intrinsics.checkNotNullExpressionValue(presetJsonObject, "presetsJsonArray.getJSONObject(arrIndex)");
                        JsonAdapter adapter = JsonPojoProviderImpl.INSTANCE.getMoshi().adapter(UIFeedbackPresetDefinitionConfig.class);
                        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(T::class.java)");
                        UIFeedbackPresetDefinitionConfig preset = (UIFeedbackPresetDefinitionConfig) adapter.fromJson(presetJsonObject.toString());
                        if (preset != null) {
                            result.add(preset);
                        }
                        if (nextIndex >= length) {
                            break;
                        }
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // original throwable is rethrown, not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds presets from the object into the map returned by
     * provideUIFeedbackConfigCustomPresetMap, keyed by name. For the default implementation,
     * fetching the map first loads the built-in presets, so a custom preset replaces a built-in
     * one of the same name.
     */
    public final void addAssetFromJsonObject$AnylineSdk_release(JSONObject jsonObject) throws JSONException, IOException {
        JSONArray presetsJsonArray;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Map<String, UIFeedbackPresetDefinitionConfig> presetMap = provideUIFeedbackConfigCustomPresetMap();
        // All entries are parsed before any is stored, so a malformed element leaves the map
        // untouched.
        List result = new ArrayList();
        JSONArray optJSONArray = jsonObject.optJSONArray("presetDefinitions");
        if (optJSONArray != null && (presetsJsonArray = optJSONArray) != null) {
            Intrinsics.checkNotNullExpressionValue(presetsJsonArray, "optJSONArray(\"presetDefinitions\")");
            int length = presetsJsonArray.length();
            int nextIndex = 0;
            if (length > 0) {
                while (true) {
                    int arrIndex = nextIndex;
                    nextIndex++;
                    JSONObject presetJsonObject = presetsJsonArray.getJSONObject(arrIndex);
                    Intrinsics.checkNotNullExpressionValue(presetJsonObject, "presetsJsonArray.getJSONObject(arrIndex)");
                    JsonAdapter adapter = JsonPojoProviderImpl.INSTANCE.getMoshi().adapter(UIFeedbackPresetDefinitionConfig.class);
                    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(T::class.java)");
                    UIFeedbackPresetDefinitionConfig item = (UIFeedbackPresetDefinitionConfig) adapter.fromJson(presetJsonObject.toString());
                    if (item != null) {
                        result.add(item);
                    }
                    if (nextIndex >= length) {
                        break;
                    }
                }
            }
        }
        // When names repeat, the later entry overwrites the earlier one.
        for (UIFeedbackPresetDefinitionConfig uiFeedbackPresetDefinitionConfig : (List<UIFeedbackPresetDefinitionConfig>) result) {
            presetMap.put(uiFeedbackPresetDefinitionConfig.getName(), uiFeedbackPresetDefinitionConfig);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
