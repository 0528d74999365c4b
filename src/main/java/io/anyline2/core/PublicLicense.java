/*
 * Wraps a native license object. Its two static methods query the version string and license
 * validity without needing an instance, while instances only manage a native address and its
 * ownership.
 */
package io.anyline2.core;

public class PublicLicense {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected PublicLicense(long cPtr, boolean cMemoryOwnership) {
    swigCMemOwn = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(PublicLicense obj) {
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
        public_licenseJNI.delete_PublicLicense(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Throws when the memory is not owned. Otherwise it gives up ownership and returns the address,
   * leaving this wrapper's address zero.
   */
  protected static long swigRelease(PublicLicense obj) {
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

  public static String getVersionString() {
    return public_licenseJNI.PublicLicense_getVersionString();
  }

  public static boolean isLicenseValid() {
    return public_licenseJNI.PublicLicense_isLicenseValid();
  }

  public PublicLicense() {
    this(public_licenseJNI.new_PublicLicense(), true);
  }

}
