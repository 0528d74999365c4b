/*
 * Wraps a native trainer context record and exposes each of its fields through a getter and setter
 * pair that calls into trainer_utilsJNI. The public constructor allocates a new native record and
 * owns it. The protected constructor adopts an existing address with whatever ownership its caller
 * passes, as TrainerUtil.parseContext does with ownership true. delete() frees the record at most
 * once, and only while swigCMemOwn is set; it is reached directly, from finalize() or from
 * swigRelease().
 */
package io.anyline2.core;

/** Information about current context for the Trainer. */
@SuppressWarnings({"unused", "WeakerAccess"})
public class TrainerContext {
  // Address of the native record; zero means there is none, either from the start or after
  // delete().
  private transient long nativeHandle;
  protected transient boolean swigCMemOwn;

  protected TrainerContext(long nativeHandle, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.nativeHandle = nativeHandle;
  }

  protected static long getCPtr(TrainerContext obj) {
    // A null wrapper maps to address zero, so callers can pass an absent context straight through
    // to native code.
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  protected static long swigRelease(TrainerContext obj) {
    long ptr = 0L;
    if (obj != null) {
      // Releasing requires ownership: a borrowed wrapper throws rather than hand out an address it
      // does not own.
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativeHandle;
      // Clearing the flag first makes delete() zero the handle without freeing it, so the caller
      // receives a live address and this wrapper is left empty.
      obj.swigCMemOwn = false;
      obj.delete();
    }

    return ptr;
  }

  public synchronized void delete() {
    // A second call sees handle zero and does nothing; synchronized so that two concurrent calls
    // cannot both free the record.
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_TrainerContext(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  /** Anyline SDK Version */
  public Version getAnylineVersion() {
    long cPtr = trainer_utilsJNI.TrainerContext_anylineVersion_get(nativeHandle, this);
    // The Version is built with ownership false, so deleting or finalizing it never frees the
    // object it points at; a zero address yields null.
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  /** Asset Version from Trainer */
  public Version getAssetVersion() {
    long cPtr = trainer_utilsJNI.TrainerContext_assetVersion_get(nativeHandle, this);
    return (cPtr == 0) ? null : new Version(cPtr, false);
  }

  public TrainerContext() {
    this(trainer_utilsJNI.new_TrainerContext(), true);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public String getApiKey() {
    return trainer_utilsJNI.TrainerContext_apiKey_get(nativeHandle, this);
  }

  public String getApiUrl() {
    return trainer_utilsJNI.TrainerContext_apiUrl_get(nativeHandle, this);
  }

  public String getAssetID() {
    return trainer_utilsJNI.TrainerContext_assetID_get(nativeHandle, this);
  }

  public String getAuthHeader() {
    return trainer_utilsJNI.TrainerContext_authHeader_get(nativeHandle, this);
  }

  public String getConfigCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_configCacheDirectory_get(nativeHandle, this);
  }

  public String getProductName() {
    return trainer_utilsJNI.TrainerContext_productName_get(nativeHandle, this);
  }

  public String getProjectID() {
    return trainer_utilsJNI.TrainerContext_projectID_get(nativeHandle, this);
  }

  public String getStage() {
    return trainer_utilsJNI.TrainerContext_stage_get(nativeHandle, this);
  }

  public String getTokenCacheDirectory() {
    return trainer_utilsJNI.TrainerContext_tokenCacheDirectory_get(nativeHandle, this);
  }

  public void setAnylineVersion(Version value) {
    trainer_utilsJNI.TrainerContext_anylineVersion_set(
        nativeHandle, this, Version.getCPtr(value), value);
  }

  public void setApiKey(String value) {
    trainer_utilsJNI.TrainerContext_apiKey_set(nativeHandle, this, value);
  }

  public void setApiUrl(String value) {
    trainer_utilsJNI.TrainerContext_apiUrl_set(nativeHandle, this, value);
  }

  public void setAssetID(String value) {
    trainer_utilsJNI.TrainerContext_assetID_set(nativeHandle, this, value);
  }

  public void setAssetVersion(Version value) {
    trainer_utilsJNI.TrainerContext_assetVersion_set(
        nativeHandle, this, Version.getCPtr(value), value);
  }

  public void setAuthHeader(String value) {
    trainer_utilsJNI.TrainerContext_authHeader_set(nativeHandle, this, value);
  }

  public void setConfigCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_configCacheDirectory_set(nativeHandle, this, value);
  }

  public void setProductName(String value) {
    trainer_utilsJNI.TrainerContext_productName_set(nativeHandle, this, value);
  }

  public void setProjectID(String value) {
    trainer_utilsJNI.TrainerContext_projectID_set(nativeHandle, this, value);
  }

  public void setStage(String value) {
    trainer_utilsJNI.TrainerContext_stage_set(nativeHandle, this, value);
  }

  public void setTokenCacheDirectory(String value) {
    trainer_utilsJNI.TrainerContext_tokenCacheDirectory_set(nativeHandle, this, value);
  }
}
