/*
 * Configuration model for one overlay: its source and anchor, its size and offset as two
 * OverlayDimensionConfig values, and a list of UI feedback presets. Moshi's @Json annotations map
 * each field to its JSON key, and the public no-arg constructor lets an instance exist before any
 * field is filled. source defaults to CUTOUT and presets to an empty list, while anchor and both
 * dimensions stay null until they are set. The nested enums store one string per constant and a
 * static lookup map that fromValue uses, throwing IllegalArgumentException for unknown strings.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.Json;

/**
 * equals and hashCode both cover all five fields and treat null as a value, so two configs with
 * matching fields compare equal as long as the nested types' equals agree.
 */
public class OverlayConfig {

    /**
     * source
     */
    @Json(name = "source")
    private OverlayConfig.OverlaySource source = OverlaySource.fromValue("cutout");
    /**
     * anchor
     */
    @Json(name = "anchor")
    private OverlayConfig.OverlayAnchorConfig anchor;
    /**
     * sizeDimension
     */
    @Json(name = "sizeDimension")
    private OverlayDimensionConfig sizeDimension;
    /**
     * offsetDimension
     */
    @Json(name = "offsetDimension")
    private OverlayDimensionConfig offsetDimension;
    /**
     * presets
     */
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets = new ArrayList<UIFeedbackPresetConfig>();

    /**
     * No args constructor for use in serialization
     *
     */
    public OverlayConfig() {
    }

    public OverlayConfig.OverlayAnchorConfig getAnchor() {
        return anchor;
    }

    public void setAnchor(OverlayConfig.OverlayAnchorConfig anchor) {
        this.anchor = anchor;
    }

    public OverlayDimensionConfig getOffsetDimension() {
        return offsetDimension;
    }

