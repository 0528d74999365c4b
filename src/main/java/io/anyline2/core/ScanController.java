/*
 * Drives a native scanner configured from JSON. The constructor takes the config, asset and schema
 * paths plus a PluginCallback and a NetworkInterface, and process feeds AnylineImage frames to it.
 * The ROI, asset path and reporting values can be changed on the live object, and cancel and
 * isProcessing stop and observe work. Plugin and result kinds come back from native calls as
 * integers and are mapped to the nested enums by swigToEnum.
 */
package io.anyline2.core;

public class ScanController {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected ScanController(long cPtr, boolean cMemoryOwnership) {
    swigCMemOwn = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(ScanController obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ScanController(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected static long swigRelease(ScanController obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativePtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  /**
   * Constants are numbered from 0 upward in declaration order through SwigNext, so BARCODE is 0
   * and VEHICLE_REGISTRATION_CERTIFICATE is 14. Reordering or inserting constants changes which
   * integer swigToEnum maps to each one.
   */
  public enum ResultType {
    BARCODE,
    ID,
    MRZ,
    OCR,
    METER,
    ODOMETER,
    LICENSE_PLATE,
    TIN,
    TIRE_SIZE,
    COMMERCIAL_TIRE_ID,
    TIRE_MAKE,
    CONTAINER,
    JAPANESE_LANDING_PERMISSION,
    VIN,
    VEHICLE_REGISTRATION_CERTIFICATE;

    /**
     * Each constant takes the next counter value as it is constructed.
     */
    private final int swigValue = SwigNext.next++;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the slot at index swigValue first, which hits whenever the values match positions.
     * Otherwise it scans every constant and throws IllegalArgumentException for an unknown
     * integer. Example: 3 finds swigValues[3], OCR, directly.
     */
    public static ResultType swigToEnum(int swigValue) {
      ResultType[] swigValues = ResultType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + ResultType.class + " with value " + swigValue);
    }

    // Counter kept outside the enum, whose constants cannot read its own static fields while initializing.
    private static final class SwigNext {
      private static int next;
    }
  }

  public enum PluginType {
    BARCODE,
    ID,
    OCR,
    METER,
    LICENSE_PLATE,
    TIRE;

    private final int swigValue = SwigNext.next++;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Same lookup as ResultType.swigToEnum. PluginType has six constants, BARCODE 0 through TIRE
     * 5, so 6 or -1 fails the direct check, finds nothing in the scan and throws.
     */
    public static PluginType swigToEnum(int swigValue) {
      PluginType[] swigValues = PluginType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + PluginType.class + " with value " + swigValue);
    }

    // Counter kept outside the enum, whose constants cannot read its own static fields while initializing.
    private static final class SwigNext {
      private static int next;
    }
  }

  /**
   * Static, so it decides the plugin type from a JSON config without building a controller.
   */
  public static PluginType getPluginTypeForJsonConfig(String json) {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginTypeForJsonConfig(json));
  }

  public ScanController(String jsonConfig, String assetPath, String schemaPath, PluginCallback callback, NetworkInterface networkInterface) {
    // A null callback or networkInterface is passed as address 0 by getCPtr.
    this(scan_controllerJNI.new_ScanController(jsonConfig, assetPath, schemaPath, PluginCallback.getCPtr(callback), NetworkInterface.getCPtr(networkInterface)), true);
  }

  public void setAssetPath(String assetPath) {
    scan_controllerJNI.ScanController_setAssetPath(nativePtr, this, assetPath);
  }

  public void setROI(ROI roi) {
    scan_controllerJNI.ScanController_setROI(nativePtr, this, ROI.getCPtr(roi), roi);
  }

  public String getKPluginConfigSchemaFileName() {
    return scan_controllerJNI.ScanController_kPluginConfigSchemaFileName_get(nativePtr, this);
  }

  public String getKPluginResultSchemaFileName() {
    return scan_controllerJNI.ScanController_kPluginResultSchemaFileName_get(nativePtr, this);
  }

  public void validateJson(String json, String schema, String schemaPath) {
    scan_controllerJNI.ScanController_validateJson(nativePtr, this, json, schema, schemaPath);
  }

  public String getID() {
    return scan_controllerJNI.ScanController_getID(nativePtr, this);
  }

  public boolean isProcessing() {
    return scan_controllerJNI.ScanController_isProcessing(nativePtr, this);
  }

  public ROI getROI() {
    // Each call returns a new wrapper marked as owned, which frees its native ROI when deleted.
    return new ROI(scan_controllerJNI.ScanController_getROI(nativePtr, this), true);
  }

  public void cancel() {
    scan_controllerJNI.ScanController_cancel(nativePtr, this);
  }

  /**
   * Declared to throw AnylineException. firstOfSequence is passed through to the native call
   * unchanged.
   */
  public void process(AnylineImage anylineImage, boolean firstOfSequence) throws AnylineException {
    scan_controllerJNI.ScanController_process(nativePtr, this, AnylineImage.getCPtr(anylineImage), firstOfSequence);
  }

  public void addReportingValues(String json) {
    scan_controllerJNI.ScanController_addReportingValues(nativePtr, this, json);
  }

  public PluginType getPluginType() {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginType(nativePtr, this));
  }

  public ResultType getResultType() {
    return ResultType.swigToEnum(scan_controllerJNI.ScanController_getResultType(nativePtr, this));
  }

}
