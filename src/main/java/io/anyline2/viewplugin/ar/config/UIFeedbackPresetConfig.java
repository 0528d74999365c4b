/*
 * Groups a presetName with an ordered list of UIFeedbackPresetAttributeConfig pairs, both read
 * from JSON through Moshi. Instances of this class are the elements of the presets lists in both
 * trigger rule classes, so those rules' equality and hashing rely on this class's equals and
 * hashCode.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackPresetConfig {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof UIFeedbackPresetConfig)) return false;

        UIFeedbackPresetConfig o = (UIFeedbackPresetConfig) obj;
        // presetAttributes is compared with List.equals, so the same pairs in a different order,
        // or a duplicated pair, make two presets unequal.
        return (this.presetName == o.presetName || (this.presetName != null && this.presetName.equals(o.presetName))) && (this.presetAttributes == o.presetAttributes || (this.presetAttributes != null && this.presetAttributes.equals(o.presetAttributes)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the name and then the list with a multiplier of 31, and a null field adds 0. A
        // null name with an empty list gives 31*(31*1+0)+1 = 962, because an empty list hashes to
        // 1.
        result = 31 * result + (this.presetName == null ? 0: this.presetName.hashCode());
        result = 31 * result + (this.presetAttributes == null ? 0: this.presetAttributes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("presetName");
        builder.append('=');
        // The name is printed first, followed by the attribute list in whatever form the list
        // prints itself.
        ToStringHelper.appendField(builder, this.presetName == null ? "<null>" : this.presetName, ',', "presetAttributes", '=');
        // Replace a trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(builder, this.presetAttributes != null ? this.presetAttributes : "<null>", ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    @Json(name = "presetName")
    private String presetName;

    /**
     * Starts as an empty mutable list, and getPresetAttributes returns this same instance, so
     * edits made through the getter change equality and the hash code.
     */
    @Json(name = "presetAttributes")
    private List<UIFeedbackPresetAttributeConfig> presetAttributes = new ArrayList<>();

    public List<UIFeedbackPresetAttributeConfig> getPresetAttributes() {
        return presetAttributes;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetAttributes(List<UIFeedbackPresetAttributeConfig> presetAttributes) {
        this.presetAttributes = presetAttributes;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }
}
