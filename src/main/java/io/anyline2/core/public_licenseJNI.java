package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 */
public class public_licenseJNI {
  public final static native long new_PublicLicense();
  public final static native void delete_PublicLicense(long l);
  public final static native String PublicLicense_getVersionString();
  public final static native boolean PublicLicense_isLicenseValid();
}
