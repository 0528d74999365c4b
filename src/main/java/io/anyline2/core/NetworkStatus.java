/*
 * Maps each constant to an int code for native calls and back: the constructor draws codes from a
 * shared counter, and swigToEnum resolves a code to its constant.
 */
package io.anyline2.core;

/**
 * Outcome of a network call. The values follow declaration order: Success is 0, Failure is 1.
 */
public enum NetworkStatus {
  Success,
  Failure;

  public final int swigValue() {
    return swigValue;
  }

  public static NetworkStatus swigToEnum(int swigValue) {
    NetworkStatus[] swigValues = NetworkStatus.class.getEnumConstants();
    // Fast path: a code equal to its own index, such as 1, returns Failure without any scan; other
    // codes fall to the loop, and unknown ones like 2 throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NetworkStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NetworkStatus.class + " with value " + swigValue);
  }

  private NetworkStatus() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static final class SwigNext {
    private static int next = 0;
  }
}
