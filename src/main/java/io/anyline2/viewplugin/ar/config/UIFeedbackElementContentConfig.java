package io.anyline2.viewplugin.ar.config;

import com.squareup.moshi.Json;

/**
 * Serialised content of a UI feedback element: the text, the drawable name or the sound asset
 * path, how long it shows (0 = until replaced) and its priority (a smaller number wins).
 */
public class UIFeedbackElementContentConfig {

    /**
     * contentValue
     */
    @Json(name = "contentValue")
    private String contentValue = "";
    /**
     * durationMills
     */
    @Json(name = "durationMills")
    private Integer durationMills = 0;
    /**
     * priorityLevel
     */
    @Json(name = "priorityLevel")
    private Integer priorityLevel = 0;

    /**
     * No args constructor for use in serialization
     *
     */
    public UIFeedbackElementContentConfig() {
    }

    public String getContentValue() {
        return contentValue;
    }

    public Integer getDurationMills() {
        return durationMills;
    }

    public void setDurationMills(Integer durationMills) {
        this.durationMills = durationMills;
    }

    public Integer getPriorityLevel() {
        return priorityLevel;
    }
}
