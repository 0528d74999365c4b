/*
 * Wraps a native network result made of a NetworkStatus, response bytes and an integer status
 * code. Each getter reads its value from the native object through the stored address.
 */
package io.anyline2.core;

public class NetworkResult {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected NetworkResult(long cPtr, boolean cMemoryOwnership) {
    swigCMemOwn = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(NetworkResult obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees only when owned and then zeroes the address, so repeated calls are harmless.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_NetworkResult(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Throws unless owned. Otherwise it gives up ownership, zeroes this wrapper's address and
   * returns it.
   */
  protected static long swigRelease(NetworkResult obj) {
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

  public NetworkResult(NetworkStatus status, byte[] data, int statusCode) {
    // Passes the enum's integer value rather than the enum itself. getStatus maps the integer back
    // with swigToEnum.
    this(network_interfaceJNI.new_NetworkResult__SWIG_0(status.swigValue(), data, statusCode), true);
  }

  public NetworkResult(NetworkStatus status, byte[] data) {
    this(network_interfaceJNI.new_NetworkResult__SWIG_1(status.swigValue(), data), true);
  }

  public byte[] getData() {
    return network_interfaceJNI.NetworkResult_getData(nativePtr, this);
  }

  public NetworkStatus getStatus() {
    return NetworkStatus.swigToEnum(network_interfaceJNI.NetworkResult_getStatus(nativePtr, this));
  }

  public int getStatusCode() {
    return network_interfaceJNI.NetworkResult_getStatusCode(nativePtr, this);
  }

}
