/*
 * Defines one named preset: its kind, a list of attribute descriptions and the content it
 * produces. equals and hashCode compare all four fields and recurse into the attribute list and
 * the content object, so two definitions are equal only when their whole nested trees match. The
 * nested Type enum converts between JSON labels and constants the same way the attribute element
 * types do, through Json annotations and a label table built when the enum loads.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackPresetDefinitionConfig {
    @Json(name = "name")
    private String name;
    @Json(name = "type")
    private Type type;
    @Json(name = "presetContent")
    private UIFeedbackPresetContentConfig presetContent;
    @Json(name = "attributes")
    private List<UIFeedbackPresetDefinitionAttributeConfig> attributes;

    public enum Type {
        @Json(name = "presetElementOverlay") PRESET_ELEMENT_OVERLAY("presetElementOverlay"),
        @Json(name = "presetElementTrigger") PRESET_ELEMENT_TRIGGER("presetElementTrigger"),
        @Json(name = "presetElement") PRESET_ELEMENT("presetElement"),
        @Json(name = "preset") PRESET("preset");

        /**
         * Built once from the four constant labels. fromValue reads it, and nothing writes to it
         * afterwards.
         */
        private static final HashMap valueMap = new HashMap<>();
        private final String label;

        static {
            Type[] values = values();
            int length = values.length;
            int i = 0;
            while (i < length) {
                Type type = values[i];
                valueMap.put(type.label, type);
                i++;
            }
        }

        private Type(String label) {
            this.label = label;
        }

        /**
         * Does an exact, case-sensitive lookup. "preset" yields PRESET, but "Preset", any label
         * not in the table, or null throws IllegalArgumentException whose message is the label.
         */
        public static Type fromValue(String label) {
            Type type = (Type) valueMap.get(label);
            if (type != null) {
                return type;
            }
            throw new IllegalArgumentException(label);
        }

        @Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }
    }

    /**
     * Only attributes is pre-filled, with an empty list. name, type and presetContent stay null
     * until set, so callers of getPresetContent must expect null.
     */
    public UIFeedbackPresetDefinitionConfig() {
        this.attributes = new ArrayList();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UIFeedbackPresetDefinitionConfig)) {
            return false;
        }
        UIFeedbackPresetDefinitionConfig other = (UIFeedbackPresetDefinitionConfig) obj;
        // Comparing presetContent delegates to UIFeedbackPresetContentConfig.equals, which walks
        // its own lists, so equality here is deep across the whole definition.
        if ((this.name == other.name || (this.name != null && this.name.equals(other.name))) && ((this.attributes == other.attributes || (this.attributes != null && this.attributes.equals(other.attributes))) && ((this.type == other.type || (this.type != null && this.type.equals(other.type))) && (this.presetContent == other.presetContent || (this.presetContent != null && this.presetContent.equals(other.presetContent)))))) {
            return true;
        }
        return false;
    }

    public List<UIFeedbackPresetDefinitionAttributeConfig> getAttributes() {
        return this.attributes;
    }

    public String getName() {
        return this.name;
    }

    public UIFeedbackPresetContentConfig getPresetContent() {
        return this.presetContent;
    }

    public Type getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        int i3 = 0;
        if (this.name == null) {
            i = 0;
        } else {
            i = this.name.hashCode();
        }
        // Builds the hash chain in the order name, attributes, type, presetContent, seeded with 1,
        // with nulls adding 0. For a fresh instance: 961, then the empty attributes list adds 1
        // and the product is 29822, the null type makes 924482, and the null presetContent adds
        // nothing, giving 924482. A set type brings in an identity-based enum hash, so results
        // vary between runs.
        int i4 = (i + 31) * 31;
        if (this.attributes == null) {
            i2 = 0;
        } else {
            i2 = this.attributes.hashCode();
        }
        i2 = (i4 + i2) * 31;
        if (this.type == null) {
            i4 = 0;
        } else {
            i4 = this.type.hashCode();
        }
        i2 = (i2 + i4) * 31;
        if (this.presetContent != null) {
            i3 = this.presetContent.hashCode();
        }
        return i2 + i3;
    }

    /**
     * Stores the given list reference without copying. Later changes to that list change this
     * object's equality and hash.
     */
    public void setAttributes(List<UIFeedbackPresetDefinitionAttributeConfig> attributes) {
        this.attributes = attributes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPresetContent(UIFeedbackPresetContentConfig presetContent) {
        this.presetContent = presetContent;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetDefinitionConfig.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        stringBuilder.append("name");
        stringBuilder.append('=');
        String str = this.name == null ? "<null>" : this.name;
        ToStringHelper.appendField(stringBuilder, str, ',', "type", '=');
        Object obj = this.type == null ? "<null>" : this.type;
        ToStringHelper.appendField(stringBuilder, obj, ',', "attributes", '=');
        obj = this.attributes == null ? "<null>" : this.attributes;
        // Passes the attributes value together with the label of the following field,
        // presetContent. The last value is written separately by appendLastValue.
        ToStringHelper.appendField(stringBuilder, obj, ',', "presetContent", '=');
        obj = this.presetContent == null ? "<null>" : this.presetContent;
        if (ToStringHelper.appendLastValue(stringBuilder, obj, ',', 1) == ',') {
            ToStringHelper.replaceTrailing(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
