package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.HashMap;

/**
 * One field setting within a universal ID layout. minConfidence starts as null. scanOption starts
 * as DEFAULT, but the setter accepts null.
 */
public class UniversalIdField {

    /**
     *
     * The minimum confidence the field result has to have.
     * 
     */
    @Json(name = "minConfidence")
    private Integer minConfidence = null;
    /**
     * 
     * Determines if this field should be scanned at all.
     * 
     */
    @Json(name = "scanOption")
    private ScanOption scanOption = ScanOption.fromValue("default");

    /**
     * Null-safe per property, and two nulls are equal. Integer values are compared by value after
     * the reference check. A subclass instance can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UniversalIdField)) {
            return false;
        }
        final UniversalIdField other = ((UniversalIdField) o);
        return (scanOption == other.scanOption || scanOption != null && scanOption.equals(other.scanOption))&& (minConfidence == other.minConfidence || minConfidence != null && minConfidence.equals(other.minConfidence));
    }

    @Override
    public int hashCode() {
        // Same properties as equals. With scanOption null and minConfidence 80 the result is 31 *
        // (0 + 31) + 80 = 1041. A non-null scanOption adds an identity-based enum hash that varies
        // between runs.
        return 31 * (((scanOption == null)? 0 : scanOption.hashCode())+31) +((minConfidence == null)? 0 : minConfidence.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints scanOption before minConfidence, with nulls as "<null>". The identity hash
        // differs between equal instances.
        ToStringHelper.appendClassName(UniversalIdField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("scanOption");
        builder.append('=');
        ToStringHelper.appendField(builder, ((scanOption == null)?"<null>": scanOption), ',', "minConfidence", '=');
        // a trailing separator is replaced by the closing bracket
        if (ToStringHelper.appendLastValue(builder, ((minConfidence == null)?"<null>": minConfidence), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * 
     * The minimum confidence the field result has to have.
     * 
     * @return
     *     returns the minConfidence property
     */
    public Integer getMinConfidence() {
        return minConfidence;
    }

    /**
     * 
     * Determines if this field should be scanned at all.
     * 
     * @return
     *     returns the scanOption property
     */
    public ScanOption getScanOption() {
        return scanOption;
    }

    /**
     * 
     * The minimum confidence the field result has to have.
     * 
     * @param minConfidence
     *     the minConfidence property to be set
     */
    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    /**
     * 
     * Determines if this field should be scanned at all.
     * 
     * @param scanOption
     *     the scanOption property to be set
     */
    public void setScanOption(ScanOption scanOption) {
        this.scanOption = scanOption;
    }

    public enum ScanOption {

        @Json(name = "mandatory")
        MANDATORY("mandatory"),
        @Json(name = "optional")
        OPTIONAL("optional"),
        @Json(name = "disabled")
        DISABLED("disabled"),
        @Json(name = "default")
        DEFAULT("default");
        private final String value;
        /**
         * Built by the static block after all four constants exist, because a constructor runs
         * before this map is created.
         */
        private final static HashMap<String, ScanOption> optionsByValue = new HashMap<>();

        static {
            for (ScanOption option: values()) {
                optionsByValue.put(option.value, option);
            }

        }

        private ScanOption(String value) {
            this.value = value;
        }

        /**
         * Returns a UniversalIdField.ScanOption for the given String value.
         * @param value the string enum value.
         * @return returns the enum.
         * @throws IllegalArgumentException if the string value does not match any enum.
         */
        public static ScanOption fromValue(String value) {
            // Case-sensitive exact match on the lowercase strings. Null or "DEFAULT" throws
            // IllegalArgumentException. The field default passes "default", so that constant's
            // string must not change.
            ScanOption option = optionsByValue.get(value);
            if (option == null) {
                throw new IllegalArgumentException(value);
            }
            return option;
        }

        @Override
        public String toString() {
            // The lowercase JSON string, so fromValue reverses it.
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
