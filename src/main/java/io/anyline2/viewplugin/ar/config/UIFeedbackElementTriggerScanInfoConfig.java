/*
 * Stores one trigger rule read from JSON that pairs the varNameEquals and varValueEquals strings
 * with the same apply options as UIFeedbackElementTriggerRunSkippedConfig. Those options are
 * replacement content and attributes, two Boolean flags and a preset list. Moshi fills the fields
 * by their @Json key names, and callers then read or replace them through accessors that do no
 * checks. equals and hashCode cover all seven fields, so two instances decoded from identical JSON
 * compare equal while their toString output differs in the identity hash.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackElementTriggerScanInfoConfig {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof UIFeedbackElementTriggerScanInfoConfig)) return false;

        UIFeedbackElementTriggerScanInfoConfig o = (UIFeedbackElementTriggerScanInfoConfig) obj;

        // Each field pair counts as equal when both sides are the same reference or this side is
        // non-null and equals the other. The presets comparison goes through List.equals and so
        // depends on element order and on UIFeedbackPresetConfig.equals.
        return (this.applyAttributesInstead == o.applyAttributesInstead || (this.applyAttributesInstead != null && this.applyAttributesInstead.equals(o.applyAttributesInstead))) && (this.applyDefaultContent == o.applyDefaultContent || (this.applyDefaultContent != null && this.applyDefaultContent.equals(o.applyDefaultContent))) && (this.applyContentInstead == o.applyContentInstead || (this.applyContentInstead != null && this.applyContentInstead.equals(o.applyContentInstead))) && (this.presets == o.presets || (this.presets != null && this.presets.equals(o.presets))) && (this.applyDefaultAttributes == o.applyDefaultAttributes || (this.applyDefaultAttributes != null && this.applyDefaultAttributes.equals(o.applyDefaultAttributes))) && (this.varValueEquals == o.varValueEquals || (this.varValueEquals != null && this.varValueEquals.equals(o.varValueEquals))) && (this.varNameEquals == o.varNameEquals || (this.varNameEquals != null && this.varNameEquals.equals(o.varNameEquals)));
    }

    @Override
    public int hashCode() {
        // Folds the seven fields with a multiplier of 31, and a null field adds 0. The int
        // arithmetic wraps silently: with every field null the result would be 31^7 = 27512614111,
        // which wraps to 1742810335. Mutating a field after the object is placed in a hash-based
        // collection makes later lookups miss it.
        int result = 1;
        result = 31 * result + (this.applyAttributesInstead == null ? 0: this.applyAttributesInstead.hashCode());
        result = 31 * result + (this.applyDefaultContent == null ? 0: this.applyDefaultContent.hashCode());
        result = 31 * result + (this.applyContentInstead == null ? 0: this.applyContentInstead.hashCode());
        result = 31 * result + (this.presets == null ? 0: this.presets.hashCode());
        result = 31 * result + (this.applyDefaultAttributes == null ? 0: this.applyDefaultAttributes.hashCode());
        result = 31 * result + (this.varValueEquals == null ? 0: this.varValueEquals.hashCode());
        result = 31 * result + (this.varNameEquals == null ? 0: this.varNameEquals.hashCode());

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The prefix is the class name, '@' and the hex identity hash, so the string is unique per
        // instance rather than per value.
        ToStringHelper.appendClassName(UIFeedbackElementTriggerScanInfoConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("applyDefaultContent");
        builder.append('=');
        ToStringHelper.appendField(builder, this.applyDefaultContent == null ? "<null>" : this.applyDefaultContent, ',', "applyContentInstead", '=');
        ToStringHelper.appendField(builder, this.applyContentInstead == null ? "<null>" : this.applyContentInstead, ',', "applyDefaultAttributes", '=');
        ToStringHelper.appendField(builder, this.applyDefaultAttributes == null ? "<null>" : this.applyDefaultAttributes, ',', "applyAttributesInstead", '=');
        ToStringHelper.appendField(builder, this.applyAttributesInstead == null ? "<null>" : this.applyAttributesInstead, ',', "presets", '=');
        // Each helper call pairs the current value with the next field's label, so varNameEquals
        // is printed before varValueEquals, and any new field has to be inserted into this chain,
        // not appended.
        ToStringHelper.appendField(builder, this.presets == null ? "<null>" : this.presets, ',', "varNameEquals", '=');
        ToStringHelper.appendField(builder, this.varNameEquals == null ? "<null>" : this.varNameEquals, ',', "varValueEquals", '=');
        // Replace a trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(builder, this.varValueEquals != null ? this.varValueEquals : "<null>", ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * No initializer, so it stays null until the JSON or setApplyContentInstead supplies a value.
     */
    @Json(name = "applyContentInstead")
    private UIFeedbackElementContentConfig applyContentInstead;

    @Json(name = "applyAttributesInstead")
    private UIFeedbackElementAttributesConfig applyAttributesInstead;

    @Json(name = "applyDefaultContent")
    private Boolean applyDefaultContent = false;

    @Json(name = "applyDefaultAttributes")
    private Boolean applyDefaultAttributes = false;

    /**
     * Starts as an empty mutable list, and getPresets returns this same instance, so changes made
     * through the getter alter equality and the hash code.
     */
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets = new ArrayList<>();

    /**
     * Initialized to a non-null String, so toString prints this value instead of <null> unless
     * null is stored later by a setter or the JSON.
     */
    @Json(name = "varNameEquals")
    private String varNameEquals = "";

    @Json(name = "varValueEquals")
    private String varValueEquals = "";

    public UIFeedbackElementAttributesConfig getApplyAttributesInstead() {
        return applyAttributesInstead;
    }

    public UIFeedbackElementContentConfig getApplyContentInstead() {
        return applyContentInstead;
    }

    public Boolean getApplyDefaultAttributes() {
        return applyDefaultAttributes;
    }

    public Boolean getApplyDefaultContent() {
        return applyDefaultContent;
    }

    public List<UIFeedbackPresetConfig> getPresets() {
        return presets;
    }

    public String getVarNameEquals() {
        return varNameEquals;
    }

    public String getVarValueEquals() {
        return varValueEquals;
    }

    public void setApplyAttributesInstead(UIFeedbackElementAttributesConfig applyAttributesInstead) {
        this.applyAttributesInstead = applyAttributesInstead;
    }

    public void setApplyContentInstead(UIFeedbackElementContentConfig applyContentInstead) {
        this.applyContentInstead = applyContentInstead;
    }

    public void setApplyDefaultAttributes(Boolean applyDefaultAttributes) {
        this.applyDefaultAttributes = applyDefaultAttributes;
    }

    public void setApplyDefaultContent(Boolean applyDefaultContent) {
        this.applyDefaultContent = applyDefaultContent;
    }

    public void setPresets(List<UIFeedbackPresetConfig> presets) {
        this.presets = presets;
    }

    public void setVarNameEquals(String varNameEquals) {
        this.varNameEquals = varNameEquals;
    }

    public void setVarValueEquals(String varValueEquals) {
        this.varValueEquals = varValueEquals;
    }
}
