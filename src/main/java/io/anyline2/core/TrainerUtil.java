package io.anyline2.core;

/** Utility to help configure anyline with values from the trainer. */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TrainerUtil {
  /**
   * Get the API authorization header token for the Trainer, reading the context from the given
   * path.
   *
   * @param tokenPath path to read the context from
   * @param networkInterface the network interface for making requests.
   * @see #getAuthToken(TrainerContext, NetworkInterface)
   */
  public static String getAuthToken(String tokenPath, NetworkInterface networkInterface) {
    // Reads the context from tokenPath rather than from a TrainerContext object.
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_0(
        tokenPath, NetworkInterface.getCPtr(networkInterface));
  }

  /**
   * Get the API authorization header token for the Trainer
   *
   * @param context Which customer SDK to use & other context
   * @param networkInterface the network interface for making requests.
   */
  public static String getAuthToken(TrainerContext context, NetworkInterface networkInterface) {
    // A null context passes a handle of 0 to the native call.
    return trainer_utilsJNI.TrainerUtil_getAuthToken__SWIG_1(
        TrainerContext.getCPtr(context), context, NetworkInterface.getCPtr(networkInterface));
  }

  /**
   * Variant of {@link #getProjectConfig(TrainerContext, NetworkInterface)} taking a path instead
   * of a context.
   *
   * @param tokenPath path to read the context from
   * @param networkInterface the network interface for making requests.
   */
  public static String getProjectConfig(String tokenPath, NetworkInterface networkInterface) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_0(
        tokenPath, NetworkInterface.getCPtr(networkInterface));
  }

  /**
   * Get the project configuration for the given context.
   *
   * @param context Which customer SDK to use & other context
   * @param networkInterface the network interface for making requests.
   * @return config as a String.
   */
  public static String getProjectConfig(
      TrainerContext context,
      NetworkInterface networkInterface) {
    return trainer_utilsJNI.TrainerUtil_getProjectConfig__SWIG_1(
        TrainerContext.getCPtr(context),
        context,
        NetworkInterface.getCPtr(networkInterface));
  }

  /**
   * Report a corrected scan result.
   *
   * @param networkInterface the network interface for making requests.
   * @see #reportCorrectedResult(TrainerContext, String, String, NetworkInterface)
   */
  public static String reportCorrectedResult(
      String projectId,
      String workflowId,
      String correctedJson,
      NetworkInterface networkInterface) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_0(
        projectId, workflowId, correctedJson, NetworkInterface.getCPtr(networkInterface));
  }

  /**
   * Report a corrected scan result.
   *
   * @param context Which customer SDK to use & other context
   * @param networkInterface the network interface for making requests.
   */
  public static String reportCorrectedResult(
      TrainerContext context,
      String workflowId,
      String correctedJson,
      NetworkInterface networkInterface) {
    return trainer_utilsJNI.TrainerUtil_reportCorrectedResult__SWIG_1(
        TrainerContext.getCPtr(context),
        context,
        workflowId,
        correctedJson,
        NetworkInterface.getCPtr(networkInterface));
  }

  // Each constant is fetched from native code when the class initializes. If any of these calls
  // fails, TrainerUtil cannot initialize and none of its static methods are usable.
  public final static String k_infoFileName = trainer_utilsJNI.TrainerUtil_k_infoFileName_get();
  public final static String k_tokenFileName = trainer_utilsJNI.TrainerUtil_k_tokenFileName_get();
  public final static String k_configFileName = trainer_utilsJNI.TrainerUtil_k_configFileName_get();
  public final static String k_apiKey = trainer_utilsJNI.TrainerUtil_k_apiKey_get();
  public final static String k_projectID = trainer_utilsJNI.TrainerUtil_k_projectID_get();
  public final static String k_stage = trainer_utilsJNI.TrainerUtil_k_stage_get();
  public final static String k_auth_header = trainer_utilsJNI.TrainerUtil_k_auth_header_get();
  // Kept as a separate constant from k_auth_header. This one holds the value to use when no header
  // is given, the other holds the key.
  public final static String k_auth_header_default_value =
      trainer_utilsJNI.TrainerUtil_k_auth_header_default_value_get();
  public final static String k_url = trainer_utilsJNI.TrainerUtil_k_url_get();
  public final static String k_assetID = trainer_utilsJNI.TrainerUtil_k_assetID_get();
  public final static String k_assetVersion = trainer_utilsJNI.TrainerUtil_k_assetVersion_get();
  public final static String k_anylineVersion = trainer_utilsJNI.TrainerUtil_k_anylineVersion_get();
  public final static String k_url_default_value =
      trainer_utilsJNI.TrainerUtil_k_url_default_value_get();
  public final static String k_tokenCacheDirectory =
      trainer_utilsJNI.TrainerUtil_k_tokenCacheDirectory_get();
  public final static String k_configCacheDirectory =
      trainer_utilsJNI.TrainerUtil_k_configCacheDirectory_get();
  public final static String k_productName = trainer_utilsJNI.TrainerUtil_k_productName_get();

  // The utility's methods are all static and need no instance. This handle only matters for
  // wrappers built through the constructors below.
  private transient long nativeHandle;
  protected transient boolean swigCMemOwn;

  protected TrainerUtil(long nativeHandle, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.nativeHandle = nativeHandle;
  }

  protected static long getCPtr(TrainerUtil obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  protected static long swigRelease(TrainerUtil obj) {
    long ptr = 0L;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativeHandle;
      obj.swigCMemOwn = false;
      obj.delete();
    }

    return ptr;
  }

  // Frees the native object at most once and only when owned. Afterwards the handle stays 0.
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_TrainerUtil(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public TrainerUtil() {
    // The new native object is owned here and freed by delete or finalize.
    this(trainer_utilsJNI.new_TrainerUtil(), true);
  }

  /** Parses a trainer context from the given string. */
  public static TrainerContext parseContext(String config) {
    // The returned context owns the native object created by parsing. The caller's delete, or
    // finalization, frees it.
    return new TrainerContext(trainer_utilsJNI.TrainerUtil_parseContext(config), true);
  }
}
