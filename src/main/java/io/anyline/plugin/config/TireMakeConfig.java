package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.HashMap;

public class TireMakeConfig {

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
     * Two nulls count as equal. Because equals runs after the reference check, Integer values
     * outside the boxing cache still match. The instanceof test lets a subclass instance compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TireMakeConfig)) {
            return false;
        }
        final TireMakeConfig other = (TireMakeConfig) o;
        return (validationRegex == other.validationRegex || validationRegex != null && validationRegex.equals(other.validationRegex))&& (upsideDownMode == other.upsideDownMode || upsideDownMode != null && upsideDownMode.equals(other.upsideDownMode))&& (minConfidence == other.minConfidence || minConfidence != null && minConfidence.equals(other.minConfidence));
    }

    @Override
    public int hashCode() {
        // Uses the same three properties as equals, so equal instances hash alike. With every
        // field null: 31 * (31 * (0 + 31) + 0) + 0 = 29791. Enum hashCode is identity-based, so a
        // non-null upsideDownMode makes the value differ between JVM runs.
        return 31 * (31 * (((validationRegex == null)? 0 : validationRegex.hashCode())+31) +((upsideDownMode == null)? 0 : upsideDownMode.hashCode())) +((minConfidence == null)? 0 : minConfidence.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The identity hash makes equal instances print differently. Properties print as
        // upsideDownMode, minConfidence, validationRegex, which is not the order equals uses.
        ToStringHelper.appendClassName(TireMakeConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
         * Maps each JSON string to its constant. The static block below fills it once.
         */
        private final static HashMap<String, UpsideDownMode> modesByValue = new HashMap<>();

        static {
            // The constants are built before this map exists, so a constructor cannot register
            // itself. The loop does it once all constants are in place.
            for (UpsideDownMode mode: values()) {
                modesByValue.put(mode.value, mode);
            }

        }

        private UpsideDownMode(String value) {
            this.value = value;
        }

        /**
         * Returns a TireMakeConfig.UpsideDownMode for the given String value.
         * @param value the string enum value.
         * @return returns the enum.
         * @throws IllegalArgumentException if the string value does not match any enum.
         */
        public static UpsideDownMode fromValue(String value) {
            // The match is exact and case-sensitive, so "auto" or null throws. The field default
            // calls this with "AUTO", so changing that constant's string makes every new
            // TireMakeConfig throw.
            UpsideDownMode mode = modesByValue.get(value);
            if (mode == null) {
                throw new IllegalArgumentException(value);
            }
            return mode;
        }

        @Override
        public String toString() {
            // Returns the string fromValue accepts, so the output parses back to the same
            // constant.
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
