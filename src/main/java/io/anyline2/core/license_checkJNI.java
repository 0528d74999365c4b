/*
 * Declares the native entry points behind the licence check, the licence record and the string
 * containers it uses. LicenseCheck is reached through getInstance, which takes no object, and its
 * later calls take that address plus the wrapper. The record exposes each field as a get and set
 * pair. The map and vector sections give native containers Java-style access through iterators,
 * indexes and sizes.
 */
package io.anyline2.core;

/**
 * This class loads no library itself. These calls need the native library loaded beforehand.
 * Container getters of LicenseInfo return the address of the record's own member, not a copy.
 */
public class license_checkJNI {
  /**
   * Each of these four returns an int constant held in native code, so the values are only known
   * once the library is loaded.
   */
  public final static native int UNINITIALIZED_get();
  public final static native int OFF_get();
  public final static native int PING_get();
  public final static native int ON_get();

  /**
   * Static, like getVersionString: it takes no address, unlike the instance calls below, which
   * need the address it returns.
   */
  public final static native long LicenseCheck_getInstance();
  public final static native String LicenseCheck_getVersionString();
  /**
   * Returns a new record that the caller owns.
   */
  public final static native long LicenseCheck_getLicenseInfo(long cPtr, LicenseCheck this_);
  public final static native String LicenseCheck_getLicenseString(long cPtr, LicenseCheck this_);
  /**
   * Reports a refused licence by throwing LicenseException. The network interface is passed as a
   * raw pointer only.
   */
  public final static native void LicenseCheck_init(long cPtr, LicenseCheck this_, String licenseKey, String licensePath, String bundleId, String platform, long networkInterfacePtr, String extra);
  public final static native boolean LicenseCheck_isInitialized(long cPtr, LicenseCheck this_);
  /**
   * isValid returns nothing, so its outcome can only show as a thrown exception or a change on the
   * native side.
   */
  public final static native void LicenseCheck_isValid(long cPtr, LicenseCheck this_, String product);
  public final static native void LicenseCheck_reset(long cPtr, LicenseCheck this_);
  /**
   * These two ask the check itself, while showPopup_get and showWatermark_get below read the
   * same-named fields of a LicenseInfo record.
   */
  public final static native boolean LicenseCheck_showPopup(long cPtr, LicenseCheck this_);
  public final static native boolean LicenseCheck_showWatermark(long cPtr, LicenseCheck this_);

  /**
   * Records from here or from getLicenseInfo are freed with delete_LicenseInfo, once and only by
   * their owner.
   */
  public final static native long new_LicenseInfo();
  public final static native void delete_LicenseInfo(long l);
  /**
   * Container setters take the new map or vector as address plus wrapper; a getter's address
   * points into the record, so it stays valid only while the record lives.
   */
  public final static native long LicenseInfo_appIdentifiers_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_appIdentifiers_set(long cPtr, LicenseInfo this_, long mapPtr, MapOfStringVectorString map);
  public final static native long LicenseInfo_platforms_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_platforms_set(long cPtr, LicenseInfo this_, long vectorPtr, VectorOfString vector);
  public final static native long LicenseInfo_scopes_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_scopes_set(long cPtr, LicenseInfo this_, long vectorPtr, VectorOfString vector);
  public final static native long LicenseInfo_supportedBarcodeFormats_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_supportedBarcodeFormats_set(long cPtr, LicenseInfo this_, long vectorPtr, VectorOfString vector);
  /**
   * Flags cross as boolean, counts and version numbers as int, and validDate as a String.
   */
  public final static native boolean LicenseInfo_advancedBarcode_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_advancedBarcode_set(long cPtr, LicenseInfo this_, boolean value);
  public final static native boolean LicenseInfo_multiBarcode_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_multiBarcode_set(long cPtr, LicenseInfo this_, boolean value);
  public final static native boolean LicenseInfo_showPopup_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_showPopup_set(long cPtr, LicenseInfo this_, boolean value);
  public final static native boolean LicenseInfo_showWatermark_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_showWatermark_set(long cPtr, LicenseInfo this_, boolean value);
  public final static native int LicenseInfo_debugReporting_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_debugReporting_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_licenseKeyMajorVersion_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_licenseKeyMajorVersion_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_licenseKeyMinorVersion_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_licenseKeyMinorVersion_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_majorVersion_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_majorVersion_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_maxDaysNotReported_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_maxDaysNotReported_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_minorVersion_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_minorVersion_set(long cPtr, LicenseInfo this_, int value);
  public final static native int LicenseInfo_toleranceDays_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_toleranceDays_set(long cPtr, LicenseInfo this_, int value);
  public final static native String LicenseInfo_validDate_get(long cPtr, LicenseInfo this_);
  public final static native void LicenseInfo_validDate_set(long cPtr, LicenseInfo this_, String value);

