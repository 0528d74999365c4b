/*
 * Holds the parsed content of one preset and gives it value semantics. equals and hashCode walk
 * the same five fields with null-safe checks, so two instances built from identical JSON compare
 * equal and hash alike. toString writes the same fields but prefixes the identity hash, so equal
 * instances still print differently.
 */
package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import util.ToStringHelper;

import com.squareup.moshi.Json;

/**
 * Plain holder for one preset's content, filled from JSON by the keys in the Json annotations.
 * A single element and an element list sit side by side, and both count toward equality.
 */
public class UIFeedbackPresetContentConfig {
    @Json(name = "overlay")
    private OverlayConfig overlay;
    @Json(name = "trigger")
    private UIFeedbackElementTriggerConfig trigger;
    @Json(name = "element")
    private UIFeedbackElementConfig element;
    @Json(name = "elements")
    private List<UIFeedbackElementConfig> elements;
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets;

    /**
     * A new instance returns empty lists, not null, from getElements and getPresets until a setter
     * replaces them.
     */
    public UIFeedbackPresetContentConfig() {
        this.elements = new ArrayList();
        this.presets = new ArrayList();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UIFeedbackPresetContentConfig)) {
            return false;
        }
        UIFeedbackPresetContentConfig other = (UIFeedbackPresetContentConfig) obj;
        // Each clause is true when a field differs. Identical references, including two nulls,
        // count as equal; otherwise the field's own equals decides, so lists are compared element
        // by element. Any single differing field makes the whole check fail.
        if ((this.trigger != other.trigger && (this.trigger == null || !this.trigger.equals(other.trigger))) || ((this.presets != other.presets && (this.presets == null || !this.presets.equals(other.presets))) || ((this.overlay != other.overlay && (this.overlay == null || !this.overlay.equals(other.overlay))) || ((this.element != other.element && (this.element == null || !this.element.equals(other.element))) || (this.elements != other.elements && (this.elements == null || !this.elements.equals(other.elements))))))) {
            return false;
        }
        return true;
    }

    public UIFeedbackElementConfig getElement() {
        return this.element;
    }

    /**
     * Returns the stored list itself, so adding to it changes what equals and hashCode see for
     * this object.
     */
    public List<UIFeedbackElementConfig> getElements() {
        return this.elements;
    }

    public OverlayConfig getOverlay() {
        return this.overlay;
    }

    public List<UIFeedbackPresetConfig> getPresets() {
        return this.presets;
    }

    public UIFeedbackElementTriggerConfig getTrigger() {
        return this.trigger;
    }

    @Override
    public int hashCode() {
        int i;
        int i2;
        int i3 = 0;
        if (this.trigger == null) {
            i = 0;
        } else {
            i = this.trigger.hashCode();
        }
        // Uses the usual 31-multiplier chain seeded with 1, with null fields adding 0, in the
        // order trigger, presets, overlay, element, elements. For a fresh instance: 0 gives 961,
        // the empty presets list adds 1 for 29822, then 924482, then 28658942, and the empty
        // elements list adds 1 for 28658943. Overflow simply wraps.
        int i4 = (i + 31) * 31;
        if (this.presets == null) {
            i2 = 0;
        } else {
            i2 = this.presets.hashCode();
        }
        int i5 = (i4 + i2) * 31;
        if (this.overlay == null) {
            i2 = 0;
        } else {
            i2 = this.overlay.hashCode();
        }
        i2 = (i5 + i2) * 31;
        if (this.element == null) {
            i5 = 0;
        } else {
            i5 = this.element.hashCode();
        }
        i = (i2 + i5) * 31;
        if (this.elements != null) {
            i3 = this.elements.hashCode();
        }
        return i + i3;
    }

    public void setElement(UIFeedbackElementConfig element) {
        this.element = element;
    }

    public void setElements(List<UIFeedbackElementConfig> elements) {
        this.elements = elements;
    }

    public void setOverlay(OverlayConfig overlayConfig) {
        this.overlay = overlayConfig;
    }

    public void setPresets(List<UIFeedbackPresetConfig> presets) {
        this.presets = presets;
    }

    public void setTrigger(UIFeedbackElementTriggerConfig trigger) {
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackPresetContentConfig.class, stringBuilder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        stringBuilder.append("overlay");
        stringBuilder.append('=');
        Object obj = this.overlay == null ? "<null>" : this.overlay;
        // Each appendField call receives the value of the field just named and the name of the
        // next one. obj must be reassigned between calls in this exact order, or values land under
        // the wrong labels.
        ToStringHelper.appendField(stringBuilder, obj, ',', "trigger", '=');
        obj = this.trigger == null ? "<null>" : this.trigger;
        ToStringHelper.appendField(stringBuilder, obj, ',', "element", '=');
        obj = this.element == null ? "<null>" : this.element;
        ToStringHelper.appendField(stringBuilder, obj, ',', "elements", '=');
        obj = this.elements == null ? "<null>" : this.elements;
        ToStringHelper.appendField(stringBuilder, obj, ',', "presets", '=');
        obj = this.presets == null ? "<null>" : this.presets;
        // The closing bracket is written either by replacing one trailing character or by
        // appending, chosen by the character appendLastValue returns.
        if (ToStringHelper.appendLastValue(stringBuilder, obj, ',', 1) == ',') {
            ToStringHelper.replaceTrailing(stringBuilder, 1, ']');
        } else {
            stringBuilder.append(']');
        }
        return stringBuilder.toString();
    }
}
