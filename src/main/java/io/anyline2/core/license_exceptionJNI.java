package io.anyline2.core;

/**
 * This class loads no library itself. The licence error codes come from native code; the library
 * must be loaded before license_error_codes is first touched.
 */
public class license_exceptionJNI {
  public final static native int LicenseKeyInvalid_get();
  public final static native int LicenseKeyExpired_get();
  public final static native int LicenseNotInitialized_get();
  public final static native int LicenseOfflineLimitExceeded_get();
  public final static native int LicenseNotAuthorized_get();
  public final static native int LicenseCallNotVerified_get();
  public final static native int LicenseInvalid_get();
  public final static native int LicenseBarbarianInvalid_get();
  public final static native int LicenseOnlineCheckFailed_get();
}
