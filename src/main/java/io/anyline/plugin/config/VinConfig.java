package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

/**
 * VIN scanning options. Both strings start as null and stay null unless set.
 */
public class VinConfig {

    /**
     * 
     * A regular expression used for validating the result.
     * 
     */
    @Json(name = "validationRegex")
    private String validationRegex = null;
    /**
     *
     * Whitelist of characters for the result.
     * 
     */
    @Json(name = "charWhitelist")
    private String charWhitelist = null;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VinConfig)) {
            return false;
        }
        final VinConfig other = ((VinConfig) o);
        // Null-safe string comparison, and two nulls are equal. A subclass instance can compare
        // equal.
        return (charWhitelist == other.charWhitelist || charWhitelist != null && charWhitelist.equals(other.charWhitelist))&& (validationRegex == other.validationRegex || validationRegex != null && validationRegex.equals(other.validationRegex));
    }

    @Override
    public int hashCode() {
        // Covers both properties used by equals. Both null gives 31 * (0 + 31) + 0 = 961.
        // charWhitelist null with validationRegex "A" gives 961 + 65 = 1026.
        return 31 * (((charWhitelist == null)? 0 : charWhitelist.hashCode())+31) +((validationRegex == null)? 0 : validationRegex.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // validationRegex prints before charWhitelist and nulls print as "<null>". The identity
        // hash differs between equal instances.
        ToStringHelper.appendClassName(VinConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("validationRegex");
        builder.append('=');
        ToStringHelper.appendField(builder, ((validationRegex == null)?"<null>": validationRegex), ',', "charWhitelist", '=');
        // a trailing separator is replaced by the closing bracket
        if (ToStringHelper.appendLastValue(builder, ((charWhitelist == null)?"<null>": charWhitelist), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * 
     * Whitelist of characters for the result.
     * 
     * @return
     *     returns the charWhitelist property
     */
    public String getCharWhitelist() {
        return charWhitelist;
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
     * Whitelist of characters for the result.
     * 
     * @param charWhitelist
     *     the charWhitelist property to be set
     */
    public void setCharWhitelist(String charWhitelist) {
        this.charWhitelist = charWhitelist;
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

}
