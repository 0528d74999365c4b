/*
 * Holds the two optional odometer settings, each bound to a JSON key through Moshi's @Json name,
 * and gives the pair value semantics. equals and hashCode both look at the same two fields with
 * null-tolerant checks, so two instances with equal settings compare equal and hash alike.
 * toString prints both fields for logging.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

/**
 * A configuration holder for odometer Scanning Plugin
 */
public class OdometerConfig {

  /**
   * No initializer, so this stays null unless set; callers must handle null before unboxing.
   */
  @Json(name = "minConfidence")
  private Integer minConfidence;

  /**
   * A regex used for validating results.
   */
  @Json(name = "validationRegex")
  private String validationRegex;

  @Override
  public boolean equals(java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof OdometerConfig)) {
      return false;
    }
    OdometerConfig rhs = ((OdometerConfig) obj);
    // Two nulls match through the == check; a null on one side only gives false, because the
    // equals branch needs this side non-null and String or Integer equals returns false for a null
    // argument.
    return ((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex)))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence)));
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Fields are folded in with a multiplier of 31 and null counts as 0; with both fields null the
    // result is 31 * (31 * 1 + 0) + 0 = 961.
    result = ((result* 31)+((this.validationRegex == null)? 0 :this.validationRegex.hashCode()));
    result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
    return result;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(OdometerConfig.class.getName()).append('@');
    sb.append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
    sb.append('[');
    sb.append("minConfidence");
    sb.append('=');
    sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
    sb.append(',');
    sb.append("validationRegex");
    sb.append('=');
    sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
    sb.append(',');
    // The comma appended just before always ends the buffer here, so the else branch swaps it for
    // the closing bracket, giving for example ...[minConfidence=<null>,validationRegex=<null>].
    if (sb.charAt(sb.length() - 1) != ',') {
      sb.append(']');
    } else {
      sb.setCharAt(sb.length() - 1, ']');
    }
    return sb.toString();
  }

  public Integer getMinConfidence() {
    return minConfidence;
  }

  public String getValidationRegex() {
    return validationRegex;
  }

  public void setMinConfidence(Integer minConfidence) {
    this.minConfidence = minConfidence;
  }

  public void setValidationRegex(String validationRegex) {
    this.validationRegex = validationRegex;
  }

}
