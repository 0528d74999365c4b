/*
 * Abstract receiver for error, info, result, visual-feedback and run-skipped messages. The
 * constructor creates a native counterpart and then registers this instance with it through
 * AnylineCoreCallbackConnector_init_PluginCallback, passing the current ownership flag.
 */
package io.anyline2.core;

public abstract class PluginCallback {
  private long nativePtr;
  private boolean ownsMemory;

  protected PluginCallback(long cPtr, boolean cMemoryOwnership) {
    ownsMemory = cMemoryOwnership;
    nativePtr = cPtr;
  }

  protected static long getCPtr(PluginCallback obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    destroy();
  }

  public abstract void onError(String arg0);

  public abstract void onInfo(String arg0);

  public abstract void onResult(AnylineImage arg0, String arg1);

  public abstract void onVisualFeedback(String arg0);

  public abstract void onRunSkipped(String arg0);

  /**
   * Frees the native object only when owned, then zeroes the address so repeated calls and
   * finalize do nothing.
   */
  public synchronized void destroy() {
    if (nativePtr != 0) {
      if (ownsMemory) {
        ownsMemory = false;
        anyline_core_customJNI.destroy_PluginCallback(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public PluginCallback() {
    this(anyline_core_customJNI.new_PluginCallback(), true);
    anyline_core_customJNI.AnylineCoreCallbackConnector_init_PluginCallback(this, nativePtr, ownsMemory, true);
  }

}
