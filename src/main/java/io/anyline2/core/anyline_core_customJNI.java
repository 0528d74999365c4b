package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 */
public class anyline_core_customJNI {
  public final static native long new_PluginCallback();
  public final static native void destroy_PluginCallback(long l);
  /**
   * Binds the Java callback to its native counterpart, which then calls onResult, onInfo, onError,
   * onVisualFeedback and onRunSkipped. weakGlobal makes the native side hold only a weak reference.
   */
  public final static native void AnylineCoreCallbackConnector_init_PluginCallback(PluginCallback self, long cPtr, boolean memOwn, boolean weakGlobal);
}
