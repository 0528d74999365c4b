/*
 * Binds Java to a native network module. Native methods create, call and free NetworkInterface,
 * NetworkResult, and a string-to-string map with its iterator. The static SwigDirector methods are
 * entry points through which native code runs a Java NetworkInterface's get and post. Each native
 * instance method takes a handle followed by the Java wrapper it came from. The static block runs
 * module initialisation once, when the class loads, before any of these methods can be used.
 */
package io.anyline2.core;

public class network_interfaceJNI {
  static {
    swig_module_init();
  }

  /**
   * Wraps the native headers map without ownership (false), so the Java map never frees memory
   * that native code still holds. It then returns the handle of the result, or 0 when get returns
   * null.
   */
  public static long SwigDirector_NetworkInterface_get__SWIG_0(NetworkInterface self, String url, long headers) {
    return NetworkResult.getCPtr(self.get(url, new UnorderedMapStringString(headers, false)));
  }

  public static long SwigDirector_NetworkInterface_get__SWIG_1(NetworkInterface self, String url) {
    return NetworkResult.getCPtr(self.get(url));
  }

  /**
   * Same wrapping as the get callbacks: the headers are borrowed, not owned, and a null result
   * becomes handle 0.
   */
  public static long SwigDirector_NetworkInterface_post__SWIG_0(NetworkInterface self, String url, String body, long headers) {
    return NetworkResult.getCPtr(self.post(url, body, new UnorderedMapStringString(headers, false)));
  }

  public static long SwigDirector_NetworkInterface_post__SWIG_1(NetworkInterface self, String url, String body) {
    return NetworkResult.getCPtr(self.post(url, body));
  }

  public final static native long new_NetworkInterface();
  public final static native long NetworkInterface_get__SWIG_0(long jarg1, NetworkInterface jarg1Director, String jarg2, long jarg3, UnorderedMapStringString jarg3Director);
  public final static native long NetworkInterface_get__SWIG_1(long jarg1, NetworkInterface jarg1Director, String jarg2);
  public final static native long NetworkInterface_post__SWIG_0(long jarg1, NetworkInterface jarg1Director, String jarg2, String jarg3, long jarg4, UnorderedMapStringString jarg4Director);
  public final static native long NetworkInterface_post__SWIG_1(long jarg1, NetworkInterface jarg1Director, String jarg2, String jarg3);
  public final static native void delete_NetworkInterface(long jarg1);
  /**
   * Links a Java NetworkInterface to its native object, passing the handle along with the
   * ownership and weak-reference flags.
   */
  public final static native void NetworkInterface_director_connect(NetworkInterface obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Moves ownership of the native object to or from Java, depending on take_or_release.
   */
  public final static native void NetworkInterface_change_ownership(NetworkInterface obj, long cptr, boolean take_or_release);

  /**
   * The two overloads differ only in the trailing int argument; both return a new native handle.
   */
  public final static native long new_NetworkResult__SWIG_0(int jarg1, byte[] jarg2, int jarg3);
  public final static native long new_NetworkResult__SWIG_1(int jarg1, byte[] jarg2);
  public final static native int NetworkResult_getStatus(long jarg1, NetworkResult jarg1Director);
  public final static native byte[] NetworkResult_getData(long jarg1, NetworkResult jarg1Director);
  public final static native int NetworkResult_getStatusCode(long jarg1, NetworkResult jarg1Director);
  public final static native void delete_NetworkResult(long jarg1);

  public final static native long new_UnorderedMapStringString__SWIG_0();
  /**
   * Takes an existing map's handle and wrapper, whereas the other overload takes no arguments.
   */
  public final static native long new_UnorderedMapStringString__SWIG_1(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native void UnorderedMapStringString_removeUnchecked(long jarg1, UnorderedMapStringString jarg1Director, long itarg1, UnorderedMapStringString.Iterator jarg2);
  public final static native void delete_UnorderedMapStringString(long jarg1);

  public final static native String UnorderedMapStringString_Iterator_getKey(long jarg1, UnorderedMapStringString.Iterator jarg1Director);
  public final static native String UnorderedMapStringString_Iterator_getValue(long jarg1, UnorderedMapStringString.Iterator jarg1Director);
  public final static native void UnorderedMapStringString_Iterator_setValue(long jarg1, UnorderedMapStringString.Iterator jarg1Director, String value);
  /**
   * Compares two iterators by handle. Used with end and getNextUnchecked, this lets Java walk the
   * map starting from begin.
   */
  public final static native boolean UnorderedMapStringString_Iterator_isNot(long jarg1, UnorderedMapStringString.Iterator jarg1Director, long jarg2, UnorderedMapStringString.Iterator jarg2Director);
  public final static native long UnorderedMapStringString_Iterator_getNextUnchecked(long jarg1, UnorderedMapStringString.Iterator jarg1Director);
  public final static native void delete_UnorderedMapStringString_Iterator(long jarg1);

  public final static native void UnorderedMapStringString_clear(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native boolean UnorderedMapStringString_containsImpl(long jarg1, UnorderedMapStringString jarg1Director, String jarg2);
  public final static native int UnorderedMapStringString_sizeImpl(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native boolean UnorderedMapStringString_isEmpty(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native void UnorderedMapStringString_putUnchecked(long jarg1, UnorderedMapStringString jarg1Director, String jarg2, String jarg3);
  /**
   * begin, end and find each return a new iterator handle; find also takes the key to look up.
   */
  public final static native long UnorderedMapStringString_begin(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native long UnorderedMapStringString_end(long jarg1, UnorderedMapStringString jarg1Director);
  public final static native long UnorderedMapStringString_find(long jarg1, UnorderedMapStringString jarg1Director, String jarg2);

  private final static native void swig_module_init();
}
