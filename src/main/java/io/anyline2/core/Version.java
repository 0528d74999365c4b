/*
 * Wraps a native version object held as a long handle, forwarding each getter, setter, comparison
 * and string conversion to trainer_utilsJNI together with the handle and the Java object. The
 * swigCMemOwn flag decides whether the native object is freed. delete, finalize and swigRelease
 * all go through delete, which zeroes the handle so later calls pass 0.
 */
package io.anyline2.core;

public class Version {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected Version(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  /**
   * Hands the native object over to the caller. It throws unless this wrapper owns the object, and
   * a null argument gives 0. Ownership is cleared first, so the following delete only zeroes the
   * handle without freeing anything, and the old handle is returned.
   */
  protected static long swigRelease(Version obj) {
    long ptr = 0L;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: a second call finds the handle already 0 and does nothing. A
   * non-owning wrapper drops its handle without freeing native memory.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        trainer_utilsJNI.delete_Version(cPtr);
      }
      cPtr = 0;
    }
  }

  public Version() {
    this(trainer_utilsJNI.new_Version__SWIG_0(), true);
  }

  public Version(String ver) {
    this(trainer_utilsJNI.new_Version__SWIG_1(ver), true);
  }

  protected static long getCPtr(Version obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public int compare(Version b) {
    return trainer_utilsJNI.Version_compare(cPtr, this, Version.getCPtr(b), b);
  }

  public int getMajor() {
    return trainer_utilsJNI.Version_major_get(cPtr, this);
  }

  public int getMinor() {
    return trainer_utilsJNI.Version_minor_get(cPtr, this);
  }

  public int getPatch() {
    return trainer_utilsJNI.Version_patch_get(cPtr, this);
  }

  public String getSuffix() {
    return trainer_utilsJNI.Version_suffix_get(cPtr, this);
  }

  public int getSuffixIteration() {
    return trainer_utilsJNI.Version_getSuffixIteration(cPtr, this);
  }

  public boolean isDefinite() {
    return trainer_utilsJNI.Version_isDefinite(cPtr, this);
  }

  public boolean isUndefined() {
    return trainer_utilsJNI.Version_isUndefined(cPtr, this);
  }

  public void setMajor(int value) {
    trainer_utilsJNI.Version_major_set(cPtr, this, value);
  }

  public void setMinor(int value) {
    trainer_utilsJNI.Version_minor_set(cPtr, this, value);
  }

  public void setPatch(int value) {
    trainer_utilsJNI.Version_patch_set(cPtr, this, value);
  }

  public void setSuffix(String value) {
    trainer_utilsJNI.Version_suffix_set(cPtr, this, value);
  }

  public void toDefinite() {
    trainer_utilsJNI.Version_toDefinite(cPtr, this);
  }

  public String toString() {
    return trainer_utilsJNI.Version_toString(cPtr, this);
  }

}
