package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;

/**
 * Serialised settings of one UI feedback element. Only clickable (false) and presets (empty list)
 * have defaults; an element without overlay gets no view on the layout.
 */
public class UIFeedbackElementConfig {

    /**
     * id
     */
    @Json(name = "id")
    private String id;
    /**
     * contentType
     */
    @Json(name = "contentType")
    private UIFeedbackElementConfig.ElementType contentType;
    /**
     * overlay
     */
    @Json(name = "overlay")
    private OverlayConfig overlay;
    /**
     * defaultAttributes
     */
    @Json(name = "defaultAttributes")
    private UIFeedbackElementAttributesConfig defaultAttributes;
    /**
     * defaultContent
     */
    @Json(name = "defaultContent")
    private UIFeedbackElementContentConfig defaultContent;
    /**
     * trigger
     */
    @Json(name = "trigger")
    private UIFeedbackElementTriggerConfig trigger;
    /**
     * clickable
     */
    @Json(name = "clickable")
    private Boolean clickable = false;
    /**
     * presets
     */
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets = new ArrayList<UIFeedbackPresetConfig>();

    /**
     * No args constructor for use in serialization
     *
     */
    public UIFeedbackElementConfig() {
    }

    public Boolean getClickable() {
        return clickable;
    }

    public UIFeedbackElementConfig.ElementType getContentType() {
        return contentType;
    }

    public UIFeedbackElementAttributesConfig getDefaultAttributes() {
        return defaultAttributes;
    }

    public UIFeedbackElementContentConfig getDefaultContent() {
        return defaultContent;
    }

    public String getId() {
        return id;
    }

    public OverlayConfig getOverlay() {
        return overlay;
    }

    public UIFeedbackElementTriggerConfig getTrigger() {
        return trigger;
    }

    /**
     * Each constant carries its lowercase wire string.
     */
    public enum ElementType {

        @Json(name = "text")
        TEXT,
        @Json(name = "image")
        IMAGE,
        @Json(name = "sound")
        SOUND
    }
}
