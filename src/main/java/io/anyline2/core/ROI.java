/*
 * Holds a rectangle of x, y, width and height stored in a native struct. Each getter and setter
 * reads or writes that field through scan_controllerJNI using the address, so no values are kept
 * in Java. ScanController.setROI takes these objects and ScanController.getROI returns them.
 */
package io.anyline2.core;

public class ROI {
  private transient long nativePtr;
  protected transient boolean swigCMemOwn;

  protected ROI(long cPtr, boolean cMemoryOwnership) {
    swigCMemOwn = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(ROI obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native struct only when owned. ROIs returned by ScanController.getROI are created as
   * owned.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ROI(nativePtr);
      }
      nativePtr = 0;
    }
  }

  protected static long swigRelease(ROI obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativePtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public int getX() {
    return scan_controllerJNI.ROI_x_get(nativePtr, this);
  }

  public void setX(int value) {
    scan_controllerJNI.ROI_x_set(nativePtr, this, value);
  }

  public int getY() {
    return scan_controllerJNI.ROI_y_get(nativePtr, this);
  }

  public void setY(int value) {
    scan_controllerJNI.ROI_y_set(nativePtr, this, value);
  }

  public int getWidth() {
    return scan_controllerJNI.ROI_width_get(nativePtr, this);
  }

  public void setWidth(int value) {
    scan_controllerJNI.ROI_width_set(nativePtr, this, value);
  }

  public int getHeight() {
    return scan_controllerJNI.ROI_height_get(nativePtr, this);
  }

  public void setHeight(int value) {
    scan_controllerJNI.ROI_height_set(nativePtr, this, value);
  }

  /**
   * Creates and owns a new native ROI. Its field values are whatever the native constructor sets.
   */
  public ROI() {
    this(scan_controllerJNI.new_ROI(), true);
  }

}