    public void setOffsetDimension(OverlayDimensionConfig offsetDimension) {
        this.offsetDimension = offsetDimension;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this config; after
     * setPresets(null) it returns null.
     */
    public List<UIFeedbackPresetConfig> getPresets() {
        return presets;
    }

    public void setPresets(List<UIFeedbackPresetConfig> presets) {
        this.presets = presets;
    }

    public OverlayDimensionConfig getSizeDimension() {
        return sizeDimension;
    }

    public void setSizeDimension(OverlayDimensionConfig sizeDimension) {
        this.sizeDimension = sizeDimension;
    }

    public OverlayConfig.OverlaySource getSource() {
        return source;
    }

    public void setSource(OverlayConfig.OverlaySource source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Output looks like OverlayConfig@1a2b[source=cutout,anchor=<null>,...], prefixed with the
        // full class name; null fields print as <null>, and enums print their JSON string through
        // their toString.
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("source");
        sb.append('=');
        sb.append(((this.source == null) ? "<null>" : this.source));
        sb.append(',');
        sb.append("anchor");
        sb.append('=');
        sb.append(((this.anchor == null) ? "<null>" : this.anchor));
        sb.append(',');
        sb.append("sizeDimension");
        sb.append('=');
        sb.append(((this.sizeDimension == null) ? "<null>" : this.sizeDimension));
        sb.append(',');
        sb.append("offsetDimension");
        sb.append('=');
        sb.append(((this.offsetDimension == null) ? "<null>" : this.offsetDimension));
        sb.append(',');
        sb.append("presets");
        sb.append('=');
        sb.append(((this.presets == null) ? "<null>" : this.presets));
        sb.append(',');
        // Every field appends a trailing comma, so this branch always replaces the last comma with
        // the closing bracket and the else branch never runs here.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, and the five fields are the same ones equals compares, which
        // keeps hashCode consistent with equals.
        int result = 1;
        result = ((result * 31) + ((this.sizeDimension == null) ? 0 : this.sizeDimension.hashCode()));
        result = ((result * 31) + ((this.offsetDimension == null) ? 0 : this.offsetDimension.hashCode()));
        result = ((result * 31) + ((this.source == null) ? 0 : this.source.hashCode()));
        result = ((result * 31) + ((this.presets == null) ? 0 : this.presets.hashCode()));
        result = ((result * 31) + ((this.anchor == null) ? 0 : this.anchor.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first; the instanceof test that follows also returns false for null.
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayConfig) == false) {
            return false;
        }
        OverlayConfig rhs = ((OverlayConfig) other);
        // Each field matches when both references are identical, including both null, or when this
        // side is non-null and equals the other side.
        return ((((((this.sizeDimension == rhs.sizeDimension) || ((this.sizeDimension != null) && this.sizeDimension.equals(rhs.sizeDimension))) && ((this.offsetDimension == rhs.offsetDimension) || ((this.offsetDimension != null) && this.offsetDimension.equals(rhs.offsetDimension)))) && ((this.source == rhs.source) || ((this.source != null) && this.source.equals(rhs.source)))) && ((this.presets == rhs.presets) || ((this.presets != null) && this.presets.equals(rhs.presets)))) && ((this.anchor == rhs.anchor) || ((this.anchor != null) && this.anchor.equals(rhs.anchor))));
    }


    public enum OverlayAnchorConfig {

        @Json(name = "top_left")
        TOP_LEFT("top_left"),
        @Json(name = "top_center")
        TOP_CENTER("top_center"),
        @Json(name = "top_right")
        TOP_RIGHT("top_right"),
        @Json(name = "center_left")
        CENTER_LEFT("center_left"),
        @Json(name = "center")
        CENTER("center"),
        @Json(name = "center_right")
        CENTER_RIGHT("center_right"),
        @Json(name = "bottom_left")
        BOTTOM_LEFT("bottom_left"),
        @Json(name = "bottom_center")
        BOTTOM_CENTER("bottom_center"),
        @Json(name = "bottom_right")
        BOTTOM_RIGHT("bottom_right");
        private final String value;
        /**
         * Filled once by the static block below; enum constants are created before this field and
         * block run, so values() is complete when the loop runs.
         */
        private final static Map<String, OverlayConfig.OverlayAnchorConfig> lookup = new HashMap<String, OverlayConfig.OverlayAnchorConfig>();

        static {
            OverlayConfig.OverlayAnchorConfig[] constants = OverlayConfig.OverlayAnchorConfig.values();
            int count = constants.length;
            for (int index = 0; (index < count); ++index) {
                OverlayConfig.OverlayAnchorConfig e = constants[index];
                lookup.put(e.value, e);
            }
        }

        private OverlayAnchorConfig(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * The lookup is case-sensitive: "center" returns CENTER, while "CENTER" or null throws
         * IllegalArgumentException with that string as its message.
         */
        public static OverlayConfig.OverlayAnchorConfig fromValue(String value) {
            OverlayConfig.OverlayAnchorConfig constant = lookup.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            }
            return constant;
        }

        /**
         * Returns the JSON string rather than the constant name, so the config's toString shows
         * values such as top_left.
         */
        @Override
        public String toString() {
            return this.value;
        }

    }

    /**
     * Single-constant enum; the source field's initializer calls fromValue("cutout"), so the
     * lookup below must contain that key for any OverlayConfig to be constructed.
     */
    public enum OverlaySource {

        @Json(name = "cutout")
        CUTOUT;

        /**
         * Set by a field initializer rather than a constructor, so the value is the same for every
         * constant; with only CUTOUT it matches that constant's JSON name.
         */
        private final String value = "cutout";
        private final static Map<String, OverlayConfig.OverlaySource> lookup = new HashMap<String, OverlayConfig.OverlaySource>();

        static {
            OverlayConfig.OverlaySource[] constants = OverlayConfig.OverlaySource.values();
            int count = constants.length;
            for (int index = 0; (index < count); ++index) {
                OverlayConfig.OverlaySource e = constants[index];
                lookup.put(e.value, e);
            }
        }

        public String value() {
            return this.value;
        }

        /**
         * Only "cutout" succeeds; any other string, or null, throws IllegalArgumentException.
         */
        public static OverlayConfig.OverlaySource fromValue(String value) {
            OverlayConfig.OverlaySource constant = lookup.get(value);
            if (constant == null) {
                throw new IllegalArgumentException(value);
            }
            return constant;
        }

        @Override
        public String toString() {
            return this.value;
        }

    }
}
