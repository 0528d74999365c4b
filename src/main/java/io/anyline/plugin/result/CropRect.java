/*
 * Holds a rectangle as x, y, width and height, each a nullable Integer read from the JSON key of
 * the same name. ScanResult crops its image by it. Setters allow changes after parsing. equals and
 * hashCode use all four fields in order, and toString prints them as x=,y=,width=,height=.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;
import util.ToStringHelper;

/**
 * The part of the camera image that a result was read from, in image pixels.
 */
public class CropRect {

    @Json(name = "x")
    private Integer x;
    @Json(name = "y")
    private Integer y;
    @Json(name = "width")
    private Integer width;
    @Json(name = "height")
    private Integer height;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CropRect)) {
            return false;
        }
        CropRect rhs = ((CropRect) obj);
        // Two rects are equal only when all four fields match, with two nulls counting as a match.
        return ((((this.x == rhs.x)||((this.x != null)&&this.x.equals(rhs.x)))&&((this.y == rhs.y)||((this.y != null)&&this.y.equals(rhs.y))))&&((this.width == rhs.width)||((this.width != null)&&this.width.equals(rhs.width))))&&((this.height == rhs.height)||((this.height != null)&&this.height.equals(rhs.height)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For x=1, y=2, width=3, height=4 this gives 32, then 994, then 30817, then 955331, since
        // Integer.hashCode returns the value itself.
        result = ((result* 31)+((this.x == null)? 0 :this.x.hashCode()));
        result = ((result* 31)+((this.y == null)? 0 :this.y.hashCode()));
        result = ((result* 31)+((this.width == null)? 0 :this.width.hashCode()));
        result = ((result* 31)+((this.height == null)? 0 :this.height.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(CropRect.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("x");
        sb.append('=');
        // Each call writes one value, a comma, the next field's name and '='. The last value is
        // closed with ']'.
        ToStringHelper.appendField(sb, ((this.x == null)?"<null>":this.x), ',', "y", '=');
        ToStringHelper.appendField(sb, ((this.y == null)?"<null>":this.y), ',', "width", '=');
        ToStringHelper.appendField(sb, ((this.width == null)?"<null>":this.width), ',', "height", '=');
        if (ToStringHelper.appendLastValue(sb, ((this.height == null)?"<null>":this.height), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    /**
     * The setters do no checks, so null or negative values are stored as given.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public void setY(Integer y) {
        this.y = y;
    }

}
