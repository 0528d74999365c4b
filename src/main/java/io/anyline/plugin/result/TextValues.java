/*
 * Groups up to three nested values, bound by Moshi to the JSON keys latin, cyrillic and arabic,
 * any of which may be null. equals, hashCode and toString use all three fields null-safely. Two
 * instances are equal exactly when each pair of fields is equal or both null.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TextValues {

    @Json(name = "latin")
    private Latin latin;

    @Json(name = "cyrillic")
    private Cyrillic cyrillic;

    @Json(name = "arabic")
    private Arabic arabic;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TextValues)) {
            return false;
        }
        TextValues rhs = (TextValues) other;
        // Example: latin equal, cyrillic null on both sides, arabic null on one side only. The
        // third term is false, so the objects are not equal.
        return ((this.latin == rhs.latin) || ((this.latin != null) && this.latin.equals(rhs.latin)))
                && ((this.cyrillic == rhs.cyrillic) || ((this.cyrillic != null) && this.cyrillic.equals(rhs.cyrillic)))
                && ((this.arabic == rhs.arabic) || ((this.arabic != null) && this.arabic.equals(rhs.arabic)));
    }

    @Override
    public int hashCode() {
        // With all three fields null, the fold gives ((1*31)*31)*31 = 29791. Each non-null field
        // adds its own hash at its step.
        int result = 1;
        result = ((result * 31) + ((this.latin == null) ? 0 : this.latin.hashCode()));
        result = ((result * 31) + ((this.cyrillic == null) ? 0 : this.cyrillic.hashCode()));
        result = ((result * 31) + ((this.arabic == null) ? 0 : this.arabic.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints latin, cyrillic and arabic in that order, nested values through their own
        // toString and nulls as <null>.
        sb.append(TextValues.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("latin");
        sb.append('=');
        sb.append(((this.latin == null) ? "<null>" : this.latin));
        sb.append(',');
        sb.append("cyrillic");
        sb.append('=');
        sb.append(((this.cyrillic == null) ? "<null>" : this.cyrillic));
        sb.append(',');
        sb.append("arabic");
        sb.append('=');
        sb.append(((this.arabic == null) ? "<null>" : this.arabic));
        sb.append(',');
        // Replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Arabic getArabic() {
        return arabic;
    }

    public Cyrillic getCyrillic() {
        return cyrillic;
    }

    public Latin getLatin() {
        return latin;
    }

    public void setArabic(Arabic arabic) {
        this.arabic = arabic;
    }

    public void setCyrillic(Cyrillic cyrillic) {
        this.cyrillic = cyrillic;
    }

    public void setLatin(Latin latin) {
        this.latin = latin;
    }
}
