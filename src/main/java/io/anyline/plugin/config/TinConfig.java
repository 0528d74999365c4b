/*
 * Holds the settings for TIN scanning: two string-backed enums for the scan mode and the
 * upside-down handling, plus a confidence threshold, a production-date flag and a validation
 * regex. Each enum maps its JSON text through @Json names and a static lookup map used by
 * fromValue. The field initializers resolve their defaults through fromValue, so construction
 * depends on each enum's lookup map having been filled first. equals, hashCode and toString treat
 * the five fields as one value, each tolerating nulls.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

/**
 * A configuration holder for Tin Scanning Plugin
 */
public class TinConfig {

  /**
   * Mode of operation of the TIN scan
   */
  public static enum ScanMode {

    @Json(name = "UNIVERSAL")
    UNIVERSAL("UNIVERSAL"),
    @Json(name = "DOT")
    DOT("DOT");
    private final String value;
    /**
     * Filled once in the static block below, after all constants exist; keys are the exact value
     * strings.
     */
    private final static java.util.HashMap<String, ScanMode> valueLookup = new java.util.HashMap<String, ScanMode>();

    static {
      for (ScanMode c: ScanMode.values()) {
        valueLookup.put(c.value, c);
      }

    }

    private ScanMode(String value) {
      this.value = value;
    }

    /**
     * Returns the stored string rather than the constant name; here the two are spelled the same.
     */
    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

    /**
     * Exact, case-sensitive lookup: "DOT" resolves, but "dot" or null finds no entry and throws
     * IllegalArgumentException carrying the input as its message.
     */
    public static ScanMode fromValue(String value) {
      ScanMode result = valueLookup.get(value);
      if (result == null) {
        throw new IllegalArgumentException(value);
      } else {
        return result;
      }
    }

  }
  ;

  /**
   * Whether the TIN is expected upside down
   */
  public static enum UpsideDownMode {

    /**
     * Three states: DISABLED, ENABLED and AUTO, each stored under the same string it is written
     * as.
     */
    @Json(name = "DISABLED")
    DISABLED("DISABLED"),
    @Json(name = "ENABLED")
    ENABLED("ENABLED"),
    @Json(name = "AUTO")
    AUTO("AUTO");
    private final String value;
    private final static java.util.HashMap<String, UpsideDownMode> valueLookup = new java.util.HashMap<String, UpsideDownMode>();

    static {
      for (UpsideDownMode c: UpsideDownMode.values()) {
        valueLookup.put(c.value, c);
      }

    }

    private UpsideDownMode(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return this.value;
    }

    public String value() {
      return this.value;
    }

    /**
     * Same rule as ScanMode.fromValue: anything other than an exact match of one of the three
     * strings throws IllegalArgumentException.
     */
    public static UpsideDownMode fromValue(String value) {
      UpsideDownMode result = valueLookup.get(value);
      if (result == null) {
        throw new IllegalArgumentException(value);
      } else {
        return result;
      }
    }

  }
  ;

  /**
   * Mode of operation of the TIN scan
   */
  @Json(name = "scanMode")
  private TinConfig.ScanMode scanMode = ScanMode.fromValue("UNIVERSAL");

  /**
   * Defines if the TIN Scanner should expect the TIN upside down or not
   */
  @Json(name = "upsideDownMode")
  private TinConfig.UpsideDownMode upsideDownMode = UpsideDownMode.fromValue("AUTO");

  /**
   * No initializer, so null until set; unlike the two modes and validateProductionDate, it has no
   * default.
   */
  @Json(name = "minConfidence")
  private Integer minConfidence;

  /**
   * If true, the plugin verifies that the production date is valid.
   */
  @Json(name = "validateProductionDate")
  private Boolean validateProductionDate = true;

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
    if (!(obj instanceof TinConfig)) {
      return false;
    }
    TinConfig rhs = ((TinConfig) obj);
    // Enum fields are compared with equals, which for enums is identity, so two configs match only
    // when they hold the same constants or both hold null.
    return ((((((this.scanMode == rhs.scanMode)||((this.scanMode!= null)&&this.scanMode.equals(rhs.scanMode)))&&((this.validateProductionDate == rhs.validateProductionDate)||((this.validateProductionDate!= null)&&this.validateProductionDate.equals(rhs.validateProductionDate))))&&((this.validationRegex == rhs.validationRegex)||((this.validationRegex!= null)&&this.validationRegex.equals(rhs.validationRegex))))&&((this.upsideDownMode == rhs.upsideDownMode)||((this.upsideDownMode!= null)&&this.upsideDownMode.equals(rhs.upsideDownMode))))&&((this.minConfidence == rhs.minConfidence)||((this.minConfidence!= null)&&this.minConfidence.equals(rhs.minConfidence))));
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Enum hashCode is identity-based, so this hash can differ between separate runs of the
    // program even for equal configs; within one run, equal configs still hash alike.
    result = ((result* 31)+((this.scanMode == null)? 0 :this.scanMode.hashCode()));
    result = ((result* 31)+((this.validateProductionDate == null)? 0 :this.validateProductionDate.hashCode()));
    result = ((result* 31)+((this.validationRegex == null)? 0 :this.validationRegex.hashCode()));
    result = ((result* 31)+((this.upsideDownMode == null)? 0 :this.upsideDownMode.hashCode()));
    result = ((result* 31)+((this.minConfidence == null)? 0 :this.minConfidence.hashCode()));
    return result;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(TinConfig.class.getName()).append('@');
    sb.append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
    sb.append('[');
    sb.append("scanMode");
    sb.append('=');
    sb.append(((this.scanMode == null)?"<null>":this.scanMode));
    sb.append(',');
    sb.append("upsideDownMode");
    sb.append('=');
    sb.append(((this.upsideDownMode == null)?"<null>":this.upsideDownMode));
    sb.append(',');
    sb.append("minConfidence");
    sb.append('=');
    sb.append(((this.minConfidence == null)?"<null>":this.minConfidence));
    sb.append(',');
    sb.append("validateProductionDate");
    sb.append('=');
    sb.append(((this.validateProductionDate == null)?"<null>":this.validateProductionDate));
    sb.append(',');
    sb.append("validationRegex");
    sb.append('=');
    sb.append(((this.validationRegex == null)?"<null>":this.validationRegex));
    sb.append(',');
    // The comma appended just before always ends the buffer here, so the else branch replaces it
    // with the closing bracket, giving for example
    // ...[scanMode=UNIVERSAL,...,validationRegex=<null>].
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

  public TinConfig.ScanMode getScanMode() {
    return scanMode;
  }

  public TinConfig.UpsideDownMode getUpsideDownMode() {
    return upsideDownMode;
  }

  public Boolean getValidateProductionDate() {
    return validateProductionDate;
  }

  public String getValidationRegex() {
    return validationRegex;
  }

  public void setMinConfidence(Integer minConfidence) {
    this.minConfidence = minConfidence;
  }

  /**
   * Accepts null; toString then prints "<null>" and equals matches only another config with a null
   * mode.
   */
  public void setScanMode(TinConfig.ScanMode scanMode) {
    this.scanMode = scanMode;
  }

  public void setUpsideDownMode(TinConfig.UpsideDownMode upsideDownMode) {
    this.upsideDownMode = upsideDownMode;
  }

  /**
   * Boxed flag that starts as true; storing null makes unboxing the getter result throw
   * NullPointerException.
   */
  public void setValidateProductionDate(Boolean validateProductionDate) {
    this.validateProductionDate = validateProductionDate;
  }

  public void setValidationRegex(String validationRegex) {
    this.validationRegex = validationRegex;
  }

}
