package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.HashMap;

public class TireSizeConfig {

    /**
     *
     * The minimum confidence the scanned result has to have.
     * 
     */
    @Json(name = "minConfidence")
    private Integer minConfidence = null;
    /**
     * 
     * A regular expression used for validating the result.
     * 
     */
    @Json(name = "validationRegex")
    private String validationRegex = null;
    /**
     *
     * Defines if the scan should support upside down scans. Options are Enabled, Disabled or Auto. Default is "AUTO".
     * 
     */
    @Json(name = "upsideDownMode")
    private UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");

    /**
     * Null-safe, property by property; two nulls are equal. Boxed Integers fall through to equals,
     * so equal values match even when they are distinct objects. A subclass instance can compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TireSizeConfig)) {
            return false;
        }
        final TireSizeConfig other = ((TireSizeConfig) o);
        return (validationRegex == other.validationRegex || validationRegex != null && validationRegex.equals(other.validationRegex))&& (upsideDownMode == other.upsideDownMode || upsideDownMode != null && upsideDownMode.equals(other.upsideDownMode))&& (minConfidence == other.minConfidence || minConfidence != null && minConfidence.equals(other.minConfidence));
    }

    @Override
    public int hashCode() {
        // Covers the same properties as equals, which keeps equal objects at equal hashes. All
        // null gives 31 * (31 * 31) = 29791. A non-null enum adds an identity-based hash, so the
        // result changes between JVM runs.
        return 31 * (31 * (((validationRegex == null)? 0 : validationRegex.hashCode())+31) +((upsideDownMode == null)? 0 : upsideDownMode.hashCode())) +((minConfidence == null)? 0 : minConfidence.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The identity hash part differs even for equal instances. Null properties print as
        // "<null>". The print order is upsideDownMode, minConfidence, validationRegex.
        ToStringHelper.appendClassName(TireSizeConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("upsideDownMode");
        builder.append('=');
        ToStringHelper.appendField(builder, ((upsideDownMode == null)?"<null>": upsideDownMode), ',', "minConfidence", '=');
        ToStringHelper.appendField(builder, ((minConfidence == null)?"<null>": minConfidence), ',', "validationRegex", '=');
        // a trailing separator is replaced by the closing bracket
        if (ToStringHelper.appendLastValue(builder, ((validationRegex == null)?"<null>": validationRegex), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * 
     * The minimum confidence the scanned result has to have.
     * 
     * @return
     *     returns the minConfidence property
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    /**
     * 
     * Defines if the scan should support upside down scans. Options are Enabled, Disabled or Auto. Default is "AUTO".
     * 
     * @return
     *     returns the upsideDownMode property
     */
    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    /**
     * 
     * A regular expression used for validating the result.
     * 
     * @return
     *     returns the validationRegex property
     */
    public String getValidationRegex() {
        return validationRegex;
    }

    /**
     * 
     * The minimum confidence the scanned result has to have.
     * 
     * @param minConfidence
     *     the minConfidence property to be set
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * 
     * Defines if the scan should support upside down scans. Options are Enabled, Disabled or Auto. Default is "AUTO".
     * 
     * @param upsideDownMode
     *     the upsideDownMode property to be set
     */
    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }

    /**
     * 
     * A regular expression used for validating the result.
     * 
     * @param validationRegex
     *     the validationRegex property to be set
     */
    public void setValidationRegex(String validationRegex) {
        this.validationRegex = validationRegex;
    }

    public enum UpsideDownMode {

        @Json(name = "DISABLED")
        DISABLED("DISABLED"),
        @Json(name = "ENABLED")
        ENABLED("ENABLED"),
        @Json(name = "AUTO")
        AUTO("AUTO");
        private final String value;
        /**
         * Filled only by the static block below, after every constant exists. Constants are
         * created before this field is initialized.
         */
        private final static HashMap<String, UpsideDownMode> modesByValue = new HashMap<>();

        static {
            // Registration must happen here, not in the constructor, because the map is still null
            // while the constants are being constructed.
            for (UpsideDownMode mode: values()) {
                modesByValue.put(mode.value, mode);
            }
        }

        private UpsideDownMode(String value) {
            this.value = value;
        }

        /**
         * Returns a TireSizeConfig.UpsideDownMode for the given String value.
         * @param value the string enum value.
         * @return returns the enum.
         * @throws IllegalArgumentException if the string value does not match any enum.
         */
        public static UpsideDownMode fromValue(String value) {
            // Exact, case-sensitive lookup. Null or any other spelling throws
            // IllegalArgumentException. The field default passes "AUTO", so that constant's string
            // must stay "AUTO".
            UpsideDownMode mode = modesByValue.get(value);
            if (mode == null) {
                throw new IllegalArgumentException(value);
            }
            return mode;
        }

        @Override
        public String toString() {
            // Gives back the JSON string, which fromValue maps to the same constant.
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
