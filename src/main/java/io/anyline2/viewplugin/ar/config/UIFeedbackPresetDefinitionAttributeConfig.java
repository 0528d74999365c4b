/*
 * Describes one named attribute of a preset definition: a name, an element name and a declared
 * value type. The nested enum maps between lowercase JSON labels and its constants, both through
 * the Json annotations on the constants and through a label table filled once when the enum class
 * loads. equals and hashCode cover all three fields with null-safe comparison.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.HashMap;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackPresetDefinitionAttributeConfig {
    @Json(name = "name")
    private String name;
    @Json(name = "elementName")
    private String elementName;
    @Json(name = "elementType")
    private ElementType elementType;

    public enum ElementType {
        @Json(name = "int") INT("int"),
        @Json(name = "long") LONG("long"),
        @Json(name = "double") DOUBLE("double"),
        @Json(name = "boolean") BOOLEAN("boolean"),
        @Json(name = "string") STRING("string"),
        @Json(name = "any") ANY("any");
        
        /**
         * Filled by the static block below from every constant's label. The six labels are
         * distinct, so no entry overwrites another.
         */
        private static final HashMap valueMap = new HashMap<>();
        private final String label;

        static {
            ElementType[] values = values();
            int length = values.length;
            int i = 0;
            while (i < length) {
                ElementType elementType = values[i];
                valueMap.put(elementType.label, elementType);
                i++;
            }
        }

        private ElementType(String label) {
            this.label = label;
        }

        /**
         * Looks the label up exactly as written, so the match is case-sensitive. "int" returns
         * INT, while "Int", an unknown label or null finds nothing and raises
         * IllegalArgumentException carrying the label as its message.
         */
        public static ElementType fromValue(String label) {
            ElementType elementType = (ElementType) valueMap.get(label);
            if (elementType != null) {
                return elementType;
            }
            throw new IllegalArgumentException(label);
        }

        /**
         * Returns the lowercase label rather than the constant name, so the config's toString
         * shows "double", not DOUBLE.
         */
        @Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UIFeedbackPresetDefinitionAttributeConfig)) {
            return false;
        }
        UIFeedbackPresetDefinitionAttributeConfig other = (UIFeedbackPresetDefinitionAttributeConfig) obj;
        // All three fields must match, and two nulls count as equal. For elementType, equals
        // amounts to a reference check because enum equality is identity.
        if ((this.name == other.name || (this.name != null && this.name.equals(other.name))) && ((this.elementType == other.elementType || (this.elementType != null && this.elementType.equals(other.elementType))) && (this.elementName == other.elementName || (this.elementName != null && this.elementName.equals(other.elementName))))) {
            return true;
        }
        return false;
    }

    public String getElementName() {
        return this.elementName;
    }

    public ElementType getElementType() {
        return this.elementType;
    }

    public String getName() {
        return this.name;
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
        // Uses the same 31-multiplier chain seeded with 1, with nulls adding 0. With only name "a"
        // set, 97 gives 3968, the null elementType turns that into 123008, and the null
        // elementName adds 0. Enum hash codes are identity-based, so a set elementType makes this
        // value differ between JVM runs.
        int i4 = (i + 31) * 31;
        if (this.elementType == null) {
            i2 = 0;
        } else {
            i2 = this.elementType.hashCode();
        }
        i2 = (i4 + i2) * 31;
        if (this.elementName != null) {
            i3 = this.elementName.hashCode();
        }
        return i2 + i3;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setElementType(ElementType elementType) {
        this.elementType = elementType;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetDefinitionAttributeConfig.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        stringBuilder.append("name");
        stringBuilder.append('=');
        String str = this.name == null ? "<null>" : this.name;
        ToStringHelper.appendField(stringBuilder, str, ',', "elementName", '=');
        str = this.elementName == null ? "<null>" : this.elementName;
        // The value passed belongs to elementName, while the name passed is the next field,
        // elementType, so the reassignment order here matters.
        ToStringHelper.appendField(stringBuilder, str, ',', "elementType", '=');
        Object obj = this.elementType == null ? "<null>" : this.elementType;
        if (ToStringHelper.appendLastValue(stringBuilder, obj, ',', 1) == ',') {
            ToStringHelper.replaceTrailing(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
