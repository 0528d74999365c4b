/*
 * Opaque holder for a native address. It never frees it and ignores the ownership flag passed to
 * its constructor.
 */
package io.anyline2.core;

public class SWIGTYPE_p_Json__Value {
  private transient long nativePtr;

  protected SWIGTYPE_p_Json__Value(long cPtr, boolean cMemoryOwnership) {
    nativePtr = cPtr;
  }

  protected SWIGTYPE_p_Json__Value() {
    nativePtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_Json__Value obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected static long swigRelease(SWIGTYPE_p_Json__Value obj) {
    return getCPtr(obj);
  }

}
