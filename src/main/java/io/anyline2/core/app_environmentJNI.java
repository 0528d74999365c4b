/*
 * Declares static native entry points for a process-wide app environment. It has string getters
 * for device, app and library details, a JSON export, and initWithJsonString and reset to set or
 * clear that state.
 */
package io.anyline2.core;

public class app_environmentJNI {
  public final static native String AppEnvironment_uuid();
  public final static native String AppEnvironment_appBundleId();
  public final static native String AppEnvironment_platform();
  public final static native String AppEnvironment_deviceType();
  public final static native String AppEnvironment_osVersion();
  public final static native String AppEnvironment_envPath();
  public final static native String AppEnvironment_appVersionNumber();
  public final static native String AppEnvironment_anylineBuildNumber();
  public final static native String AppEnvironment_anylineVersionNumber();
  public final static native String AppEnvironment_jsonString();
  public final static native void AppEnvironment_initWithJsonString(String appEnvironmentJson);
  public final static native void AppEnvironment_reset();
  /**
   * Unlike the other entries, this one takes a native handle to free.
   */
  public final static native void delete_AppEnvironment(long l);
}
