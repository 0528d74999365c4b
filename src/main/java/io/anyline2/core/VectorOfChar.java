/*
 * Presents a native vector as a java.util.List of Short, where each list operation calls into
 * anyline_imageJNI. Operations that change the length raise AbstractList's modCount, so the
 * iterators AbstractList hands out fail fast on concurrent change, while set() replaces in place
 * and leaves modCount alone. Wrappers built by the public constructors own the native vector and
 * free it once, through delete() or finalization.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Equivalent to an STL Vector containing Character's. Implements a Java List. */
@SuppressWarnings({"unused", "WeakerAccess"})
public class VectorOfChar extends AbstractList<Short> implements RandomAccess {
  private transient long nativeHandle;
  protected transient boolean swigCMemOwn;

  protected VectorOfChar(long nativeHandle, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.nativeHandle = nativeHandle;
  }

  protected static long getCPtr(VectorOfChar obj) {
    return (obj == null) ? 0 : obj.nativeHandle;
  }

  protected static long swigRelease(VectorOfChar obj) {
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
        anyline_imageJNI.delete_VectorOfChar(nativeHandle);
      }
      nativeHandle = 0;
    }
  }

  /** Implements java.util.AbstractList.removeRange */
  protected void removeRange(int fromIndex, int toIndex) {
    // Reached through AbstractList, for instance when a subList view is cleared; fromIndex is
    // inclusive and toIndex exclusive.
    modCount++;
    anyline_imageJNI.VectorOfChar_doRemoveRange(nativeHandle, this, fromIndex, toIndex);
  }

  /** Implements java.util.List.get */
  public Short get(int index) {
    return anyline_imageJNI.VectorOfChar_doGet(nativeHandle, this, index);
  }

  /** Implements java.util.List.remove */
  public Short remove(int index) {
    modCount++;
    return anyline_imageJNI.VectorOfChar_doRemove(nativeHandle, this, index);
  }

  /** Implements java.util.List.set */
  public Short set(int index, Short el) {
    // Unboxing a null element throws NullPointerException before any native call.
    short arg1 = el;
    return anyline_imageJNI.VectorOfChar_doSet(nativeHandle, this, index, arg1);
  }

  /** Implements java.util.List.add */
  public boolean add(Short el) {
    modCount++;
    short arg0 = el;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(nativeHandle, this, arg0);
    return true;
  }

  public VectorOfChar(short[] a) {
    this();
    // Reserving a.length up front lets the adds that follow fill the vector without repeated
    // growth.
    reserve(a.length);
    for (short e : a)
        add(e);
  }

  /** Implements java.util.List.add */
  public void add(int index, Short el) {
    modCount++;
    short arg1 = el;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_1(nativeHandle, this, index, arg1);
  }

  public VectorOfChar(Iterable<Short> col) {
    this();
    // No reserve here, since an Iterable does not report its size in advance.
    for (Short e : col)
      add(e);
  }

  @Override
  public void clear() {
    anyline_imageJNI.VectorOfChar_clear(nativeHandle, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public boolean isEmpty() {
    return anyline_imageJNI.VectorOfChar_isEmpty(nativeHandle, this);
  }

  @Override
  public int size() {
    return ((int) anyline_imageJNI.VectorOfChar_doSize(nativeHandle, this));
  }

  public void reserve(long newCapacity) {
    anyline_imageJNI.VectorOfChar_reserve(nativeHandle, this, newCapacity);
  }

  public VectorOfChar() {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_0(), true);
  }

  public VectorOfChar(VectorOfChar other) {
    // Copies from other through its address; the new wrapper owns the copy.
    this(anyline_imageJNI.new_VectorOfChar__SWIG_1(getCPtr(other), other), true);
  }

  public VectorOfChar(int count, short value) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_2(count, value), true);
  }

  public long capacity() {
    return anyline_imageJNI.VectorOfChar_capacity(nativeHandle, this);
  }
}
