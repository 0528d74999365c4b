/*
 * Bundles one scanning plugin's settings: an id, three generic start options and one optional slot
 * for each kind of scanner config, each bound to a JSON key by Moshi's @Json name. Beyond plain
 * accessors, the class has only value methods: equals and hashCode walk all nineteen fields in one
 * fixed order and defer to each nested config's own equals and hashCode, while toString walks them
 * in declaration order. This class accepts any mix of null and non-null scanner slots.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration holder of a scanning plugin
 */
public class PluginConfig {

  /**
   * Identifier of this configuration
   */
  @Json(name = "id")
  private String id;

  /**
   * Starts as true on any instance made through this class's constructor; a setter can replace it
   * with null, after which unboxing the getter result throws NullPointerException.
   */
  @Json(name = "cancelOnResult")
  private Boolean cancelOnResult = true;

  /**
   * Starts at 0; like the other boxed fields it may later be set to null, so readers should check
   * before unboxing.
   */
  @Json(name = "startScanDelay")
  private Integer startScanDelay = 0;

  /**
   * Starts as an empty ArrayList rather than null, so a fresh config can be iterated without a
   * null check; a later set may still store null.
   */
  @Json(name = "startVariables")
  private List<StartVariable> startVariables = new ArrayList<StartVariable>();

  /**
   * Barcode Scanning configuration
   */
  @Json(name = "barcodeConfig")
  private BarcodeConfig barcodeConfig;

  /**
   * Meter configuration
   */
  @Json(name = "meterConfig")
  private MeterConfig meterConfig;

  /**
   * Odometer configuration
   */
  @Json(name = "odometerConfig")
  private OdometerConfig odometerConfig;

  /**
   * UniversalIdConfig configuration
   */
  @Json(name = "universalIdConfig")
  private UniversalIdConfig universalIdConfig;

  /**
   * MRZ Scanning configuration
   */
  @Json(name = "mrzConfig")
  private MrzConfig mrzConfig;

  /**
   * Japanese Landing Permission Scanning configuration
   */
  @Json(name = "japaneseLandingPermissionConfig")
  private JapaneseLandingPermissionConfig japaneseLandingPermissionConfig;

  /**
   * Vehicle Registration Certificate Scanning configuration
   */
  @Json(name = "vehicleRegistrationCertificateConfig")
  private VehicleRegistrationCertificateConfig vehicleRegistrationCertificateConfig;

  /**
   * License Plate Scanning configuration
   */
  @Json(name = "licensePlateConfig")
  private LicensePlateConfig licensePlateConfig;

  /**
   * Tin Scanning configuration
   */
  @Json(name = "tinConfig")
  private TinConfig tinConfig;

  /**
   * Tire Size Scanning configuration
   */
  @Json(name = "tireSizeConfig")
  private TireSizeConfig tireSizeConfig;

  /**
   * Commercial Tire Id Scanning configuration
   */
  @Json(name = "commercialTireIdConfig")
  private CommercialTireIdConfig commercialTireIdConfig;

  /**
   * Tire Make Scanning configuration
   */
  @Json(name = "tireMakeConfig")
  private TireMakeConfig tireMakeConfig;

  /**
   * Vin Scanning configuration
   */
  @Json(name = "vinConfig")
  private VinConfig vinConfig;

  /**
   * Container configuration
   */
  @Json(name = "containerConfig")
  private ContainerConfig containerConfig;

  /**
   * OCR configuration
   */
  @Json(name = "ocrConfig")
  private OcrConfig ocrConfig;

