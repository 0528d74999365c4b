/*
 * Abstract Java side of a native network interface offering get and post, with or without headers,
 * each returning an owned NetworkResult. The no-argument constructor creates the native object and
 * then registers this Java instance with it through director_connect. Ownership can be released or
 * taken back, and each change is mirrored on the native side through change_ownership.
 */
package io.anyline2.core;

public abstract class NetworkInterface {
  private transient long nativePtr;
  private transient boolean ownsMemory;

  protected NetworkInterface(long cPtr, boolean cMemoryOwnership) {
    ownsMemory = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(NetworkInterface obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (ownsMemory) {
        ownsMemory = false;
        network_interfaceJNI.delete_NetworkInterface(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public NetworkResult get(String url, UnorderedMapStringString headers) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_get__SWIG_0(nativePtr, this, url, UnorderedMapStringString.getCPtr(headers), headers), true);
  }

  public NetworkResult post(String url, String data, UnorderedMapStringString headers) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_post__SWIG_0(nativePtr, this, url, data, UnorderedMapStringString.getCPtr(headers), headers), true);
  }

  /**
   * Drops ownership before delete, so the address is zeroed without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    network_interfaceJNI.NetworkInterface_change_ownership(this, nativePtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    network_interfaceJNI.NetworkInterface_change_ownership(this, nativePtr, true);
  }

  public NetworkResult get(String url) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_get__SWIG_1(nativePtr, this, url), true);
  }

  public NetworkResult post(String url, String data) {
    return new NetworkResult(network_interfaceJNI.NetworkInterface_post__SWIG_1(nativePtr, this, url, data), true);
  }

  public NetworkInterface() {
    this(network_interfaceJNI.new_NetworkInterface(), true);
    // Runs after the native object exists, so the connect call receives a valid address.
    network_interfaceJNI.NetworkInterface_director_connect(this, nativePtr, true, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    ownsMemory = own;
  }

}
