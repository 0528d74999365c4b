// Plain stand-in for the SDK's native core: the licence check. It always refuses: init throws
// LicenseException, isInitialized, showPopup and showWatermark are false, and no key, date or
// setting changes that. Also the licence error codes, DebugReporting and LicenseInfo records.
#include "core.h"

namespace {
struct LicenseInfo {
  StringVectorMap appIdentifiers;
  Strings platforms, scopes, supportedBarcodeFormats;
  bool advancedBarcode = false, multiBarcode = false, showPopup = false, showWatermark = false;
  int debugReporting = 0, licenseKeyMajorVersion = 0, licenseKeyMinorVersion = 0, majorVersion = 0,
      maxDaysNotReported = 0, minorVersion = 0, toleranceDays = 0;
  std::string validDate;
};
struct LicenseCheck {};
LicenseCheck theLicenseCheck;
const char* kLicenseException = "io/anyline2/core/LicenseException";
const char* kVersion = "51.3.1";
}  // namespace

JNIF(jint, license_1exceptionJNI, LicenseKeyInvalid_1get)(JNIEnv*, jclass) { return LicenseKeyInvalid; }
JNIF(jint, license_1exceptionJNI, LicenseKeyExpired_1get)(JNIEnv*, jclass) { return LicenseKeyExpired; }
JNIF(jint, license_1exceptionJNI, LicenseNotInitialized_1get)(JNIEnv*, jclass) { return LicenseNotInitialized; }
JNIF(jint, license_1exceptionJNI, LicenseOfflineLimitExceeded_1get)(JNIEnv*, jclass) { return LicenseOfflineLimitExceeded; }
JNIF(jint, license_1exceptionJNI, LicenseNotAuthorized_1get)(JNIEnv*, jclass) { return LicenseNotAuthorized; }
JNIF(jint, license_1exceptionJNI, LicenseCallNotVerified_1get)(JNIEnv*, jclass) { return LicenseCallNotVerified; }
JNIF(jint, license_1exceptionJNI, LicenseInvalid_1get)(JNIEnv*, jclass) { return LicenseInvalid; }
JNIF(jint, license_1exceptionJNI, LicenseBarbarianInvalid_1get)(JNIEnv*, jclass) { return LicenseBarbarianInvalid; }
JNIF(jint, license_1exceptionJNI, LicenseOnlineCheckFailed_1get)(JNIEnv*, jclass) { return LicenseOnlineCheckFailed; }

JNIF(jint, license_1checkJNI, UNINITIALIZED_1get)(JNIEnv*, jclass) { return 0; }
JNIF(jint, license_1checkJNI, OFF_1get)(JNIEnv*, jclass) { return 1; }
JNIF(jint, license_1checkJNI, PING_1get)(JNIEnv*, jclass) { return 2; }
JNIF(jint, license_1checkJNI, ON_1get)(JNIEnv*, jclass) { return 3; }

JNIF(jlong, license_1checkJNI, LicenseCheck_1getInstance)(JNIEnv*, jclass) { return handle(&theLicenseCheck); }
JNIF(jstring, license_1checkJNI, LicenseCheck_1getVersionString)(JNIEnv* env, jclass) { return jstr(env, kVersion); }
JNIF(jlong, license_1checkJNI, LicenseCheck_1getLicenseInfo)(JNIEnv*, jclass, jlong, jobject) { return handle(new LicenseInfo()); }
JNIF(jstring, license_1checkJNI, LicenseCheck_1getLicenseString)(JNIEnv* env, jclass, jlong, jobject) { return jstr(env, "{}"); }

