/*
 * Java handle to a native asset service built from an update URL, a download directory, an
 * AssetDelegate observer and a NetworkInterface. Each method forwards to the native object through
 * the stored address. swigRelease can hand that address to another owner, after which delete no
 * longer frees it.
 */
package io.anyline2.core;

public class AssetService {
	protected transient boolean swigCMemOwn;
	private transient long cPtr;

	protected AssetService(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}

	/**
	 * Throws if this wrapper does not own the memory. Otherwise it clears ownership before calling
	 * delete, so delete only zeroes the address, and the old address is returned. Null yields 0.
	 */
	protected static long swigRelease(AssetService obj) {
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

	synchronized public void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				asset_serviceJNI.delete_AssetService(cPtr);
			}
			cPtr = 0;
		}
	}
  
  public AssetService(String updateUrl, String downloadDir, AssetDelegate observer, NetworkInterface networkInterface) {
    // The observer is passed both as an address and as the Java object, and this wrapper owns the
    // new service.
    this(asset_serviceJNI.new_AssetService(updateUrl, downloadDir, AssetDelegate.getCPtr(observer), observer, NetworkInterface.getCPtr(networkInterface)), true);
  }

  protected static long getCPtr(AssetService obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public void cancel() {
    asset_serviceJNI.AssetService_cancel(cPtr, this);
  }

  public void checkForUpdates() {
    asset_serviceJNI.AssetService_checkForUpdates(cPtr, this);
  }

  @Override protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_std__vectorT_std__string_t getFiles() {
    // The returned wrapper is created as owner of the native string vector.
    return new SWIGTYPE_p_std__vectorT_std__string_t(asset_serviceJNI.AssetService_getFiles(cPtr, this), true);
  }

  public String getFilesJsonString() {
    return asset_serviceJNI.AssetService_getFilesJsonString(cPtr, this);
  }

  public String getLocalValue(String key) {
    return asset_serviceJNI.AssetService_getLocalValue(cPtr, this, key);
  }

  public String getPath() {
    return asset_serviceJNI.AssetService_getPath(cPtr, this);
  }

  public String getReportingValues() {
    return asset_serviceJNI.AssetService_getReportingValues(cPtr, this);
  }

  public void update() {
    asset_serviceJNI.AssetService_update(cPtr, this);
  }

}
