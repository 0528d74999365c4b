/*
 * Describes one decoded barcode: its value, a format name, a base64value string, optional AAMVA
 * data and a list of integer coordinates, each bound to a JSON key through Moshi. equals and
 * hashCode use all five fields, so the nested Aamva and the list contents take part in equality.
 * The coordinates list starts empty rather than null, though the setter can replace it with null.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.ArrayList;
import java.util.List;

public class Barcode {

    @Json(name = "value")
    private String value;
    @Json(name = "format")
    private String format;
    @Json(name = "base64value")
    private String base64value;
    @Json(name = "aamva")
    private Aamva aamva;
    @Json(name = "coordinates")
    private List<Integer> coordinates = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Barcode)) {
            return false;
        }
        Barcode rhs = ((Barcode) obj);
        // Fields are checked in the order format, coordinates, aamva, value, base64value, stopping
        // at the first mismatch; coordinates use List equality, so the order of elements matters.
        return (((((this.format == rhs.format)||((this.format != null)&&this.format.equals(rhs.format)))&&((this.coordinates == rhs.coordinates)||((this.coordinates!= null)&&this.coordinates.equals(rhs.coordinates))))&&((this.aamva == rhs.aamva)||((this.aamva!= null)&&this.aamva.equals(rhs.aamva))))&&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value))))&&((this.base64value == rhs.base64value)||((this.base64value!= null)&&this.base64value.equals(rhs.base64value)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.format == null)? 0 :this.format.hashCode()));
        result = ((result* 31)+((this.coordinates == null)? 0 :this.coordinates.hashCode()));
        result = ((result* 31)+((this.aamva == null)? 0 :this.aamva.hashCode()));
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.base64value == null)? 0 :this.base64value.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(Barcode.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("value");
        sb.append('=');
        // Each appendField call receives the current value together with the next field's label,
        // so the printed order differs from the order used by equals.
        ToStringHelper.appendField(sb, ((this.value == null)?"<null>":this.value), ',', "format", '=');
        ToStringHelper.appendField(sb, ((this.format == null)?"<null>":this.format), ',', "coordinates", '=');
        ToStringHelper.appendField(sb, ((this.coordinates == null)?"<null>":this.coordinates), ',', "base64value", '=');
        ToStringHelper.appendField(sb, ((this.base64value == null)?"<null>":this.base64value), ',', "aamva", '=');
        // replace the trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(sb, ((this.aamva == null)?"<null>":this.aamva), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Aamva getAamva() {
        return aamva;
    }

    public String getBase64value() {
        return base64value;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object's equals and
     * hashCode results.
     */
    public List<Integer> getCoordinates() {
        return coordinates;
    }

    public String getFormat() {
        return format;
    }

    public String getValue() {
        return value;
    }

    public void setAamva(Aamva aamva) {
        this.aamva = aamva;
    }

    public void setBase64value(String base64value) {
        this.base64value = base64value;
    }

    public void setCoordinates(List<Integer> coordinates) {
        this.coordinates = coordinates;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
