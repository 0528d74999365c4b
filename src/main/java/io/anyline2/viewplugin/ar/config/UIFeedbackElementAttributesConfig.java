package io.anyline2.viewplugin.ar.config;

import com.squareup.moshi.Json;

/**
 * Serialised styling of a UI feedback element's view. Every field may stay null, which leaves that
 * part of the view as it is. Colors are hex strings without "#", e.g. "80000000".
 */
public class UIFeedbackElementAttributesConfig {

    /**
     * textAlignment
     */
    @Json(name = "textAlignment")
    private UIFeedbackElementAttributesConfig.TextAlignment textAlignment;
    /**
     * backgroundColor
     */
    @Json(name = "backgroundColor")
    private String backgroundColor;
    /**
     * textColor
     */
    @Json(name = "textColor")
    private String textColor;
    /**
     * imageScaleType
     */
    @Json(name = "imageScaleType")
    private UIFeedbackElementAttributesConfig.ImageScaleType imageScaleType;

    /**
     * No args constructor for use in serialization
     *
     */
    public UIFeedbackElementAttributesConfig() {
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public UIFeedbackElementAttributesConfig.ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public UIFeedbackElementAttributesConfig.TextAlignment getTextAlignment() {
        return textAlignment;
    }

    public String getTextColor() {
        return textColor;
    }

    public enum TextAlignment {

        @Json(name = "left")
        LEFT,
        @Json(name = "center")
        CENTER,
        @Json(name = "right")
        RIGHT
    }

    public enum ImageScaleType {

        @Json(name = "center")
        CENTER,
        @Json(name = "center_crop")
        CENTER_CROP,
        @Json(name = "fit_xy")
        FIT_XY,
        @Json(name = "fit_center")
        FIT_CENTER
    }
}
