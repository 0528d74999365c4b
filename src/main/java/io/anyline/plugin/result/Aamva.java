/*
 * Holds one AAMVA section of a barcode result as a Moshi-mapped value object: a version number and
 * a nested BodyPart, read from the JSON keys named in the annotations. equals and hashCode both
 * use the same two fields, so equal objects hash alike, and toString prints them after the
 * instance's identity hash.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;
import util.ToStringHelper;

public class Aamva {

    @Json(name = "AAMVA_version")
    private Integer aamvaVersion;
    @Json(name = "body-part")
    private BodyPart bodyPart;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Aamva)) {
            return false;
        }
        Aamva rhs = ((Aamva) obj);
        // Each field matches when both sides are the same reference or the left one is non-null
        // and equal; the reference test also covers both being null.
        return ((this.aamvaVersion == rhs.aamvaVersion)||((this.aamvaVersion!= null)&&this.aamvaVersion.equals(rhs.aamvaVersion)))&&((this.bodyPart == rhs.bodyPart)||((this.bodyPart != null)&&this.bodyPart.equals(rhs.bodyPart)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null field adds 0 to the running hash, and each earlier value is multiplied by 31
        // before the next field is added.
        result = ((result* 31)+((this.aamvaVersion == null)? 0 :this.aamvaVersion.hashCode()));
        result = ((result* 31)+((this.bodyPart == null)? 0 :this.bodyPart.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash makes two equal instances print differently.
        ToStringHelper.appendClassName(Aamva.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("aAMVAVersion");
        sb.append('=');
        ToStringHelper.appendField(sb, ((this.aamvaVersion == null)?"<null>":this.aamvaVersion), ',', "bodyPart", '=');
        // replace the trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(sb, ((this.bodyPart == null)?"<null>":this.bodyPart), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Integer getAAMVAVersion() {
        return aamvaVersion;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    public void setAAMVAVersion(Integer aamvaVersion) {
        this.aamvaVersion = aamvaVersion;
    }

    public void setBodyPart(BodyPart bodyPart) {
        this.bodyPart = bodyPart;
    }

}