  @Override
  public boolean equals(java.lang.Object obj) {
    // Identity shortcut; it also makes a config equal to itself even when a nested config's equals
    // would not be reflexive.
    if (obj == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false; a subclass instance can still
    // pass this check.
    if (!(obj instanceof PluginConfig)) {
      return false;
    }
    PluginConfig rhs = ((PluginConfig) obj);
    // Compares the fields in a fixed order, which is not declaration order, and stops at the first
    // mismatch. Each pair matches when both are null or this side's equals accepts the other.
    // startVariables uses List.equals, which is element-wise and order-sensitive, so the same
    // variables in a different order make two configs unequal. Nested configs count as equal only
    // as far as their own equals allows.
    return ((((((((((((((((((((this.startVariables == rhs.startVariables)||((this.startVariables!= null)&&this.startVariables.equals(rhs.startVariables)))&&((this.containerConfig == rhs.containerConfig)||((this.containerConfig!= null)&&this.containerConfig.equals(rhs.containerConfig))))&&((this.licensePlateConfig == rhs.licensePlateConfig)||((this.licensePlateConfig!= null)&&this.licensePlateConfig.equals(rhs.licensePlateConfig))))&&((this.vinConfig == rhs.vinConfig)||((this.vinConfig!= null)&&this.vinConfig.equals(rhs.vinConfig))))&&((this.universalIdConfig == rhs.universalIdConfig)||((this.universalIdConfig!= null)&&this.universalIdConfig.equals(rhs.universalIdConfig))))&&((this.ocrConfig == rhs.ocrConfig)||((this.ocrConfig!= null)&&this.ocrConfig.equals(rhs.ocrConfig))))&&((this.odometerConfig == rhs.odometerConfig)||((this.odometerConfig!= null)&&this.odometerConfig.equals(rhs.odometerConfig))))&&((this.cancelOnResult == rhs.cancelOnResult)||((this.cancelOnResult!= null)&&this.cancelOnResult.equals(rhs.cancelOnResult))))&&((this.mrzConfig == rhs.mrzConfig)||((this.mrzConfig!= null)&&this.mrzConfig.equals(rhs.mrzConfig))))&&((this.commercialTireIdConfig == rhs.commercialTireIdConfig)||((this.commercialTireIdConfig!= null)&&this.commercialTireIdConfig.equals(rhs.commercialTireIdConfig))))&&((this.barcodeConfig == rhs.barcodeConfig)||((this.barcodeConfig!= null)&&this.barcodeConfig.equals(rhs.barcodeConfig))))&&((this.tinConfig == rhs.tinConfig)||((this.tinConfig!= null)&&this.tinConfig.equals(rhs.tinConfig))))&&((this.vehicleRegistrationCertificateConfig == rhs.vehicleRegistrationCertificateConfig)||((this.vehicleRegistrationCertificateConfig!= null)&&this.vehicleRegistrationCertificateConfig.equals(rhs.vehicleRegistrationCertificateConfig))))&&((this.startScanDelay == rhs.startScanDelay)||((this.startScanDelay!= null)&&this.startScanDelay.equals(rhs.startScanDelay))))&&((this.meterConfig == rhs.meterConfig)||((this.meterConfig!= null)&&this.meterConfig.equals(rhs.meterConfig))))&&((this.tireSizeConfig == rhs.tireSizeConfig)||((this.tireSizeConfig!= null)&&this.tireSizeConfig.equals(rhs.tireSizeConfig))))&&((this.tireMakeConfig == rhs.tireMakeConfig)||((this.tireMakeConfig!= null)&&this.tireMakeConfig.equals(rhs.tireMakeConfig))))&&((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id))))&&((this.japaneseLandingPermissionConfig == rhs.japaneseLandingPermissionConfig)||((this.japaneseLandingPermissionConfig!= null)&&this.japaneseLandingPermissionConfig.equals(rhs.japaneseLandingPermissionConfig))));
  }

