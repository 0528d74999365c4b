/*
 * Java handle to a native license checker, got through getInstance, which wraps the native
 * instance without ownership. Methods forward to native code through the stored address. init
 * supplies the license key, bundle id, version, product, network interface and an extra string.
 * getLicenseInfo returns a LicenseInfo wrapper that owns its native object.
 */
package io.anyline2.core;

public class LicenseCheck {
	protected transient boolean swigCMemOwn;
	private transient long cPtr;

	protected LicenseCheck(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	/**
	 * Ownership is cleared before delete, so delete takes the path that does not throw and only
	 * zeroes the address.
	 */
	protected static long swigRelease(LicenseCheck obj) {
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
	 * Never frees native memory. On an owned address it clears ownership and throws
	 * UnsupportedOperationException before cPtr is zeroed, so a second call then zeroes it without
	 * throwing.
	 */
	synchronized public void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			cPtr = 0;
		}
	}
  
  protected static long getCPtr(LicenseCheck obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public static LicenseCheck getInstance() {
    // Passes false, so delete on this wrapper never reaches the throwing branch.
    return new LicenseCheck(license_checkJNI.LicenseCheck_getInstance(), false);
  }

  public static String getVersionString() {
    return license_checkJNI.LicenseCheck_getVersionString();
  }

  public LicenseInfo getLicenseInfo() {
    return new LicenseInfo(license_checkJNI.LicenseCheck_getLicenseInfo(cPtr, this), true);
  }

  public String getLicenseString() {
    return license_checkJNI.LicenseCheck_getLicenseString(cPtr, this);
  }

  public void init(String licenseKey, String bundleId, String version, String product, NetworkInterface ni, String extra) {
    license_checkJNI.LicenseCheck_init(cPtr, this, licenseKey, bundleId, version, product, NetworkInterface.getCPtr(ni), extra);
  }

  public boolean isInitialized() {
    return license_checkJNI.LicenseCheck_isInitialized(cPtr, this);
  }

  public void isValid(String product) {
    license_checkJNI.LicenseCheck_isValid(cPtr, this, product);
  }

  public void reset() {
    license_checkJNI.LicenseCheck_reset(cPtr, this);
  }

  public boolean showPopup() {
    return license_checkJNI.LicenseCheck_showPopup(cPtr, this);
  }

  public boolean showWatermark() {
    return license_checkJNI.LicenseCheck_showWatermark(cPtr, this);
  }

}
