/*
 * Declares the native entry points behind the trainer helpers: a context record of strings and two
 * versions, TrainerUtil calls that fetch a token or project config and report corrected results,
 * named string constants, and a Version type. A context comes either from new_TrainerContext and
 * its setters or from parseContext. It is then passed by address and wrapper to the context
 * overloads of TrainerUtil.
 */
package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 * Network interfaces are passed as raw pointers.
 */
public class trainer_utilsJNI {
  /**
   * A context made here is freed with delete_TrainerContext, as is one returned by parseContext.
   */
  public final static native long new_TrainerContext();
  public final static native void delete_TrainerContext(long l);
  /**
   * The Version getters return the address of the context's own member, not a copy.
   */
  public final static native long TrainerContext_anylineVersion_get(long cPtr, TrainerContext this_);
  /**
   * The Version setters take the new value as address plus wrapper; a getter's address points into
   * the context, so it stays valid only while the context lives.
   */
  public final static native void TrainerContext_anylineVersion_set(long cPtr, TrainerContext this_, long versionPtr, Version version);
  public final static native long TrainerContext_assetVersion_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_assetVersion_set(long cPtr, TrainerContext this_, long versionPtr, Version version);
  /**
   * The remaining fields are plain strings, each with a get and set pair.
   */
  public final static native String TrainerContext_apiKey_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_apiKey_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_apiUrl_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_apiUrl_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_assetID_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_assetID_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_authHeader_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_authHeader_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_configCacheDirectory_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_configCacheDirectory_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_productName_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_productName_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_projectID_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_projectID_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_stage_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_stage_set(long cPtr, TrainerContext this_, String value);
  public final static native String TrainerContext_tokenCacheDirectory_get(long cPtr, TrainerContext this_);
  public final static native void TrainerContext_tokenCacheDirectory_set(long cPtr, TrainerContext this_, String value);

  /**
   * Each TrainerUtil call has two overloads: SWIG_0 takes plain strings such as a token path or
   * project id, SWIG_1 takes a context by address plus wrapper. Every one returns a String and
   * needs a network interface pointer.
   */
  public final static native String TrainerUtil_getAuthToken__SWIG_0(String tokenPath, long networkInterfacePtr);
  public final static native String TrainerUtil_getAuthToken__SWIG_1(long contextPtr, TrainerContext context, long networkInterfacePtr);
  public final static native String TrainerUtil_getProjectConfig__SWIG_0(String tokenPath, long networkInterfacePtr);
  public final static native String TrainerUtil_getProjectConfig__SWIG_1(long contextPtr, TrainerContext context, long networkInterfacePtr);
  /**
   * Both overloads also take a workflow id and the corrected result as a JSON string.
   */
  public final static native String TrainerUtil_reportCorrectedResult__SWIG_0(String projectId, String workflowId, String correctedJson, long networkInterfacePtr);
  public final static native String TrainerUtil_reportCorrectedResult__SWIG_1(long contextPtr, TrainerContext context, String workflowId, String correctedJson, long networkInterfacePtr);
  /**
   * Each k_ getter returns a named string constant from native code, so the library must be loaded
   * first; two _default_value_ getters sit beside the auth header and url names.
   */
  public final static native String TrainerUtil_k_infoFileName_get();
  public final static native String TrainerUtil_k_tokenFileName_get();
  public final static native String TrainerUtil_k_configFileName_get();
  public final static native String TrainerUtil_k_apiKey_get();
  public final static native String TrainerUtil_k_projectID_get();
  public final static native String TrainerUtil_k_stage_get();
  public final static native String TrainerUtil_k_auth_header_get();
  public final static native String TrainerUtil_k_auth_header_default_value_get();
  public final static native String TrainerUtil_k_url_get();
  public final static native String TrainerUtil_k_assetID_get();
  public final static native String TrainerUtil_k_assetVersion_get();
  public final static native String TrainerUtil_k_anylineVersion_get();
  public final static native String TrainerUtil_k_url_default_value_get();
  public final static native String TrainerUtil_k_tokenCacheDirectory_get();
  public final static native String TrainerUtil_k_configCacheDirectory_get();
  public final static native String TrainerUtil_k_productName_get();
  /**
   * TrainerUtil objects can be made and freed here, though the calls above are static and take no
   * TrainerUtil address.
   */
  public final static native long new_TrainerUtil();
  public final static native void delete_TrainerUtil(long l);
  /**
   * Returns a new context that the caller owns.
   */
  public final static native long TrainerUtil_parseContext(String config);

  /**
   * SWIG_0 takes no input; SWIG_1 builds from a version string.
   */
  public final static native long new_Version__SWIG_0();
  public final static native long new_Version__SWIG_1(String version);
  public final static native void delete_Version(long l);
  /**
   * compare takes two versions, each by address plus wrapper, and returns an int.
   */
  public final static native int Version_compare(long cPtr, Version this_, long otherPtr, Version other);
  /**
   * Major, minor and patch are int fields, the suffix is a String, and getSuffixIteration returns
   * an int.
   */
  public final static native int Version_major_get(long cPtr, Version this_);
  public final static native void Version_major_set(long cPtr, Version this_, int value);
  public final static native int Version_minor_get(long cPtr, Version this_);
  public final static native void Version_minor_set(long cPtr, Version this_, int value);
  public final static native int Version_patch_get(long cPtr, Version this_);
  public final static native void Version_patch_set(long cPtr, Version this_, int value);
  public final static native String Version_suffix_get(long cPtr, Version this_);
  public final static native void Version_suffix_set(long cPtr, Version this_, String value);
  public final static native int Version_getSuffixIteration(long cPtr, Version this_);
  /**
   * isDefinite and isUndefined report two states, and toDefinite changes this version in place,
   * returning nothing.
   */
  public final static native boolean Version_isDefinite(long cPtr, Version this_);
  public final static native boolean Version_isUndefined(long cPtr, Version this_);
  public final static native void Version_toDefinite(long cPtr, Version this_);
  public final static native String Version_toString(long cPtr, Version this_);
}
