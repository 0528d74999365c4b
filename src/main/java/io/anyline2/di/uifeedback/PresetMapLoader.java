/*
 * Runs once, through the lazy holder in UIFeedbackConfigPresetListProviderImpl. It reads each
 * internal preset file in list order and puts every parsed preset into the map under its name.
 */
package io.anyline2.di.uifeedback;

import android.content.Context;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Lazily loads the internal preset files into a map keyed by preset name.
 */
final class PresetMapLoader implements Function0<Map<String, UIFeedbackPresetDefinitionConfig>> {

    public static final PresetMapLoader INSTANCE = new PresetMapLoader();

    PresetMapLoader() {
    }

    @Override
    public final Map<String, UIFeedbackPresetDefinitionConfig> invoke() {
        final Context context = ContextProvider.getInstance();
        // LinkedHashMap keeps insertion order. When a later preset has the same name as an earlier
        // one, it replaces the earlier value but keeps the original position.
        final Map<String, UIFeedbackPresetDefinitionConfig> presetMap = new LinkedHashMap<>();
        for (final String presetFile : UIFeedbackConfigPresetListProviderImpl.INSTANCE.getInternalPresetFiles$AnylineSdk_release()) {
            Objects.requireNonNull(context, "context");
            // A read or parse failure in any file propagates out of invoke, so no map is returned.
            for (final UIFeedbackPresetDefinitionConfig item : UIFeedbackConfigPresetListProviderImpl.INSTANCE.getFromAssetJsonFile(context, presetFile)) {
                presetMap.put(item.getName(), item);
            }
        }
        return presetMap;
    }
}
