package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;

/**
 * Serialised root of a view config's uiFeedbackConfig: the list of its elements.
 */
public class UIFeedbackConfig {

    /**
     * elements
     */
    @Json(name = "elements")
    private List<UIFeedbackElementConfig> elements = new ArrayList<UIFeedbackElementConfig>();

    /**
     * No args constructor for use in serialization
     *
     */
    public UIFeedbackConfig() {
    }

    public List<UIFeedbackElementConfig> getElements() {
        return elements;
    }
}
