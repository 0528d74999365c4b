/*
 * Carries a recognised text and its confidence, mapped from the JSON keys "text" and "confidence";
 * equality, hashing and printing all use both fields.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;
import util.ToStringHelper;

public class Arabic {

    @Json(name = "text")
    private String text;
    @Json(name = "confidence")
    private Integer confidence = -1;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Arabic)) {
            return false;
        }
        Arabic rhs = ((Arabic) obj);
        // Integer fields are first compared by reference, and value equality decides when the
        // references differ, so a -1 read from JSON equals a -1 set later.
        return ((this.text == rhs.text)||((this.text != null)&&this.text.equals(rhs.text)))&&((this.confidence == rhs.confidence)||((this.confidence!= null)&&this.confidence.equals(rhs.confidence)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.text == null)? 0 :this.text.hashCode()));
        // Example: text null and confidence -1 give 31 after the first step, then 31 * 31 + (-1) =
        // 960.
        result = ((result* 31)+((this.confidence == null)? 0 :this.confidence.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(Arabic.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        ToStringHelper.appendField(sb, ((this.text == null)?"<null>":this.text), ',', "confidence", '=');
        // replace the trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(sb, ((this.confidence == null)?"<null>":this.confidence), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Integer getConfidence() {
        return confidence;
    }

    public String getText() {
        return text;
    }

    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public void setText(String text) {
        this.text = text;
    }

}