JNIF(void, license_1checkJNI, LicenseCheck_1init)(JNIEnv* env, jclass, jlong, jobject, jstring, jstring, jstring, jstring,
                                                   jlong, jstring) {
  // No licence server can be reached from this core, so every key is refused.
  throwCoded(env, kLicenseException, LicenseKeyInvalid, "The license key could not be verified.");
}
JNIF(jboolean, license_1checkJNI, LicenseCheck_1isInitialized)(JNIEnv*, jclass, jlong, jobject) { return JNI_FALSE; }
JNIF(void, license_1checkJNI, LicenseCheck_1isValid)(JNIEnv* env, jclass, jlong, jobject, jstring) {
  throwCoded(env, kLicenseException, LicenseNotInitialized, "The license is not initialized.");
}
JNIF(void, license_1checkJNI, LicenseCheck_1reset)(JNIEnv*, jclass, jlong, jobject) {}
JNIF(jboolean, license_1checkJNI, LicenseCheck_1showPopup)(JNIEnv*, jclass, jlong, jobject) { return JNI_FALSE; }
JNIF(jboolean, license_1checkJNI, LicenseCheck_1showWatermark)(JNIEnv*, jclass, jlong, jobject) { return JNI_FALSE; }

JNIF(jlong, license_1checkJNI, new_1LicenseInfo)(JNIEnv*, jclass) { return handle(new LicenseInfo()); }
JNIF(void, license_1checkJNI, delete_1LicenseInfo)(JNIEnv*, jclass, jlong p) { delete ptr<LicenseInfo>(p); }

#define INFO_CONTAINER(field, Type)                                                                   \
  JNIF(jlong, license_1checkJNI, LicenseInfo_1##field##_1get)(JNIEnv*, jclass, jlong p, jobject) {          \
    return handle(&ptr<LicenseInfo>(p)->field);                                                            \
  }                                                                                                         \
  JNIF(void, license_1checkJNI, LicenseInfo_1##field##_1set)(JNIEnv*, jclass, jlong p, jobject, jlong v, jobject) { \
    if (v) ptr<LicenseInfo>(p)->field = *ptr<Type>(v);                                                       \
  }
INFO_CONTAINER(appIdentifiers, StringVectorMap)
INFO_CONTAINER(platforms, Strings)
INFO_CONTAINER(scopes, Strings)
INFO_CONTAINER(supportedBarcodeFormats, Strings)

#define INFO_FIELD(field, jtype)                                                                        \
  JNIF(jtype, license_1checkJNI, LicenseInfo_1##field##_1get)(JNIEnv*, jclass, jlong p, jobject) {      \
    return (jtype)ptr<LicenseInfo>(p)->field;                                                           \
  }                                                                                                     \
  JNIF(void, license_1checkJNI, LicenseInfo_1##field##_1set)(JNIEnv*, jclass, jlong p, jobject, jtype v) { \
    ptr<LicenseInfo>(p)->field = v;                                                                     \
  }
INFO_FIELD(advancedBarcode, jboolean)
INFO_FIELD(multiBarcode, jboolean)
INFO_FIELD(showPopup, jboolean)
INFO_FIELD(showWatermark, jboolean)
INFO_FIELD(debugReporting, jint)
INFO_FIELD(licenseKeyMajorVersion, jint)
INFO_FIELD(licenseKeyMinorVersion, jint)
INFO_FIELD(majorVersion, jint)
INFO_FIELD(maxDaysNotReported, jint)
INFO_FIELD(minorVersion, jint)
INFO_FIELD(toleranceDays, jint)

JNIF(jstring, license_1checkJNI, LicenseInfo_1validDate_1get)(JNIEnv* env, jclass, jlong p, jobject) {
  return jstr(env, ptr<LicenseInfo>(p)->validDate);
}
JNIF(void, license_1checkJNI, LicenseInfo_1validDate_1set)(JNIEnv* env, jclass, jlong p, jobject, jstring v) {
  ptr<LicenseInfo>(p)->validDate = str(env, v);
}

JNIF(jlong, public_1licenseJNI, new_1PublicLicense)(JNIEnv*, jclass) { return handle(new LicenseCheck()); }
JNIF(void, public_1licenseJNI, delete_1PublicLicense)(JNIEnv*, jclass, jlong p) { delete ptr<LicenseCheck>(p); }
JNIF(jstring, public_1licenseJNI, PublicLicense_1getVersionString)(JNIEnv* env, jclass) { return jstr(env, kVersion); }
JNIF(jboolean, public_1licenseJNI, PublicLicense_1isLicenseValid)(JNIEnv*, jclass) { return JNI_FALSE; }
