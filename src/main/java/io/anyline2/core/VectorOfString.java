/*
 * Presents a native vector of strings as a java.util.List, where each operation calls into
 * license_checkJNI. add, add-at-index, remove and removeRange raise modCount, so AbstractList
 * iterators and subList views detect structural change; set() replaces in place and leaves it
 * alone. The public constructors allocate and own the native vector, which is freed once by
 * delete() or finalization. The protected constructor adopts an address with whatever ownership
 * its caller states.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

@SuppressWarnings({"unused", "WeakerAccess"})
public class VectorOfString extends AbstractList<String> implements RandomAccess {
  private transient long nativeHandle;
  protected transient boolean swigCMemOwn;

  protected VectorOfString(long nativeHandle, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.nativeHandle = nativeHandle;
  }

  protected static long getCPtr(VectorOfString obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  protected static long swigRelease(VectorOfString obj) {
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

  // Synchronized and idempotent: the handle is zeroed after the first call, and the native free
  // runs only while swigCMemOwn is set.
  public synchronized void delete() {
    if (nativeHandle != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_VectorOfString(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  /** Implements java.util.AbstractList.removeRange */
  protected void removeRange(int fromIndex, int toIndex) {
    // fromIndex is inclusive and toIndex exclusive, as AbstractList expects when a subList view is
    // cleared.
    modCount++;
    license_checkJNI.VectorOfString_doRemoveRange(nativeHandle, this, fromIndex, toIndex);
  }

  /** Implements java.util.List.get */
  public String get(int index) {
    return license_checkJNI.VectorOfString_doGet(nativeHandle, this, index);
  }

  /** Implements java.util.List.remove */
  public String remove(int index) {
    modCount++;
    return license_checkJNI.VectorOfString_doRemove(nativeHandle, this, index);
  }

  /** Implements java.util.List.set */
  public String set(int index, String el) {
    return license_checkJNI.VectorOfString_doSet(nativeHandle, this, index, el);
  }

  /** Implements java.util.List.add */
  public boolean add(String el) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_0(nativeHandle, this, el);
    // Always true, as List.add requires of a collection that accepted the element.
    return true;
  }

  public VectorOfString(String[] a) {
    this();
    // Reserving the array length first means the adds below need no regrowth.
    reserve(a.length);
    for (String e : a)
        add(e);
  }

  /** Implements java.util.List.add */
  public void add(int index, String el) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_1(nativeHandle, this, index, el);
  }

  public VectorOfString(Iterable<String> col) {
    this();
    // An Iterable gives no size up front, so this path adds without reserving.
    for (String e : col)
      add(e);
  }

  @Override
  public void clear() {
    license_checkJNI.VectorOfString_clear(nativeHandle, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public boolean isEmpty() {
    return license_checkJNI.VectorOfString_isEmpty(nativeHandle, this);
  }

  @Override
  public int size() {
    return ((int) license_checkJNI.VectorOfString_doSize(nativeHandle, this));
  }

  public void reserve(long newCapacity) {
    license_checkJNI.VectorOfString_reserve(nativeHandle, this, newCapacity);
  }

  public VectorOfString() {
    this(license_checkJNI.new_VectorOfString__SWIG_0(), true);
  }

  public VectorOfString(VectorOfString other) {
    this(license_checkJNI.new_VectorOfString__SWIG_1(getCPtr(other), other), true);
  }

  public VectorOfString(int count, String value) {
    this(license_checkJNI.new_VectorOfString__SWIG_2(count, value), true);
  }

  public long capacity() {
    return license_checkJNI.VectorOfString_capacity(nativeHandle, this);
  }
}
