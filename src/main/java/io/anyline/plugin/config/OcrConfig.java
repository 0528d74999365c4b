/*
 * Holds OCR options that Moshi maps from the JSON keys models and customCmdFile: a list of model
 * names and one command file name. equals and hashCode cover both fields and allow nulls. toString
 * writes them in declaration order through ToStringHelper.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * OCR options: the asset files of the models and of a custom command file that the scan uses.
 */
public class OcrConfig {

    @Json(name = "models")
    private List<String> models = new ArrayList<>();
    @Json(name = "customCmdFile")
    private String customCmdFile;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OcrConfig)) {
            return false;
        }
        OcrConfig rhs = ((OcrConfig) obj);
        // Both fields must match. Lists compare element by element in order.
        return ((this.models == rhs.models)||((this.models != null)&&this.models.equals(rhs.models)))&&((this.customCmdFile == rhs.customCmdFile)||((this.customCmdFile != null)&&this.customCmdFile.equals(rhs.customCmdFile)));
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Null counts as 0, matching equals, so equal configs hash alike. With both fields null
        // the result is (1*31+0)*31+0 = 961.
        result = ((result* 31)+((this.models == null)? 0 :this.models.hashCode()));
        result = ((result* 31)+((this.customCmdFile == null)? 0 :this.customCmdFile.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(OcrConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("models");
        sb.append('=');
        // Writes the models value, then ',', the next field name and '='.
        ToStringHelper.appendField(sb, ((this.models == null)?"<null>":this.models), ',', "customCmdFile", '=');
        if (ToStringHelper.appendLastValue(sb, ((this.customCmdFile == null)?"<null>":this.customCmdFile), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public String getCustomCmdFile() {
        return customCmdFile;
    }

    public List<String> getModels() {
        return models;
    }

}
