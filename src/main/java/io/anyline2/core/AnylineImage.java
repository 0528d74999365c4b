/*
 * Wraps a native image through a stored address and an ownership flag. The public constructors
 * build a native image from a byte array or a char vector, plus a ColorFormat and a size, and
 * every accessor passes the address to JNI. crop, rotate and flip act on the native image, and
 * crop returns a new image with its own ownership. delete frees the native image at most once and
 * only if owned, and finalize calls it. The nested ColorFormat numbers its constants in
 * declaration order and passes them to native code as integers.
 */
package io.anyline2.core;

public class AnylineImage {
	/**
	 * Address of the native image; delete sets it to 0.
	 */
	private transient long cPtr;
	/**
	 * Only when true does delete call the native destructor.
	 */
	private transient boolean cMemOwn;
  
  public AnylineImage crop(int x, int y, int width, int height) {
    // A zero address from the native crop becomes null; otherwise the new wrapper owns the cropped
    // image.
    long croppedPtr = anyline_imageJNI.AnylineImage_crop(cPtr, this, x, y, width, height);
    return (croppedPtr == 0) ? null : new AnylineImage(croppedPtr, true);
  }

	protected AnylineImage(long cPtr, boolean cMemoryOwn) {
		this.cMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
  

	/**
	 * Clearing the flag before the native call and then zeroing the address make repeated calls,
	 * including the one from finalize, free the image at most once.
	 */
	synchronized public void delete() {
		if (cPtr != 0) {
			if (cMemOwn) {
				cMemOwn = false;
				anyline_imageJNI.delete_AnylineImage(cPtr);
			}
			cPtr = 0;
		}
	}
  
  public byte[] getBuffer() {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_0(cPtr, this);
  }

  public VectorOfChar getBufferVector() {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_0(cPtr, this), true);
  }

  public byte[] getBuffer(ColorFormat format) {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_1(cPtr, this, format.swigValue());
  }

  public VectorOfChar getBufferVector(ColorFormat format) {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_1(cPtr, this, format.swigValue()), true);
  }

  /**
   * Each public constructor builds a new native image and passes true, so this wrapper owns and
   * later frees it.
   */
  public AnylineImage(VectorOfChar data, ColorFormat format, long width, long height, long rowStride) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_0(VectorOfChar.getCPtr(data), data, format.swigValue(), width, height, rowStride), true);
  }

  public AnylineImage(VectorOfChar data, ColorFormat format, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_1(VectorOfChar.getCPtr(data), data, format.swigValue(), width, height), true);
  }

  public AnylineImage(byte[] data, ColorFormat format, long width, long height, long rowStride) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_2(data, format.swigValue(), width, height, rowStride), true);
  }

  public AnylineImage(byte[] data, ColorFormat format, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_3(data, format.swigValue(), width, height), true);
  }

  /**
   * Maps null to address 0 so an absent image can be passed to native code.
   */
  protected static long getCPtr(AnylineImage obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override protected void finalize() {
    delete();
  }

  public void flip(boolean horizontal, boolean vertical) {
    anyline_imageJNI.AnylineImage_flip(cPtr, this, horizontal, vertical);
  }

  public long getChannels() {
    return anyline_imageJNI.AnylineImage_getChannels(cPtr, this);
  }

  public ColorFormat getColorFormat() {
    // Throws IllegalArgumentException if the native integer matches no constant.
    return ColorFormat.swigToEnum(anyline_imageJNI.AnylineImage_getColorFormat(cPtr, this));
  }

  public long getHeight() {
    return anyline_imageJNI.AnylineImage_getHeight(cPtr, this);
  }

  public long getWidth() {
    return anyline_imageJNI.AnylineImage_getWidth(cPtr, this);
  }

  public void rotate(int angle) {
    anyline_imageJNI.AnylineImage_rotate(cPtr, this, angle);
  }

  public enum ColorFormat {
    RGB,
    BGR,
    BGRA,
    RGBA,
    YUV,
    GRAY;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path indexes by the value, which works because values equal declaration positions;
     * for example 4 returns YUV at once, and 6 fails both checks and throws.
     */
    public static ColorFormat swigToEnum(int swigValue) {
      ColorFormat[] swigValues = ColorFormat.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ColorFormat swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ColorFormat.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ColorFormat() {
      // Each constant takes the next counter value, so RGB is 0 and GRAY is 5; the counter sits in
      // a nested class because an enum constructor cannot read the enum's own non-constant static
      // fields.
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static final class SwigNext {
      private static int next = 0;
    }
  }
	/**
	 * With false, delete only zeroes the address and no longer frees the native image.
	 */
	protected void swigSetCMemOwn(boolean own) {
		this.cMemOwn = own;
	}

}
