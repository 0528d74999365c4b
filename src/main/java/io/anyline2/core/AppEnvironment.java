package io.anyline2.core;

/**
 * All public operations are static calls on one native environment shared by every caller.
 * Instances only carry a pointer and its ownership flag.
 */
public class AppEnvironment {
	protected transient boolean swigCMemOwn;
	private transient long cPtr;
	protected AppEnvironment(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	/**
	 * Hands the native pointer to the caller. It throws if this wrapper does not own the pointer,
	 * then clears ownership so that delete forgets the pointer without freeing it. Null gives 0.
	 */
	protected static long swigRelease(AppEnvironment obj) {
		long ptr = 0;
		if (obj != null) {
			if (!obj.swigCMemOwn)
				throw new RuntimeException("Cannot release ownership as memory is not owned");
			ptr = obj.cPtr;
			obj.swigCMemOwn = false;
			obj.delete();
		}
		return ptr;
	}

	/**
	 * Idempotent. It frees native memory only when owned, and always zeroes cPtr.
	 */
	synchronized public void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				app_environmentJNI.delete_AppEnvironment(cPtr);
			}
			cPtr = 0;
		}
	}
/**!
 * Returns the BuildNumber associated with the AnylineSDK used
 */
  public static String anylineBuildNumber() {
    return app_environmentJNI.AppEnvironment_anylineBuildNumber();
  }

/**!
 * Returns the Version Number associated with the AnylineSDK used
 */
  public static String anylineVersionNumber() {
    return app_environmentJNI.AppEnvironment_anylineVersionNumber();
  }

/**!
 * Returns the App Bundle Id string
 */
  public static String appBundleId() {
    return app_environmentJNI.AppEnvironment_appBundleId();
  }

/**!
 * Returns the App Version Name string
 */
  public static String appVersionNumber() {
    return app_environmentJNI.AppEnvironment_appVersionNumber();
  }

/**!
 * Returns the Device Name
 */
  public static String deviceType() {
    return app_environmentJNI.AppEnvironment_deviceType();
  }

/**!
 * Returns the environment path
 */
  public static String envPath() {
    return app_environmentJNI.AppEnvironment_envPath();
  }

  protected static long getCPtr(AppEnvironment obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Acts on static native state, so the change is seen by every later static call until reset.
   */
  public static void initWithJsonString(String json) {
    app_environmentJNI.AppEnvironment_initWithJsonString(json);
  }

  public static String jsonString() {
    return app_environmentJNI.AppEnvironment_jsonString();
  }

/**!
 * Returns the Os Version
 */
  public static String osVersion() {
    return app_environmentJNI.AppEnvironment_osVersion();
  }

/**!
 * Returns the Platform name
 */
  public static String platform() {
    return app_environmentJNI.AppEnvironment_platform();
  }

  public static void reset() {
    app_environmentJNI.AppEnvironment_reset();
  }

/**!
 * Returns a unique identifier string for this Device
 */
  public static String uuid() {
    return app_environmentJNI.AppEnvironment_uuid();
  }

  @Override protected void finalize() {
    delete();
  }

}
