/*
 * Holds one MRZ option, whether face detection is on, under the JSON key named by Moshi's @Json.
 * It has a getter but no setter, value equality, and a toString built through ToStringHelper.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

/**
 * MRZ scanning options.
 */
public class MrzConfig {

    @Json(name = "faceDetectionEnabled")
    private Boolean faceDetectionEnabled = false;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MrzConfig)) {
            return false;
        }
        MrzConfig rhs = ((MrzConfig) obj);
        // Equal when both hold the same reference, which includes both being null, or when
        // Boolean.equals matches.
        return (this.faceDetectionEnabled == rhs.faceDetectionEnabled)||((this.faceDetectionEnabled != null)&&this.faceDetectionEnabled.equals(rhs.faceDetectionEnabled));
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.faceDetectionEnabled == null)? 0 :this.faceDetectionEnabled.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(MrzConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("faceDetectionEnabled");
        sb.append('=');
        // When the helper reports the separator as its last character, that character is replaced
        // by ']'; otherwise ']' is appended.
        if (ToStringHelper.appendLastValue(sb, ((this.faceDetectionEnabled == null)?"<null>":this.faceDetectionEnabled), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

}
