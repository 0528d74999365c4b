/*
 * Java view of a native license record whose fields are read and written one at a time through JNI
 * getters and setters. The public constructor creates and owns a new native record, and
 * LicenseCheck.getLicenseInfo also returns an owned wrapper. Collection getters wrap the native
 * address without ownership, or return null for a zero address. Collection setters pass both the
 * native address and the Java wrapper. The debug reporting field crosses as an integer converted
 * through DebugReporting, and the other fields are plain ints, booleans or a string.
 */
package io.anyline2.core;

public class LicenseInfo {
	protected transient boolean swigCMemOwn;
	private transient long cPtr;

	protected LicenseInfo(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	/**
	 * Hands the native address to a new owner. It throws if this wrapper is not the owner;
	 * otherwise it clears the flag before delete, so delete only zeroes cPtr, and returns the old
	 * address. Null gives 0.
	 */
	protected static long swigRelease(LicenseInfo obj) {
		long ptr = 0;
		if (obj != null) {
			if (!obj.swigCMemOwn)
				throw new RuntimeException("Cannot release ownership as memory is not owned");
			ptr = obj.cPtr;
			obj.swigCMemOwn = false;
			obj.delete();
		}
		return ptr;
	}

	/**
	 * Frees the native record at most once and only when owned; finalize also calls it.
	 */
	synchronized public void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				license_checkJNI.delete_LicenseInfo(cPtr);
			}
			cPtr = 0;
		}
	}
  
  public MapOfStringVectorString getAppIdentifiers() {
    // The map wrapper is created without ownership, so deleting it never frees native memory; a
    // zero address gives null.
    long valuePtr = license_checkJNI.LicenseInfo_appIdentifiers_get(cPtr, this);
    return (valuePtr == 0) ? null : new MapOfStringVectorString(valuePtr, false);
  }

  public VectorOfString getPlatforms() {
    // Same non-owning pattern as getAppIdentifiers: null for a zero address, otherwise a wrapper
    // that frees nothing.
    long valuePtr = license_checkJNI.LicenseInfo_platforms_get(cPtr, this);
    return (valuePtr == 0) ? null : new VectorOfString(valuePtr, false);
  }

  public VectorOfString getScopes() {
    long valuePtr = license_checkJNI.LicenseInfo_scopes_get(cPtr, this);
    return (valuePtr == 0) ? null : new VectorOfString(valuePtr, false);
  }

  public VectorOfString getSupportedBarcodeFormats() {
    long valuePtr = license_checkJNI.LicenseInfo_supportedBarcodeFormats_get(cPtr, this);
    return (valuePtr == 0) ? null : new VectorOfString(valuePtr, false);
  }

  public LicenseInfo() {
    // Creates a new native record owned by this wrapper.
    this(license_checkJNI.new_LicenseInfo(), true);
  }

  /**
   * Null maps to 0, so an absent record can be passed to native code.
   */
  protected static long getCPtr(LicenseInfo obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override protected void finalize() {
    delete();
  }

  public boolean getAdvancedBarcode() {
    return license_checkJNI.LicenseInfo_advancedBarcode_get(cPtr, this);
  }

  public DebugReporting getDebugReporting() {
    // Throws IllegalArgumentException if the native field holds a value that matches none of the
    // four DebugReporting constants.
    return DebugReporting.swigToEnum(license_checkJNI.LicenseInfo_debugReporting_get(cPtr, this));
  }

  public int getLicenseKeyMajorVersion() {
    return license_checkJNI.LicenseInfo_licenseKeyMajorVersion_get(cPtr, this);
  }

  public int getLicenseKeyMinorVersion() {
    return license_checkJNI.LicenseInfo_licenseKeyMinorVersion_get(cPtr, this);
  }

  public int getMajorVersion() {
    return license_checkJNI.LicenseInfo_majorVersion_get(cPtr, this);
  }

  public int getMaxDaysNotReported() {
    return license_checkJNI.LicenseInfo_maxDaysNotReported_get(cPtr, this);
  }

  public int getMinorVersion() {
    return license_checkJNI.LicenseInfo_minorVersion_get(cPtr, this);
  }

  public boolean getMultiBarcode() {
    return license_checkJNI.LicenseInfo_multiBarcode_get(cPtr, this);
  }

  public boolean getShowPopup() {
    return license_checkJNI.LicenseInfo_showPopup_get(cPtr, this);
  }

  public boolean getShowWatermark() {
    return license_checkJNI.LicenseInfo_showWatermark_get(cPtr, this);
  }

  public int getToleranceDays() {
    return license_checkJNI.LicenseInfo_toleranceDays_get(cPtr, this);
  }

  public String getValidDate() {
    return license_checkJNI.LicenseInfo_validDate_get(cPtr, this);
  }

  public void setAdvancedBarcode(boolean other) {
    license_checkJNI.LicenseInfo_advancedBarcode_set(cPtr, this, other);
  }

  public void setAppIdentifiers(MapOfStringVectorString other) {
    license_checkJNI.LicenseInfo_appIdentifiers_set(cPtr, this, MapOfStringVectorString.getCPtr(other), other);
  }

  public void setDebugReporting(DebugReporting other) {
    // other must not be null, since swigValue() is called on it directly.
    license_checkJNI.LicenseInfo_debugReporting_set(cPtr, this, other.swigValue());
  }

  public void setLicenseKeyMajorVersion(int other) {
    license_checkJNI.LicenseInfo_licenseKeyMajorVersion_set(cPtr, this, other);
  }

  public void setLicenseKeyMinorVersion(int other) {
    license_checkJNI.LicenseInfo_licenseKeyMinorVersion_set(cPtr, this, other);
  }

  public void setMajorVersion(int other) {
    license_checkJNI.LicenseInfo_majorVersion_set(cPtr, this, other);
  }

  public void setMaxDaysNotReported(int other) {
    license_checkJNI.LicenseInfo_maxDaysNotReported_set(cPtr, this, other);
  }

  public void setMinorVersion(int other) {
    license_checkJNI.LicenseInfo_minorVersion_set(cPtr, this, other);
  }

  public void setMultiBarcode(boolean other) {
    license_checkJNI.LicenseInfo_multiBarcode_set(cPtr, this, other);
  }

  public void setPlatforms(VectorOfString other) {
    license_checkJNI.LicenseInfo_platforms_set(cPtr, this, VectorOfString.getCPtr(other), other);
  }

  public void setScopes(VectorOfString other) {
    license_checkJNI.LicenseInfo_scopes_set(cPtr, this, VectorOfString.getCPtr(other), other);
  }

  public void setShowPopup(boolean other) {
    license_checkJNI.LicenseInfo_showPopup_set(cPtr, this, other);
  }

  public void setShowWatermark(boolean other) {
    license_checkJNI.LicenseInfo_showWatermark_set(cPtr, this, other);
  }

  public void setSupportedBarcodeFormats(VectorOfString other) {
    license_checkJNI.LicenseInfo_supportedBarcodeFormats_set(cPtr, this, VectorOfString.getCPtr(other), other);
  }

  /**
   * There is no Java-side check, so a negative day count reaches native code unchanged.
   */
  public void setToleranceDays(int other) {
    license_checkJNI.LicenseInfo_toleranceDays_set(cPtr, this, other);
  }

  public void setValidDate(String other) {
    license_checkJNI.LicenseInfo_validDate_set(cPtr, this, other);
  }

}
