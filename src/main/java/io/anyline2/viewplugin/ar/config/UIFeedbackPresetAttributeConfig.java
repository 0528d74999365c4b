/*
 * Holds one name/value pair of Strings that Moshi reads from the JSON keys attributeName and
 * attributeValue. UIFeedbackPresetConfig keeps these pairs in a list, so its equality and hashing
 * depend on this class's equals and hashCode.
 */
package io.anyline2.viewplugin.ar.config;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackPresetAttributeConfig {

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof UIFeedbackPresetAttributeConfig)) return false;

        UIFeedbackPresetAttributeConfig o = (UIFeedbackPresetAttributeConfig) obj;

        // Both strings are compared null-safely: two nulls match, and a null on only one side
        // makes the objects unequal.
        return (this.attributeValue == o.attributeValue || (this.attributeValue != null && this.attributeValue.equals(o.attributeValue))) && (this.attributeName == o.attributeName || (this.attributeName != null && this.attributeName.equals(o.attributeName)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // attributeValue is hashed first, although it is printed second. With both fields null the
        // value goes 1, then 31, then 961.
        result = 31 * result + (this.attributeValue == null ? 0: this.attributeValue.hashCode());
        result = 31 * result + (this.attributeName == null ? 0: this.attributeName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetAttributeConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("attributeName");
        builder.append('=');
        // The name is printed first, then the value; a null in either field appears as <null>.
        ToStringHelper.appendField(builder, this.attributeName == null ? "<null>" : this.attributeName, ',', "attributeValue", '=');
        // Replace a trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(builder, this.attributeValue != null ? this.attributeValue : "<null>", ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Both fields lack initializers, so each stays null when its JSON key is absent and no setter
     * has been called.
     */
    @Json(name = "attributeName")
    private String attributeName;

    @Json(name = "attributeValue")
    private String attributeValue;

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
