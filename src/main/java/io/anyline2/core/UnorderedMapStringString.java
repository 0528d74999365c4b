/*
 * Presents a native string-to-string map as a java.util.Map. Lookups, insertions and removals each
 * ask native code for a find iterator and compare it with a fresh end iterator; if the two differ,
 * the key is present. entrySet() walks from begin to end and binds each position to an
 * UnorderedMapEntry, so the entries write through to native storage. Every Iterator wrapper here
 * is created owning its native iterator.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused", "WeakerAccess"})
public class UnorderedMapStringString extends AbstractMap<String, String> {
  private transient long nativeHandle;
  protected transient boolean swigCMemOwn;

  protected UnorderedMapStringString(long nativeHandle, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.nativeHandle = nativeHandle;
  }

  protected static long getCPtr(UnorderedMapStringString obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  protected static long swigRelease(UnorderedMapStringString obj) {
    long ptr = 0L;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.nativeHandle;
      obj.swigCMemOwn = false;
      obj.delete();
    }

    return ptr;
  }

  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_UnorderedMapStringString(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  /** Implements java.util.Map.containsKey */
  public boolean containsKey(Object obj) {
    // Non-String keys can never be stored, so they answer false without a native call.
    if (!(obj instanceof String)) return false;
    return network_interfaceJNI.UnorderedMapStringString_containsImpl(nativeHandle, this, (String) obj);
  }

  /** Implements java.util.Map.entrySet */
  public Set<Map.Entry<String, String>> entrySet() {
    // UnorderedMapEntry defines no equals or hashCode, so this set holds each entry by identity.
    HashSet<Map.Entry<String, String>> entries = new HashSet<Map.Entry<String,String>>();
    Iterator end = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativeHandle, this), true);
    // Each step's iterator is kept by its entry rather than reused, because getNext returns a new
    // wrapper and the entry still reads through the earlier one.
    for (Iterator i = new Iterator(network_interfaceJNI.UnorderedMapStringString_begin(nativeHandle, this), true);
         Iterator.isNot(i, end);
         i = Iterator.getNext(i)) {
      entries.add(UnorderedMapEntry.bind(new UnorderedMapEntry(this), i));
    }
    return entries;
  }

  /** Implements java.util.Map.get */
  public String get(Object obj) {
    // Returns null both for a missing key and for a non-String key.
    if (!(obj instanceof String)) return null;
    String arg0 = (String) obj;
    Iterator i = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativeHandle, this, arg0), true);
    if (Iterator.isNot(i, new Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativeHandle, this), true))) {
      return Iterator.getValue(i);
    } else {
      return null;
    }
  }

  /** Implements java.util.Map.put */
  public String put(String arg0, String arg1) {
    // Example: with {"a":"1"}, put("a","2") finds "a", overwrites through the iterator and returns
    // "1"; put("b","3") reaches end, inserts through putUnchecked and returns null.
    Iterator i = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativeHandle, this, arg0), true);
    if (Iterator.isNot(i, new Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativeHandle, this), true))) {
      String ret = Iterator.getValue(i);
      Iterator.setValue(i, arg1);
      return ret;
    } else {
      // Reached only after find has shown that the key is absent.
      network_interfaceJNI.UnorderedMapStringString_putUnchecked(nativeHandle, this, arg0, arg1);
      return null;
    }
  }

  /** Implements java.util.Map.remove */
  public String remove(Object obj) {
    if (!(obj instanceof String)) return null;
    String arg0 = (String) obj;
    Iterator i = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(nativeHandle, this, arg0), true);
    if (Iterator.isNot(i, new Iterator(network_interfaceJNI.UnorderedMapStringString_end(nativeHandle, this), true))) {
      // The value is read while the iterator still points at the entry, before the removal.
      String ret = Iterator.getValue(i);
      network_interfaceJNI.UnorderedMapStringString_removeUnchecked(nativeHandle, this, Iterator.getCPtr(i), i);
      return ret;
    } else {
      return null;
    }
  }

  @Override
  public void clear() {
    network_interfaceJNI.UnorderedMapStringString_clear(nativeHandle, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public boolean isEmpty() {
    return network_interfaceJNI.UnorderedMapStringString_isEmpty(nativeHandle, this);
  }

  @Override
  public int size() {
    // The native size arrives as a long and is narrowed to int, keeping its low 32 bits.
    return ((int) network_interfaceJNI.UnorderedMapStringString_sizeImpl(nativeHandle, this));
  }

  public UnorderedMapStringString() {
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_0(), true);
  }

  public UnorderedMapStringString(UnorderedMapStringString other) {
    // Copies from other through its address; the new wrapper owns the copy.
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_1(getCPtr(other), other), true);
  }

  // Native iterator wrapper with the same ownership rules as the map: an owning wrapper frees its
  // native iterator once, in delete() or in finalization.
  protected static class Iterator {
    private transient long nativeHandle;
    protected transient boolean swigCMemOwn;

    protected Iterator(long nativeHandle, boolean swigCMemOwn) {
      this.swigCMemOwn = swigCMemOwn;
      this.nativeHandle = nativeHandle;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.nativeHandle;
    }

    protected static long swigRelease(Iterator obj) {
      long ptr = 0L;
      if (obj != null) {
        if (!obj.swigCMemOwn)
          throw new RuntimeException("Cannot release ownership as memory is not owned");
        ptr = obj.nativeHandle;
        obj.swigCMemOwn = false;
        obj.delete();
      }

      return ptr;
    }

    public synchronized void delete() {
      if (nativeHandle != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          network_interfaceJNI.delete_UnorderedMapStringString_Iterator(nativeHandle);
        }
        nativeHandle = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

    /**
     * True while the two iterators point at different positions; this is both the loop test and
     * the found-key test.
     */
    static boolean isNot(Iterator arg0, Iterator arg1) {
      return network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(arg0.nativeHandle, arg0, Iterator.getCPtr(arg1), arg1);
    }

    static String getValue(Iterator obj) {
      return network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(obj.nativeHandle, obj);
    }

    static void setValue(Iterator obj, String arg1) {
      network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(obj.nativeHandle, obj, arg1);
    }

    static Iterator getNext(Iterator obj) {
      // entrySet calls this only after isNot has confirmed that obj is not the end position.
      return new Iterator(network_interfaceJNI.UnorderedMapStringString_Iterator_getNextUnchecked(obj.nativeHandle, obj), true);
    }

    static String getKey(Iterator obj) {
      return network_interfaceJNI.UnorderedMapStringString_Iterator_getKey(obj.nativeHandle, obj);
    }
  }
}