  /**
   * Combines the same nineteen fields as equals, in the same order, so configs that are equal have
   * equal hashes as long as each nested type keeps its hashCode consistent with its equals.
   * Changing the field order changes the hash values but not equals.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // An empty startVariables list hashes to 1, so on a fresh config this step gives 31 * 1 + 1 =
    // 32.
    result = ((result* 31)+((this.startVariables == null)? 0 :this.startVariables.hashCode()));
    result = ((result* 31)+((this.containerConfig == null)? 0 :this.containerConfig.hashCode()));
    result = ((result* 31)+((this.licensePlateConfig == null)? 0 :this.licensePlateConfig.hashCode()));
    result = ((result* 31)+((this.vinConfig == null)? 0 :this.vinConfig.hashCode()));
    result = ((result* 31)+((this.universalIdConfig == null)? 0 :this.universalIdConfig.hashCode()));
    result = ((result* 31)+((this.ocrConfig == null)? 0 :this.ocrConfig.hashCode()));
    result = ((result* 31)+((this.odometerConfig == null)? 0 :this.odometerConfig.hashCode()));
    result = ((result* 31)+((this.cancelOnResult == null)? 0 :this.cancelOnResult.hashCode()));
    result = ((result* 31)+((this.mrzConfig == null)? 0 :this.mrzConfig.hashCode()));
    result = ((result* 31)+((this.commercialTireIdConfig == null)? 0 :this.commercialTireIdConfig.hashCode()));
    result = ((result* 31)+((this.barcodeConfig == null)? 0 :this.barcodeConfig.hashCode()));
    result = ((result* 31)+((this.tinConfig == null)? 0 :this.tinConfig.hashCode()));
    result = ((result* 31)+((this.vehicleRegistrationCertificateConfig == null)? 0 :this.vehicleRegistrationCertificateConfig.hashCode()));
    result = ((result* 31)+((this.startScanDelay == null)? 0 :this.startScanDelay.hashCode()));
    result = ((result* 31)+((this.meterConfig == null)? 0 :this.meterConfig.hashCode()));
    result = ((result* 31)+((this.tireSizeConfig == null)? 0 :this.tireSizeConfig.hashCode()));
    result = ((result* 31)+((this.tireMakeConfig == null)? 0 :this.tireMakeConfig.hashCode()));
    result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
    result = ((result* 31)+((this.japaneseLandingPermissionConfig == null)? 0 :this.japaneseLandingPermissionConfig.hashCode()));
    return result;
  }

  /**
   * Lists fields in declaration order with "<null>" for unset ones; nested configs are printed
   * through their own toString, so the output nests their class@hash[...] text inside this one.
   */
  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(PluginConfig.class.getName()).append('@');
    sb.append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
    sb.append('[');
    sb.append("id");
    sb.append('=');
    sb.append(((this.id == null)?"<null>":this.id));
    sb.append(',');
    sb.append("cancelOnResult");
    sb.append('=');
    sb.append(((this.cancelOnResult == null)?"<null>":this.cancelOnResult));
    sb.append(',');
    sb.append("startScanDelay");
    sb.append('=');
    sb.append(((this.startScanDelay == null)?"<null>":this.startScanDelay));
    sb.append(',');
    sb.append("startVariables");
    sb.append('=');
    sb.append(((this.startVariables == null)?"<null>":this.startVariables));
    sb.append(',');
    sb.append("barcodeConfig");
    sb.append('=');
    sb.append(((this.barcodeConfig == null)?"<null>":this.barcodeConfig));
    sb.append(',');
    sb.append("meterConfig");
    sb.append('=');
    sb.append(((this.meterConfig == null)?"<null>":this.meterConfig));
    sb.append(',');
    sb.append("odometerConfig");
    sb.append('=');
    sb.append(((this.odometerConfig == null)?"<null>":this.odometerConfig));
    sb.append(',');
    sb.append("universalIdConfig");
    sb.append('=');
    sb.append(((this.universalIdConfig == null)?"<null>":this.universalIdConfig));
    sb.append(',');
    sb.append("mrzConfig");
    sb.append('=');
    sb.append(((this.mrzConfig == null)?"<null>":this.mrzConfig));
    sb.append(',');
    sb.append("japaneseLandingPermissionConfig");
    sb.append('=');
    sb.append(((this.japaneseLandingPermissionConfig == null)?"<null>":this.japaneseLandingPermissionConfig));
    sb.append(',');
    sb.append("vehicleRegistrationCertificateConfig");
    sb.append('=');
    sb.append(((this.vehicleRegistrationCertificateConfig == null)?"<null>":this.vehicleRegistrationCertificateConfig));
    sb.append(',');
    sb.append("licensePlateConfig");
    sb.append('=');
    sb.append(((this.licensePlateConfig == null)?"<null>":this.licensePlateConfig));
    sb.append(',');
    sb.append("tinConfig");
    sb.append('=');
    sb.append(((this.tinConfig == null)?"<null>":this.tinConfig));
    sb.append(',');
    sb.append("tireSizeConfig");
    sb.append('=');
    sb.append(((this.tireSizeConfig == null)?"<null>":this.tireSizeConfig));
    sb.append(',');
    sb.append("commercialTireIdConfig");
    sb.append('=');
    sb.append(((this.commercialTireIdConfig == null)?"<null>":this.commercialTireIdConfig));
    sb.append(',');
    sb.append("tireMakeConfig");
    sb.append('=');
    sb.append(((this.tireMakeConfig == null)?"<null>":this.tireMakeConfig));
    sb.append(',');
    sb.append("vinConfig");
    sb.append('=');
    sb.append(((this.vinConfig == null)?"<null>":this.vinConfig));
    sb.append(',');
    sb.append("containerConfig");
    sb.append('=');
    sb.append(((this.containerConfig == null)?"<null>":this.containerConfig));
    sb.append(',');
    sb.append("ocrConfig");
    sb.append('=');
    sb.append(((this.ocrConfig == null)?"<null>":this.ocrConfig));
    sb.append(',');
    // The comma appended just before always ends the buffer here, so the else branch replaces it
    // with the closing bracket.
    if (sb.charAt(sb.length() - 1) != ',') {
      sb.append(']');
    } else {
      sb.setCharAt(sb.length() - 1, ']');
    }
    return sb.toString();
  }

  /**
   * Returns null unless a barcode config was set; apart from cancelOnResult, startScanDelay and
   * startVariables, no field here has a default, so every other getter can also return null.
   */
  public BarcodeConfig getBarcodeConfig() {
    return barcodeConfig;
  }

  /**
   * Boxed result; true on a fresh config, but null if a caller stored null.
   */
  public Boolean getCancelOnResult() {
    return cancelOnResult;
  }

  public CommercialTireIdConfig getCommercialTireIdConfig() {
    return commercialTireIdConfig;
  }

  public ContainerConfig getContainerConfig() {
    return containerConfig;
  }

  /**
   * No default, so null until set; equals and hashCode treat a null id like any other null field.
   */
  public String getId() {
    return id;
  }

  public JapaneseLandingPermissionConfig getJapaneseLandingPermissionConfig() {
    return japaneseLandingPermissionConfig;
  }

  public LicensePlateConfig getLicensePlateConfig() {
    return licensePlateConfig;
  }

  public MeterConfig getMeterConfig() {
    return meterConfig;
  }

  public MrzConfig getMrzConfig() {
    return mrzConfig;
  }

  public OcrConfig getOcrConfig() {
    return ocrConfig;
  }

  public OdometerConfig getOdometerConfig() {
    return odometerConfig;
  }

  /**
   * Boxed result; 0 on a fresh config, null if a caller stored null.
   */
  public Integer getStartScanDelay() {
    return startScanDelay;
  }

  /**
   * Returns the stored list itself, so adding or removing entries through it changes this config's
   * equals and hashCode results.
   */
  public List<StartVariable> getStartVariables() {
    return startVariables;
  }

  public TinConfig getTinConfig() {
    return tinConfig;
  }

  public TireMakeConfig getTireMakeConfig() {
    return tireMakeConfig;
  }

  public TireSizeConfig getTireSizeConfig() {
    return tireSizeConfig;
  }

  public UniversalIdConfig getUniversalIdConfig() {
    return universalIdConfig;
  }

  public VehicleRegistrationCertificateConfig getVehicleRegistrationCertificateConfig() {
    return vehicleRegistrationCertificateConfig;
  }

  public VinConfig getVinConfig() {
    return vinConfig;
  }

  public void setBarcodeConfig(BarcodeConfig barcodeConfig) {
    this.barcodeConfig = barcodeConfig;
  }

  /**
   * Accepts null; equals then matches only another config whose value is also null.
   */
  public void setCancelOnResult(Boolean cancelOnResult) {
    this.cancelOnResult = cancelOnResult;
  }

  public void setCommercialTireIdConfig(CommercialTireIdConfig commercialTireIdConfig) {
    this.commercialTireIdConfig = commercialTireIdConfig;
  }

  public void setContainerConfig(ContainerConfig containerConfig) {
    this.containerConfig = containerConfig;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setJapaneseLandingPermissionConfig(
      JapaneseLandingPermissionConfig japaneseLandingPermissionConfig) {
    this.japaneseLandingPermissionConfig = japaneseLandingPermissionConfig;
  }

  public void setLicensePlateConfig(LicensePlateConfig licensePlateConfig) {
    this.licensePlateConfig = licensePlateConfig;
  }

  public void setMeterConfig(MeterConfig meterConfig) {
    this.meterConfig = meterConfig;
  }

  public void setMrzConfig(MrzConfig mrzConfig) {
    this.mrzConfig = mrzConfig;
  }

  public void setOcrConfig(OcrConfig ocrConfig) {
    this.ocrConfig = ocrConfig;
  }

  public void setOdometerConfig(OdometerConfig odometerConfig) {
    this.odometerConfig = odometerConfig;
  }

  /**
   * Accepts null or any integer; no range check is done here.
   */
  public void setStartScanDelay(Integer startScanDelay) {
    this.startScanDelay = startScanDelay;
  }

  /**
   * Stores the given reference as is, so later changes to that list show up in this config; null
   * is accepted and toString then prints "<null>".
   */
  public void setStartVariables(List<StartVariable> startVariables) {
    this.startVariables = startVariables;
  }

  public void setTinConfig(TinConfig tinConfig) {
    this.tinConfig = tinConfig;
  }

  public void setTireMakeConfig(TireMakeConfig tireMakeConfig) {
    this.tireMakeConfig = tireMakeConfig;
  }

  public void setTireSizeConfig(TireSizeConfig tireSizeConfig) {
    this.tireSizeConfig = tireSizeConfig;
  }

  public void setUniversalIdConfig(UniversalIdConfig universalIdConfig) {
    this.universalIdConfig = universalIdConfig;
  }

  public void setVehicleRegistrationCertificateConfig(
      VehicleRegistrationCertificateConfig vehicleRegistrationCertificateConfig) {
    this.vehicleRegistrationCertificateConfig = vehicleRegistrationCertificateConfig;
  }

  public void setVinConfig(VinConfig vinConfig) {
    this.vinConfig = vinConfig;
  }
}
