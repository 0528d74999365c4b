package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 */
public class asset_serviceJNI {
  /**
   * The delegate goes with its pointer; the network interface is passed as a raw pointer only.
   */
  public final static native long new_AssetService(String updateUrl, String downloadDir, long delegatePtr, AssetDelegate delegate, long networkInterfacePtr);
  public final static native void delete_AssetService(long l);
  public final static native void AssetService_cancel(long cPtr, AssetService this_);
  public final static native void AssetService_checkForUpdates(long cPtr, AssetService this_);
  public final static native void AssetService_update(long cPtr, AssetService this_);
  /**
   * Returns the address of the service's own file list, which its wrapper never frees.
   */
  public final static native long AssetService_getFiles(long cPtr, AssetService this_);
  public final static native String AssetService_getFilesJsonString(long cPtr, AssetService this_);
  public final static native String AssetService_getLocalValue(long cPtr, AssetService this_, String key);
  public final static native String AssetService_getPath(long cPtr, AssetService this_);
  public final static native String AssetService_getReportingValues(long cPtr, AssetService this_);
}
