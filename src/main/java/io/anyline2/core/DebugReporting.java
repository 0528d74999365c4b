/*
 * Type-safe enum pattern with four constants whose integer values are read from native code when
 * the class loads. swigToEnum maps a native integer back to a constant by trying it as an array
 * index first and then scanning.
 */
package io.anyline2.core;

public final class DebugReporting {
  public final static DebugReporting UNINITIALIZED = new DebugReporting("UNINITIALIZED", license_checkJNI.UNINITIALIZED_get());

  public final static DebugReporting OFF = new DebugReporting("OFF", license_checkJNI.OFF_get());

  public final static DebugReporting PING = new DebugReporting("PING", license_checkJNI.PING_get());

  public final static DebugReporting ON = new DebugReporting("ON", license_checkJNI.ON_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static DebugReporting swigToEnum(int swigValue) {
    // The index shortcut applies only where a native value equals its position 0 to 3; other
    // values fall to the scan, and a value matching no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DebugReporting.class + " with value " + swigValue);
  }

  private DebugReporting(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  /**
   * Declared after the constants, so static initialization has already built them when this array
   * is filled.
   */
  private static DebugReporting[] swigValues = { UNINITIALIZED, OFF, PING, ON };
  private final int swigValue;
  private final String swigName;
}
