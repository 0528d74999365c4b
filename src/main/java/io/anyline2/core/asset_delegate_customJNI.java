package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 */
public class asset_delegate_customJNI {
  public final static native long new_AssetDelegate();
  public final static native void destroy_AssetDelegate(long l);
  /**
   * Binds the Java delegate to its native counterpart, which then calls the delegate's abstract
   * methods. weakGlobal makes the native side hold only a weak reference.
   */
  public final static native void AnylineCoreAssetDelegate_init_AssetDelegate(AssetDelegate self, long cPtr, boolean memOwn, boolean weakGlobal);
}
