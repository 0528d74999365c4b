/*
 * Opaque holder for a native address that it never frees. swigRelease returns the same value as
 * getCPtr, because no ownership is tracked.
 */
package io.anyline2.core;

public class SWIGTYPE_p_std__vectorT_std__string_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__vectorT_std__string_t(long cPtr, boolean cMemoryOwnership) {
    nativePtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_std__string_t() {
    nativePtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  protected static long swigRelease(SWIGTYPE_p_std__vectorT_std__string_t obj) {
    return getCPtr(obj);
  }

}
