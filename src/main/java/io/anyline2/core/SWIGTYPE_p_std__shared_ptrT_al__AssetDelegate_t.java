/*
 * Opaque holder for a native address. It never frees it and ignores the ownership flag passed to
 * its constructor.
 */
package io.anyline2.core;

public class SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t {
  private transient long nativePtr;

  protected SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t(long cPtr, boolean cMemoryOwnership) {
    nativePtr = cPtr;
  }

  protected SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t() {
    nativePtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_al__AssetDelegate_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

}
