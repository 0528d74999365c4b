/*
 * Scale setting for one axis: a numeric scaleValue paired with a scaleType constant, both bound to
 * JSON keys through @Json. The type enum has four constants whose string values equal their JSON
 * names, plus a lookup map that fromValue uses. Both fields stay null until set, and toString,
 * hashCode and equals handle nulls field by field.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.HashMap;
import java.util.Map;

import com.squareup.moshi.Json;

public class OverlayScaleConfig {
    /**
     * scaleType
     */
    @Json(name = "scaleType")
    private OverlayScaleConfig.OverlayScaleTypeConfig scaleType;
    /**
     * scaleValue
     */
    @Json(name = "scaleValue")
    private Double scaleValue;

    /**
     * No args constructor for use in serialization
     *
     */
    public OverlayScaleConfig() {
    }

    public OverlayScaleConfig.OverlayScaleTypeConfig getScaleType() {
        return scaleType;
    }

    public void setScaleType(OverlayScaleConfig.OverlayScaleTypeConfig scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * A boxed Double, so an unset value stays null rather than 0.0; unboxing it without a null
     * check throws NullPointerException.
     */
    public Double getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(Double scaleValue) {
        this.scaleValue = scaleValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayScaleConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scaleValue");
        sb.append('=');
        sb.append(((this.scaleValue == null) ? "<null>" : this.scaleValue));
        sb.append(',');
        sb.append("scaleType");
        sb.append('=');
        sb.append(((this.scaleType == null) ? "<null>" : this.scaleType));
        sb.append(',');
        // The last append is always a comma, so the closing bracket replaces it and the else
        // branch never runs here.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Double.hashCode is derived from the value's bits, so 0.0 and -0.0 hash differently,
        // which stays consistent with Double.equals treating them as unequal.
        result = ((result * 31) + ((this.scaleValue == null) ? 0 : this.scaleValue.hashCode()));
        result = ((result * 31) + ((this.scaleType == null) ? 0 : this.scaleType.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayScaleConfig) == false) {
            return false;
        }
        OverlayScaleConfig rhs = ((OverlayScaleConfig) other);
        // scaleValue is compared with Double.equals, so NaN matches NaN while 0.0 does not match
        // -0.0; the == check first covers the case where both are null.
        return (((this.scaleValue == rhs.scaleValue) || ((this.scaleValue != null) && this.scaleValue.equals(rhs.scaleValue))) && ((this.scaleType == rhs.scaleType) || ((this.scaleType != null) && this.scaleType.equals(rhs.scaleType))));
    }


    /**
     * Four scale types whose JSON names equal their stored strings; OverlayViewHolder's defaults
     * wrap NONE for offsets and OVERLAY for sizes.
     */
    public enum OverlayScaleTypeConfig {

        @Json(name = "none")
        NONE("none"),
        @Json(name = "fixed_px")
        FIXED_PX("fixed_px"),
        @Json(name = "keep_ratio")
        KEEP_RATIO("keep_ratio"),
        @Json(name = "overlay")
        OVERLAY("overlay");
        private final String value;
        /**
         * Built by the static block below once all four constants exist, mapping each string such
         * as "keep_ratio" to its constant.
         */
        private final static Map<String, OverlayScaleConfig.OverlayScaleTypeConfig> lookup = new HashMap<String, OverlayScaleConfig.OverlayScaleTypeConfig>();

        static {
            OverlayScaleConfig.OverlayScaleTypeConfig[] constants = OverlayScaleConfig.OverlayScaleTypeConfig.values();
            int count = constants.length;
            for (int index = 0; (index < count); ++index) {
                OverlayScaleConfig.OverlayScaleTypeConfig e = constants[index];
                lookup.put(e.value, e);
            }
        }

        private OverlayScaleTypeConfig(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }

        /**
         * "fixed_px" returns FIXED_PX; an unknown string, a wrong letter case or null throws
         * IllegalArgumentException carrying that string as its message.
         */
        public static OverlayScaleConfig.OverlayScaleTypeConfig fromValue(String value) {
            OverlayScaleConfig.OverlayScaleTypeConfig constant = lookup.get(value);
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
