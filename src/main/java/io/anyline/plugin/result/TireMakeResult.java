/*
 * Wraps one String, bound by Moshi to the JSON key text. equals, hashCode and toString read only
 * that field and treat null as a value.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TireMakeResult {

    @Json(name = "text")
    private String text;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TireMakeResult)) {
            return false;
        }
        TireMakeResult rhs = (TireMakeResult) other;
        // Equal when both texts are null or String.equals matches. Case matters, so "ABC" and
        // "abc" differ.
        return (this.text == rhs.text) || ((this.text != null) && this.text.equals(rhs.text));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TireMakeResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        sb.append(((this.text == null) ? "<null>" : this.text));
        sb.append(',');
        // Replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public String getText() {
        return text;
    }

    /**
     * Null text hashes to 31; text "a" gives 1*31 + 97 = 128.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result * 31) + ((this.text == null) ? 0 : this.text.hashCode()));
        return result;
    }

    public void setText(String text) {
        this.text = text;
    }
}
