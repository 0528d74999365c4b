/*
 * Abstract Java callback for asset update events, backed by a native delegate object. The public
 * constructor creates that object, then hands this instance, its address and its ownership flag to
 * a native init call. Subclasses supply the four callbacks.
 */
package io.anyline2.core;

public abstract class AssetDelegate {
  private long cPtr;
  private boolean cMemOwn;

  /**
   * Frees the native object once and only when owned, then zeroes the address.
   */
  synchronized public void destroy() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        asset_delegate_customJNI.destroy_AssetDelegate(cPtr);
      }
      cPtr = 0;
    }
  }

	protected AssetDelegate(long cPtr, boolean cMemoryOwn) {
		this.cMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
  
  public AssetDelegate() {
    this(asset_delegate_customJNI.new_AssetDelegate(), true);
    asset_delegate_customJNI.AnylineCoreAssetDelegate_init_AssetDelegate(this, cPtr, cMemOwn, true);
  }

  protected static long getCPtr(AssetDelegate obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override protected void finalize() {
    destroy();
  }

  public abstract void onAssetDownloadProgress(String file, float factor);

  public abstract void onAssetUpdateAvailable(boolean updateAvailable);

  public abstract void onAssetUpdateError(String error);

  public abstract void onAssetUpdateFinished();

}
