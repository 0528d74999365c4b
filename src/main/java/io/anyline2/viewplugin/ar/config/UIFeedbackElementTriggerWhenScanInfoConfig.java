/*
 * Wraps a single UIFeedbackElementTriggerScanInfoConfig under the JSON key "when", so that the
 * rule sits one level deeper in the document. equals and hashCode delegate entirely to the nested
 * object.
 */
package io.anyline2.viewplugin.ar.config;

import util.ToStringHelper;

import com.squareup.moshi.Json;

public class UIFeedbackElementTriggerWhenScanInfoConfig {
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof UIFeedbackElementTriggerWhenScanInfoConfig)) return false;

        UIFeedbackElementTriggerWhenScanInfoConfig o = (UIFeedbackElementTriggerWhenScanInfoConfig) obj;

        // Equal when both hold the same reference, both null included, or when the nested rule's
        // equals matches.
        return this.when == o.when || (this.when != null && this.when.equals(o.when));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With when null this yields 31; otherwise it is 31 plus the nested rule's hash code.
        result = 31 * result + (this.when == null ? 0: this.when.hashCode());
        return result;
    }

    @Json(name = "when")
    private UIFeedbackElementTriggerScanInfoConfig when;

    public UIFeedbackElementTriggerScanInfoConfig getWhen() {
        return when;
    }

    public void setWhen(UIFeedbackElementTriggerScanInfoConfig when) {
        this.when = when;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ToStringHelper.appendClassName(UIFeedbackElementTriggerWhenScanInfoConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        // Printed under the label whenElement, which differs from the JSON key "when".
        builder.append("whenElement");
        builder.append('=');
        // Replace a trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(builder, this.when == null ? "<null>" : this.when, ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }
}
