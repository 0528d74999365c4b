package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.HashMap;

/**
 * One field setting in the vehicle registration certificate layout. minConfidence starts as null
 * and scanOption as DEFAULT. Either may later be set to null.
 */
public class VehicleRegistrationCertificateField {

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
     * Two nulls count as equal. Boxed Integers are compared by value after the reference check. A
     * subclass instance can compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VehicleRegistrationCertificateField)) {
            return false;
        }
        final VehicleRegistrationCertificateField other = ((VehicleRegistrationCertificateField) o);
        return (scanOption == other.scanOption || scanOption != null && scanOption.equals(other.scanOption))&& (minConfidence == other.minConfidence || minConfidence != null && minConfidence.equals(other.minConfidence));
    }

    @Override
    public int hashCode() {
        // Matches the properties in equals. Both null gives 31 * (0 + 31) + 0 = 961, and
        // minConfidence 50 with scanOption null gives 1011. A non-null enum adds an identity hash
        // that changes between runs.
        return 31 * (((scanOption == null)? 0 : scanOption.hashCode())+31) +((minConfidence == null)? 0 : minConfidence.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The identity hash differs for equal instances. scanOption prints first and nulls print
        // as "<null>".
        ToStringHelper.appendClassName(VehicleRegistrationCertificateField.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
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
         * The static block below fills this after all constants are constructed. The constructor
         * runs too early to use it.
         */
        private final static HashMap<String, ScanOption> optionsByValue = new HashMap<>();

        static {
            // Registers each constant under its lowercase string. This must run after the map
            // field is initialized.
            for (ScanOption option: values()) {
                optionsByValue.put(option.value, option);
            }
        }

        private ScanOption(String value) {
            this.value = value;
        }

        /**
         * Returns a VehicleRegistrationCertificateField.ScanOption for the given String value.
         * @param value the string enum value.
         * @return returns the enum.
         * @throws IllegalArgumentException if the string value does not match any enum.
         */
        public static ScanOption fromValue(String value) {
            // Only the exact lowercase strings resolve. Null, "DEFAULT" or any other string throws
            // IllegalArgumentException. The field default relies on "default" resolving.
            ScanOption option = optionsByValue.get(value);
            if (option == null) {
                throw new IllegalArgumentException(value);
            }
            return option;
        }

        @Override
        public String toString() {
            // Same string fromValue accepts, so printing and parsing round-trip.
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
