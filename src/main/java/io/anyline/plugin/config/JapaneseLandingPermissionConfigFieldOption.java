/*
 * Describes how one document field is scanned: a scan mode plus an optional minimum confidence,
 * read from JSON through Moshi names. The nested enum maps each mode to its lowercase JSON string,
 * and its lookup method turns such a string back into a constant. Equality and hashing cover both
 * properties and treat null as a value in its own right.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.HashMap;
import java.util.Map;

public class JapaneseLandingPermissionConfigFieldOption {

    @Json(name = "scanOption")
    private JapaneseLandingPermissionConfigFieldOption.ScanOption scanOption = ScanOption.fromValue("default");

    @Json(name = "minConfidence")
    private Integer minConfidence;

    public Integer getMinConfidence() {
        return this.minConfidence;
    }

    public JapaneseLandingPermissionConfigFieldOption.ScanOption getScanOption() {
        return this.scanOption;
    }

    public void setMinConfidence(Integer minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setScanOption(JapaneseLandingPermissionConfigFieldOption.ScanOption scanOption) {
        this.scanOption = scanOption;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JapaneseLandingPermissionConfigFieldOption)) {
            return false;
        }
        JapaneseLandingPermissionConfigFieldOption rhs = ((JapaneseLandingPermissionConfigFieldOption) o);
        return (((this.scanOption == rhs.scanOption)||((this.scanOption!= null)&&this.scanOption.equals(rhs.scanOption)))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Enum hashCode is the identity hash, so this value can change between runs even for equal
        // options. Do not persist it or compare it across processes.
        result = ((result* 31)+((this.scanOption == null)? 0 :this.scanOption.hashCode()));
        result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(JapaneseLandingPermissionConfigFieldOption.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scanOption");
        sb.append('=');
        sb.append(((this.scanOption == null)?"<null>":this.scanOption));
        sb.append(',');
        sb.append("minConfidence");
        sb.append('=');
        sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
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
         * Filled in the static block below. That block runs only after all four constants exist,
         * so values() is complete when the loop reads it.
         */
        private final static Map<String, JapaneseLandingPermissionConfigFieldOption.ScanOption> valuesByValue = new HashMap<String, JapaneseLandingPermissionConfigFieldOption.ScanOption>();

        static {
            for (JapaneseLandingPermissionConfigFieldOption.ScanOption v: values()) {
                valuesByValue.put(v.value, v);
            }
        }

        private ScanOption(String value) {
            this.value = value;
        }

        /**
         * The match is exact and case-sensitive: "default" gives DEFAULT, but "Default" or null
         * finds no entry and throws IllegalArgumentException, with the input as the message.
         */
        public static JapaneseLandingPermissionConfigFieldOption.ScanOption fromValue(String value) {
            JapaneseLandingPermissionConfigFieldOption.ScanOption v = valuesByValue.get(value);
            if (v == null) {
                throw new IllegalArgumentException(value);
            }
            return v;
        }

        public String value() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the lowercase JSON string, so the outer toString prints, for example,
            // scanOption=default rather than the constant name.
            return this.value;
        }

    }

}
