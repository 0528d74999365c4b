/*
 * Declares native entry points for a scan controller and its region of interest. These cover
 * construction and deletion by handle, processing images, cancelling, reporting, JSON validation,
 * and reading or writing ROI fields. Instance methods take a handle followed by the Java wrapper;
 * getPluginTypeForJsonConfig needs no instance.
 */
package io.anyline2.core;

public class scan_controllerJNI {
  public final static native void delete_ScanController(long l);
  /**
   * The image arrives as a handle, and copyBuffers is forwarded unchanged.
   */
  public final static native void ScanController_process(long cPtr, ScanController this_, long img, boolean copyBuffers);
  public final static native void ScanController_addReportingValues(long cPtr, ScanController this_, String reportingValuesJson);
  public final static native void ScanController_cancel(long cPtr, ScanController this_);
  public final static native String ScanController_getID(long cPtr, ScanController this_);
  public final static native int ScanController_getPluginType(long cPtr, ScanController this_);
  public final static native int ScanController_getPluginTypeForJsonConfig(String jsonString);
  public final static native int ScanController_getResultType(long cPtr, ScanController this_);
  public final static native boolean ScanController_isProcessing(long cPtr, ScanController this_);
  /**
   * Builds a controller from three strings and two handles, and returns the new native handle.
   */
  public final static native long new_ScanController(String jarg1, String jarg2, String jarg3, long jarg4, long jarg5);
  public final static native long ScanController_getROI(long cPtr, ScanController this_);
  /**
   * Sets the region from an ROI handle plus its wrapper, whereas getROI returns only a handle.
   */
  public final static native void ScanController_setROI(long cPtr, ScanController this_, long jarg2, ROI jarg2Director);
  public final static native void ROI_x_set(long cPtr, ROI this_, int value);
  public final static native int ROI_x_get(long cPtr, ROI this_);
  public final static native void ROI_y_set(long cPtr, ROI this_, int value);
  public final static native int ROI_y_get(long cPtr, ROI this_);
  public final static native void ROI_width_set(long cPtr, ROI this_, int value);
  public final static native int ROI_width_get(long cPtr, ROI this_);
  public final static native void ROI_height_set(long cPtr, ROI this_, int value);
  public final static native int ROI_height_get(long cPtr, ROI this_);
  public final static native void delete_ROI(long l);
  public final static native long new_ROI();
  /**
   * Validates json against schema along with an id; since it has no return value, it gives the
   * caller no result directly.
   */
  public final static native void ScanController_validateJson(long cPtr, ScanController this_, String json, String schema, String id);
  public final static native String ScanController_kPluginConfigSchemaFileName_get(long cPtr, ScanController this_);
  public final static native String ScanController_kPluginResultSchemaFileName_get(long cPtr, ScanController this_);
  public final static native void ScanController_setAssetPath(long cPtr, ScanController this_, String assetPath);
}
