/*
 * Holds a pair of scale settings, scaleX and scaleY, one per axis, each an OverlayScaleConfig made
 * of a value and a type. OverlayConfig uses this class for both its size and its offset. Both
 * fields stay null until set, and toString, hashCode and equals cover both fields with null-safe
 * handling.
 */
package io.anyline2.viewplugin.ar.config;

import com.squareup.moshi.Json;

public class OverlayDimensionConfig {

    /**
     * scaleX
     */
    @Json(name = "scaleX")
    private OverlayScaleConfig scaleX;
    /**
     * scaleY
     */
    @Json(name = "scaleY")
    private OverlayScaleConfig scaleY;

    /**
     * No args constructor for use in serialization
     *
     */
    public OverlayDimensionConfig() {
    }

    /**
     * May return null when the JSON omitted scaleX or nothing set it, so callers must check before
     * reading the scale.
     */
    public OverlayScaleConfig getScaleX() {
        return scaleX;
    }

    public void setScaleX(OverlayScaleConfig scaleX) {
        this.scaleX = scaleX;
    }

    public OverlayScaleConfig getScaleY() {
        return scaleY;
    }

    public void setScaleY(OverlayScaleConfig scaleY) {
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayDimensionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("scaleX");
        sb.append('=');
        sb.append(((this.scaleX == null) ? "<null>" : this.scaleX));
        sb.append(',');
        sb.append("scaleY");
        sb.append('=');
        sb.append(((this.scaleY == null) ? "<null>" : this.scaleY));
        sb.append(',');
        // The last append is always a comma, so the closing bracket replaces it and the else
        // branch never runs here.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Null axes contribute 0; X is folded in before Y, so swapping the two scales usually
        // changes the hash.
        result = ((result * 31) + ((this.scaleX == null) ? 0 : this.scaleX.hashCode()));
        result = ((result * 31) + ((this.scaleY == null) ? 0 : this.scaleY.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayDimensionConfig) == false) {
            return false;
        }
        OverlayDimensionConfig rhs = ((OverlayDimensionConfig) other);
        // Two instances are equal when both axes match; an axis that is null on both sides counts
        // as a match.
        return (((this.scaleX == rhs.scaleX) || ((this.scaleX != null) && this.scaleX.equals(rhs.scaleX))) && ((this.scaleY == rhs.scaleY) || ((this.scaleY != null) && this.scaleY.equals(rhs.scaleY))));
    }

}
