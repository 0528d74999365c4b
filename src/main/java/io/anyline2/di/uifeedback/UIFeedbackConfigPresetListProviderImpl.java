/*
 * Singleton that lists four packaged preset asset paths and serves one shared map, built from
 * those files by PresetMapLoader on first request. PresetMapLoader reads the file list back
 * through INSTANCE.
 */
package io.anyline2.di.uifeedback;

import io.anyline2.viewplugin.ar.config.UIFeedbackPresetDefinitionConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Provides the default set of `UIFeedbackPresetDefinitionConfig` instances,
 * loaded from the packaged preset files.
 */
public final class UIFeedbackConfigPresetListProviderImpl extends UIFeedbackConfigPresetListProvider {

    public static final UIFeedbackConfigPresetListProviderImpl INSTANCE = new UIFeedbackConfigPresetListProviderImpl();

    private UIFeedbackConfigPresetListProviderImpl() {
    }

    /**
     * Order matters here: PresetMapLoader reads these files in sequence, so a preset name repeated
     * in a later file wins.
     */
    private static final List<String> internalPresetFiles = Arrays.asList(new String[]{
            "anyline/uifeedback/presets/internal_uifeedback_config_custom_overlay_presets.json",
            "anyline/uifeedback/presets/internal_uifeedback_config_custom_trigger_presets.json",
            "anyline/uifeedback/presets/internal_uifeedback_config_custom_element_presets.json",
            "anyline/uifeedback/presets/internal_uifeedback_config_custom_presets.json"
    });

    public final List<String> getInternalPresetFiles$AnylineSdk_release() {
        return internalPresetFiles;
    }

    /**
     * Static and lazy, so the assets are read on the first provide call rather than when the class
     * loads. The map is mutable and also receives presets added through addAssetFromJsonObject.
     */
    private static final Lazy<Map<String, UIFeedbackPresetDefinitionConfig>> customPresetMap = LazyKt.lazy(PresetMapLoader.INSTANCE);

    @Override
    public Map<String, UIFeedbackPresetDefinitionConfig> provideUIFeedbackConfigCustomPresetMap() {
        return customPresetMap.getValue();
    }
}
