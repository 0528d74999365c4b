/*
 * Declares the native entry points behind the image wrapper and its byte vector. Instance calls
 * take the object's native address followed by its Java wrapper, while constructors return a new
 * address. Each delete function frees one address, which must not be used afterwards.
 */
package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 * Colour formats travel as AnylineImage.ColorFormat.swigValue().
 */
public class anyline_imageJNI {
  /**
   * Images are built either over a native VectorOfChar passed as address plus wrapper, or from a
   * Java byte array; the two variants without rowStride leave the stride to the native side.
   */
  public final static native long new_AnylineImage__SWIG_0(long dataPtr, VectorOfChar data, int format, long width, long height, long rowStride);
  public final static native long new_AnylineImage__SWIG_1(long dataPtr, VectorOfChar data, int format, long width, long height);
  public final static native long new_AnylineImage__SWIG_2(byte[] data, int format, long width, long height, long rowStride);
  public final static native long new_AnylineImage__SWIG_3(byte[] data, int format, long width, long height);
  public final static native void delete_AnylineImage(long l);
  /**
   * Returns 0 for a rectangle outside the image, else a new image that the caller owns.
   */
  public final static native long AnylineImage_crop(long cPtr, AnylineImage this_, int x, int y, int width, int height);
  public final static native byte[] AnylineImage_getBuffer__SWIG_0(long cPtr, AnylineImage this_);
  public final static native byte[] AnylineImage_getBuffer__SWIG_1(long cPtr, AnylineImage this_, int format);
  /**
   * Returns a new vector that the caller owns.
   */
  public final static native long AnylineImage_getBufferVector__SWIG_0(long cPtr, AnylineImage this_);
  public final static native long AnylineImage_getBufferVector__SWIG_1(long cPtr, AnylineImage this_, int format);
  public final static native void AnylineImage_flip(long cPtr, AnylineImage this_, boolean horizontal, boolean vertical);
  /**
   * Width, height and channel count come back as long, while the colour format comes back as an
   * int code.
   */
  public final static native long AnylineImage_getChannels(long cPtr, AnylineImage this_);
  public final static native int AnylineImage_getColorFormat(long cPtr, AnylineImage this_);
  public final static native long AnylineImage_getHeight(long cPtr, AnylineImage this_);
  public final static native long AnylineImage_getWidth(long cPtr, AnylineImage this_);
  public final static native void AnylineImage_rotate(long cPtr, AnylineImage this_, int angle);

  public final static native long new_VectorOfChar__SWIG_0();
  public final static native long new_VectorOfChar__SWIG_1(long otherPtr, VectorOfChar other);
  /**
   * Builds count elements of value; elements cross the boundary as short rather than byte, here
   * and in every get, set, add and remove below.
   */
  public final static native long new_VectorOfChar__SWIG_2(int count, short value);
  public final static native void delete_VectorOfChar(long l);
  public final static native void VectorOfChar_doRemoveRange(long cPtr, VectorOfChar this_, int fromIndex, int toIndex);
  public final static native short VectorOfChar_doGet(long cPtr, VectorOfChar this_, int index);
  public final static native short VectorOfChar_doRemove(long cPtr, VectorOfChar this_, int index);
  public final static native short VectorOfChar_doSet(long cPtr, VectorOfChar this_, int index, short value);
  /**
   * SWIG_0 takes only a value, while SWIG_1 also takes the index to place it at.
   */
  public final static native void VectorOfChar_doAdd__SWIG_0(long cPtr, VectorOfChar this_, short value);
  public final static native void VectorOfChar_doAdd__SWIG_1(long cPtr, VectorOfChar this_, int index, short value);
  public final static native void VectorOfChar_clear(long cPtr, VectorOfChar this_);
  public final static native boolean VectorOfChar_isEmpty(long cPtr, VectorOfChar this_);
  /**
   * Size crosses as int, but reserve and capacity use long.
   */
  public final static native int VectorOfChar_doSize(long cPtr, VectorOfChar this_);
  public final static native void VectorOfChar_reserve(long cPtr, VectorOfChar this_, long n);
  public final static native long VectorOfChar_capacity(long cPtr, VectorOfChar this_);
}
