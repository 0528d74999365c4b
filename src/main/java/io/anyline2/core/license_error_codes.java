/*
 * Type-safe enumeration of license error codes whose integer values are read from native code
 * through license_exceptionJNI while the class initializes. swigToEnum maps a native integer back
 * to a constant, and toString gives the constant's name.
 */
package io.anyline2.core;

public final class license_error_codes {
  public final static license_error_codes LicenseKeyInvalid = new license_error_codes(license_exceptionJNI.LicenseKeyInvalid_get(), "LicenseKeyInvalid");
  public final static license_error_codes LicenseKeyExpired = new license_error_codes(license_exceptionJNI.LicenseKeyExpired_get(), "LicenseKeyExpired");
  public final static license_error_codes LicenseNotInitialized = new license_error_codes(license_exceptionJNI.LicenseNotInitialized_get(), "LicenseNotInitialized");
  public final static license_error_codes LicenseOfflineLimitExceeded = new license_error_codes(license_exceptionJNI.LicenseOfflineLimitExceeded_get(), "LicenseOfflineLimitExceeded");
  public final static license_error_codes LicenseNotAuthorized = new license_error_codes(license_exceptionJNI.LicenseNotAuthorized_get(), "LicenseNotAuthorized");
  public final static license_error_codes LicenseCallNotVerified = new license_error_codes(license_exceptionJNI.LicenseCallNotVerified_get(), "LicenseCallNotVerified");
  public final static license_error_codes LicenseInvalid = new license_error_codes(license_exceptionJNI.LicenseInvalid_get(), "LicenseInvalid");
  public final static license_error_codes LicenseBarbarianInvalid = new license_error_codes(license_exceptionJNI.LicenseBarbarianInvalid_get(), "LicenseBarbarianInvalid");
  public final static license_error_codes LicenseOnlineCheckFailed = new license_error_codes(license_exceptionJNI.LicenseOnlineCheckFailed_get(), "LicenseOnlineCheckFailed");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the value as an array index first and accepts it only if the entry there carries that
   * value; for example, 3 returns swigValues[3] directly when its swigValue is 3. Otherwise,
   * including for negative or too-large values, it scans every entry and throws
   * IllegalArgumentException if none matches.
   */
  public static license_error_codes swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + license_error_codes.class + " with value " + swigValue);
  }

  private license_error_codes(int swigValue, String swigName) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * Static fields initialize in textual order, so this array must stay below the constants it
   * lists or it would hold nulls. Its order also decides which value the index fast path in
   * swigToEnum finds.
   */
  private static license_error_codes[] swigValues = { LicenseKeyInvalid, LicenseKeyExpired, LicenseNotInitialized, LicenseOfflineLimitExceeded, LicenseNotAuthorized, LicenseCallNotVerified, LicenseInvalid, LicenseBarbarianInvalid, LicenseOnlineCheckFailed };
}
