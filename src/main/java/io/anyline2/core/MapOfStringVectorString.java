/*
 * Presents a native map from strings to VectorOfString as a java.util.Map, holding only a native
 * address and an ownership flag. containsKey, get, put, remove, clear, isEmpty and size are
 * answered by license_checkJNI calls on that address. Lookups, inserts and removals find a key's
 * position and compare it with the end position to tell whether the key is present. entrySet walks
 * from begin to end and wraps each position in an IteratorEntry that reads and writes through its
 * iterator rather than holding copies.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapOfStringVectorString extends AbstractMap<String,VectorOfString> {
  /**
   * Native address of the map. Zero means there is none or it was already deleted, and getCPtr
   * exposes it for other native calls.
   */
  private transient long nativePtr;
  /**
   * True when this wrapper must free the native map. delete clears it before freeing, so the
   * native delete runs at most once.
   */
  protected transient boolean swigCMemOwn;

  protected MapOfStringVectorString(long cPtr, boolean cMemoryOwnership) {
    swigCMemOwn = cMemoryOwnership;
    nativePtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so callers can pass a null map as a zero address.
   */
  protected static long getCPtr(MapOfStringVectorString obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @SuppressWarnings("deprecation")
    protected void finalize() {
    delete();
  }

  /**
   * Frees the native map only when it is owned, then zeroes the address, so later calls, including
   * the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_MapOfStringVectorString(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Gives the address to a caller that takes over freeing it. It throws when this wrapper does not
   * own the memory, and it clears ownership first so that delete only zeroes the address without
   * freeing. A null wrapper yields 0.
   */
  protected static long swigRelease(MapOfStringVectorString obj) {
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

  /**
   * Wraps a native iterator position with the same address-and-ownership scheme as the map. Its
   * static helpers read, write, compare and advance a position.
   */
  static protected class Iterator {
    private transient long nativePtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwnership) {
      swigCMemOwn = cMemoryOwnership;
      nativePtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.nativePtr;
    }

    @SuppressWarnings("deprecation")
        protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (nativePtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          license_checkJNI.delete_MapOfStringVectorString_Iterator(nativePtr);
        }
        nativePtr = 0;
      }
    }

    protected static long swigRelease(Iterator obj) {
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

    static VectorOfString getValue(Iterator iterator) {
      return new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(iterator.nativePtr, iterator), true);
    }

    static String getKey(Iterator iterator) {
      return license_checkJNI.MapOfStringVectorString_Iterator_getKey(iterator.nativePtr, iterator);
    }

    static boolean notEqualTo(Iterator iterator, Iterator other) {
      return license_checkJNI.MapOfStringVectorString_Iterator_isNot(iterator.nativePtr, iterator, Iterator.getCPtr(other), other);
    }

    static void setValue(Iterator iterator, VectorOfString value) {
      license_checkJNI.MapOfStringVectorString_Iterator_setValue(iterator.nativePtr, iterator, VectorOfString.getCPtr(value), value);
    }

    /**
     * Returns a new owned Iterator for the following position instead of moving this one, so the
     * caller replaces its reference at each step.
     */
    static Iterator next(Iterator iterator) {
      return new Iterator(license_checkJNI.MapOfStringVectorString_Iterator_getNextUnchecked(iterator.nativePtr, iterator), true);
    }

  }

  /**
   * Entry whose key and value are read live through the bound iterator. The static helpers
   * dereference that iterator, so getKey and getValue cannot work until bind has set it.
   */
  static private class IteratorEntry implements Map.Entry<String,VectorOfString> {
      final MapOfStringVectorString owner;
      private Iterator iterator;

      IteratorEntry(MapOfStringVectorString self) {
      owner = self;
      iterator = null;
    }

    public final String getKey() {
      return Iterator.getKey(iterator);
    }

    public final VectorOfString getValue() {
      return Iterator.getValue(iterator);
    }

    /**
     * Reads the old value before writing so it can return it, as Map.Entry.setValue requires.
     */
    public final VectorOfString setValue(VectorOfString entry) {
      VectorOfString oldValue = getValue();
      Iterator.setValue(iterator, entry);
      return oldValue;
    }

    static Map.Entry<String,VectorOfString> bind(IteratorEntry entry, Iterator iterator) {
      entry.iterator = iterator;
      return entry;
    }
  }

  @Override
  public Set<Map.Entry<String,VectorOfString>> entrySet() {
    Set<Map.Entry<String,VectorOfString>> ret = new HashSet<Map.Entry<String,VectorOfString>>();
    Iterator end = new Iterator(license_checkJNI.MapOfStringVectorString_end(nativePtr, this), true);
    for (Iterator i = new Iterator(license_checkJNI.MapOfStringVectorString_begin(nativePtr, this), true); Iterator.notEqualTo(i, end); i = Iterator.next(i))
      ret.add(IteratorEntry.bind(new IteratorEntry(this), i));
    return ret;
  }

  @Override
  public boolean containsKey(Object key) {
    // A non-String key is answered false without any native call.
    return (!(key instanceof String)) ? false : license_checkJNI.MapOfStringVectorString_containsImpl(nativePtr, this, (String)key);
  }

  @Override
  public VectorOfString get(Object key) {
    // Returns null both for a non-String key and for a missing key. A find that lands on end means
    // the key is absent.
    if (!(key instanceof String))
      return null;
    Iterator  i = new Iterator(license_checkJNI.MapOfStringVectorString_find(nativePtr, this, (String)key), true),
              end = new Iterator(license_checkJNI.MapOfStringVectorString_end(nativePtr, this), true);
    return Iterator.notEqualTo(i, end) ? Iterator.getValue(i) : null;
  }

  @Override
  public VectorOfString put(String key, VectorOfString value) {
    // For an existing key, the old value is read, overwritten through the iterator and returned.
    // Otherwise the pair is inserted and null is returned, matching Map.put.
    Iterator i = new Iterator(license_checkJNI.MapOfStringVectorString_find(nativePtr, this, key), true);
    Iterator end = new Iterator(license_checkJNI.MapOfStringVectorString_end(nativePtr, this), true);
    if (Iterator.notEqualTo(i, end)) {
      VectorOfString oldValue = Iterator.getValue(i);
      Iterator.setValue(i, value);
      return oldValue;
    } else {
      license_checkJNI.MapOfStringVectorString_putUnchecked(nativePtr, this, key, VectorOfString.getCPtr(value), value);
      return null;
    }
  }

  @Override
  public VectorOfString remove(Object key) {
    if (!(key instanceof String))
      return null;
    Iterator i = new Iterator(license_checkJNI.MapOfStringVectorString_find(nativePtr, this, (String)key), true);
    Iterator end = new Iterator(license_checkJNI.MapOfStringVectorString_end(nativePtr, this), true);
    if (Iterator.notEqualTo(i, end)) {
      // The value is read before the position is erased, because the iterator refers to the
      // element being removed.
      VectorOfString oldValue = Iterator.getValue(i);
      license_checkJNI.MapOfStringVectorString_removeUnchecked(nativePtr, this, Iterator.getCPtr(i), i);
      return oldValue;
    } else {
      return null;
    }
  }

  public MapOfStringVectorString() {
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_0(), true);
  }

  /**
   * Creates a new owned native map from other's address. A null other passes address 0.
   */
  public MapOfStringVectorString(MapOfStringVectorString other) {
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_1(MapOfStringVectorString.getCPtr(other), other), true);
  }

  public void clear() {
    license_checkJNI.MapOfStringVectorString_clear(nativePtr, this);
  }

  public boolean isEmpty() {
    return license_checkJNI.MapOfStringVectorString_isEmpty(nativePtr, this);
  }

  public int size() {
    return license_checkJNI.MapOfStringVectorString_sizeImpl(nativePtr, this);
  }

}