  /**
   * SWIG_0 takes no input; SWIG_1 builds from another map given by address plus wrapper.
   */
  public final static native long new_MapOfStringVectorString__SWIG_0();
  public final static native long new_MapOfStringVectorString__SWIG_1(long otherPtr, MapOfStringVectorString other);
  public final static native void delete_MapOfStringVectorString(long l);
  /**
   * Iterators are native objects of their own, freed separately from the map they walk.
   */
  public final static native void delete_MapOfStringVectorString_Iterator(long l);
  /**
   * Returns a new copy of the value that the caller owns.
   */
  public final static native long MapOfStringVectorString_Iterator_getValue(long cPtr, MapOfStringVectorString.Iterator this_);
  public final static native String MapOfStringVectorString_Iterator_getKey(long cPtr, MapOfStringVectorString.Iterator this_);
  /**
   * begin, end, find and getNextUnchecked return iterator addresses and isNot compares two of
   * them, so a walk can run from begin, stepping with getNextUnchecked, while isNot against end
   * stays true; with two keys that takes two steps.
   */
  public final static native boolean MapOfStringVectorString_Iterator_isNot(long cPtr, MapOfStringVectorString.Iterator this_, long otherPtr, MapOfStringVectorString.Iterator other);
  /**
   * setValue writes a vector under the iterator's key, passed as address plus wrapper.
   */
  public final static native void MapOfStringVectorString_Iterator_setValue(long cPtr, MapOfStringVectorString.Iterator this_, long vectorPtr, VectorOfString vector);
  public final static native long MapOfStringVectorString_Iterator_getNextUnchecked(long cPtr, MapOfStringVectorString.Iterator this_);
  public final static native long MapOfStringVectorString_begin(long cPtr, MapOfStringVectorString this_);
  public final static native long MapOfStringVectorString_end(long cPtr, MapOfStringVectorString this_);
  /**
   * find gives an iterator for the key, while containsImpl answers only yes or no.
   */
  public final static native long MapOfStringVectorString_find(long cPtr, MapOfStringVectorString this_, String key);
  public final static native boolean MapOfStringVectorString_containsImpl(long cPtr, MapOfStringVectorString this_, String key);
  /**
   * putUnchecked takes the key and vector; removeUnchecked takes an iterator, so removing by key
   * means calling find first.
   */
  public final static native void MapOfStringVectorString_putUnchecked(long cPtr, MapOfStringVectorString this_, String key, long vectorPtr, VectorOfString vector);
  public final static native void MapOfStringVectorString_removeUnchecked(long cPtr, MapOfStringVectorString this_, long iteratorPtr, MapOfStringVectorString.Iterator iterator);
  public final static native void MapOfStringVectorString_clear(long cPtr, MapOfStringVectorString this_);
  public final static native boolean MapOfStringVectorString_isEmpty(long cPtr, MapOfStringVectorString this_);
  public final static native int MapOfStringVectorString_sizeImpl(long cPtr, MapOfStringVectorString this_);

  /**
   * SWIG_0 takes no input; SWIG_1 builds from another vector by address plus wrapper; SWIG_2 fills
   * count slots with value.
   */
  public final static native long new_VectorOfString__SWIG_0();
  public final static native long new_VectorOfString__SWIG_1(long otherPtr, VectorOfString other);
  public final static native long new_VectorOfString__SWIG_2(int count, String value);
  public final static native void delete_VectorOfString(long l);
  /**
   * Index-based calls follow a Java list: doGet reads, doSet writes and doRemove removes at an
   * index, each returning a String.
   */
  public final static native void VectorOfString_doRemoveRange(long cPtr, VectorOfString this_, int fromIndex, int toIndex);
  public final static native String VectorOfString_doGet(long cPtr, VectorOfString this_, int index);
  public final static native String VectorOfString_doRemove(long cPtr, VectorOfString this_, int index);
  public final static native String VectorOfString_doSet(long cPtr, VectorOfString this_, int index, String value);
  /**
   * SWIG_0 takes only a value, while SWIG_1 also takes the index to place it at.
   */
  public final static native void VectorOfString_doAdd__SWIG_0(long cPtr, VectorOfString this_, String value);
  public final static native void VectorOfString_doAdd__SWIG_1(long cPtr, VectorOfString this_, int index, String value);
  public final static native void VectorOfString_clear(long cPtr, VectorOfString this_);
  public final static native boolean VectorOfString_isEmpty(long cPtr, VectorOfString this_);
  /**
   * doSize returns int, while reserve takes and capacity returns long.
   */
  public final static native int VectorOfString_doSize(long cPtr, VectorOfString this_);
  public final static native void VectorOfString_reserve(long cPtr, VectorOfString this_, long n);
  public final static native long VectorOfString_capacity(long cPtr, VectorOfString this_);
}
