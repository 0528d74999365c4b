/*
 * Stores one trigger rule read from JSON: optional replacement content and attribute objects, two
 * Boolean flags, a list of UIFeedbackPresetConfig entries and an Integer codeEquals. Moshi binds
 * each private field to the JSON key named in its @Json annotation. After that, callers read or
 * replace fields through the getters and setters, which neither check nor copy anything. equals
 * and hashCode use the same six fields, and toString renders them for logs.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackElementTriggerRunSkippedConfig {

    /**
     * Compares all six fields null-safely. A pair matches when both sides are the same reference,
     * including both null, or when this side is non-null and equals the other. The instanceof
     * check also accepts subclass instances.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof UIFeedbackElementTriggerRunSkippedConfig)) return false;

        UIFeedbackElementTriggerRunSkippedConfig o = (UIFeedbackElementTriggerRunSkippedConfig) obj;

        // For presets this defers to List.equals, which compares each UIFeedbackPresetConfig in
        // order, so the same presets listed in a different order make the objects unequal.
        return (this.applyAttributesInstead == o.applyAttributesInstead || (this.applyAttributesInstead != null && this.applyAttributesInstead.equals(o.applyAttributesInstead))) && (this.applyDefaultContent == o.applyDefaultContent || (this.applyDefaultContent != null && this.applyDefaultContent.equals(o.applyDefaultContent))) && (this.applyContentInstead == o.applyContentInstead || (this.applyContentInstead != null && this.applyContentInstead.equals(o.applyContentInstead))) && (this.presets == o.presets || (this.presets != null && this.presets.equals(o.presets))) && (this.applyDefaultAttributes == o.applyDefaultAttributes || (this.applyDefaultAttributes != null && this.applyDefaultAttributes.equals(o.applyDefaultAttributes))) && (this.codeEquals == o.codeEquals || (this.codeEquals != null && this.codeEquals.equals(o.codeEquals)));
    }

    @Override
    public int hashCode() {
        // Folds the fields with a multiplier of 31, and a null field adds 0; with every field null
        // the result is 31^6 = 887503681. The fields are mutable, so changing one after the object
        // is stored in a hash set or used as a map key leaves it in the wrong bucket.
        int result = 1;
        result = 31 * result + (this.applyAttributesInstead == null ? 0: this.applyAttributesInstead.hashCode());
        result = 31 * result + (this.applyDefaultContent == null ? 0: this.applyDefaultContent.hashCode());
        result = 31 * result + (this.applyContentInstead == null ? 0: this.applyContentInstead.hashCode());
        result = 31 * result + (this.presets == null ? 0: this.presets.hashCode());
        result = 31 * result + (this.applyDefaultAttributes == null ? 0: this.applyDefaultAttributes.hashCode());
        result = 31 * result + (this.codeEquals == null ? 0: this.codeEquals.hashCode());

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The output starts with the class name, '@' and the identity hash in hex, so two equal
        // objects still print differently and the text cannot be used to compare instances.
        ToStringHelper.appendClassName(UIFeedbackElementTriggerRunSkippedConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("applyDefaultContent");
        builder.append('=');
        // Each helper call receives the current field's value together with the label of the next
        // field. The printed order therefore runs from applyDefaultContent to codeEquals, not in
        // declaration order, and a new field has to be spliced into this chain.
        ToStringHelper.appendField(builder, this.applyDefaultContent == null ? "<null>" : this.applyDefaultContent, ',', "applyContentInstead", '=');
        ToStringHelper.appendField(builder, this.applyContentInstead == null ? "<null>" : this.applyContentInstead, ',', "applyDefaultAttributes", '=');
        ToStringHelper.appendField(builder, this.applyDefaultAttributes == null ? "<null>" : this.applyDefaultAttributes, ',', "applyAttributesInstead", '=');
        ToStringHelper.appendField(builder, this.applyAttributesInstead == null ? "<null>" : this.applyAttributesInstead, ',', "presets", '=');
        ToStringHelper.appendField(builder, this.presets == null ? "<null>" : this.presets, ',', "codeEquals", '=');
        // Replace a trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(builder, this.codeEquals != null ? this.codeEquals : "<null>", ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Has no initializer, so it stays null unless the JSON or a setter supplies it; equals,
     * hashCode and toString all tolerate null here.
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
     * Starts as an empty mutable list, and getPresets returns this same instance, so adding to the
     * returned list changes this object's equals and hashCode results.
     */
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets = new ArrayList<>();

    @Json(name = "codeEquals")
    private Integer codeEquals = 0;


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

    public Integer getCodeEquals() {
        return codeEquals;
    }

    public List<UIFeedbackPresetConfig> getPresets() {
        return presets;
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

    public void setCodeEquals(Integer codeEquals) {
        this.codeEquals = codeEquals;
    }

    public void setPresets(List<UIFeedbackPresetConfig> presets) {
        this.presets = presets;
    }
}
