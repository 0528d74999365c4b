// Plain stand-in for the SDK's native core (libanylineCore), written against the JDK's jni.h.
// The real core cannot be had; this one does what the Java wrappers in io.anyline2.core need:
// a licence check that always refuses, working containers and images, a small engine that
// computes from the frame, and a trainer that reads its cached config. Shared helpers.
#pragma once
#include <jni.h>
#include <cstdint>
#include <map>
#include <string>
#include <unordered_map>
#include <vector>

#define JNIF(ret, cls, name) extern "C" JNIEXPORT ret JNICALL Java_io_anyline2_core_##cls##_##name

using Strings = std::vector<std::string>;
using StringVectorMap = std::map<std::string, Strings>;
using StringMap = std::unordered_map<std::string, std::string>;

template <class T> inline T* ptr(jlong p) { return reinterpret_cast<T*>(p); }
template <class T> inline jlong handle(T* p) { return reinterpret_cast<jlong>(p); }

inline std::string str(JNIEnv* env, jstring s) {
  if (!s) return std::string();
  const char* c = env->GetStringUTFChars(s, nullptr);
  std::string r(c);
  env->ReleaseStringUTFChars(s, c);
  return r;
}

inline jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

inline std::vector<uint8_t> bytes(JNIEnv* env, jbyteArray a) {
  std::vector<uint8_t> r;
  if (!a) return r;
  r.resize(env->GetArrayLength(a));
  env->GetByteArrayRegion(a, 0, (jsize)r.size(), reinterpret_cast<jbyte*>(r.data()));
  return r;
}

inline jbyteArray jbytes(JNIEnv* env, const std::vector<uint8_t>& v) {
  jbyteArray a = env->NewByteArray((jsize)v.size());
  env->SetByteArrayRegion(a, 0, (jsize)v.size(), reinterpret_cast<const jbyte*>(v.data()));
  return a;
}

// Throws a Java exception of a class with an (int, String) constructor, such as
// io/anyline2/core/LicenseException and io/anyline2/core/AnylineException.
inline void throwCoded(JNIEnv* env, const char* cls, int code, const std::string& message) {
  jclass c = env->FindClass(cls);
  if (!c) return;
  jmethodID init = env->GetMethodID(c, "<init>", "(ILjava/lang/String;)V");
  jobject e = env->NewObject(c, init, (jint)code, jstr(env, message));
  env->Throw(static_cast<jthrowable>(e));
}

inline void throwPlain(JNIEnv* env, const char* cls, const std::string& message) {
  jclass c = env->FindClass(cls);
  if (c) env->ThrowNew(c, message.c_str());
}

constexpr const char* kAnylineException = "io/anyline2/core/AnylineException";

// Licence error codes (license_error_codes), in declaration order.
enum LicenseError { LicenseKeyInvalid, LicenseKeyExpired, LicenseNotInitialized, LicenseOfflineLimitExceeded,
  LicenseNotAuthorized, LicenseCallNotVerified, LicenseInvalid, LicenseBarbarianInvalid, LicenseOnlineCheckFailed };

// Minimal JSON: the members of one object, each kept as its raw JSON text.
std::map<std::string, std::string> jsonMembers(const std::string& json);
// The text of a JSON string value (unquoted and unescaped), or the raw text of any other value.
std::string jsonText(const std::string& raw);
std::string jsonQuote(const std::string& s);

// The native side of io.anyline2.core.NetworkResult.
struct NetworkResultData {
  int status;  // NetworkStatus: Success 0, Failure 1
  std::vector<uint8_t> data;
  int statusCode;
};

// The native side of io.anyline2.core.AnylineImage. Formats follow AnylineImage.ColorFormat:
// RGB 0, BGR 1, BGRA 2, RGBA 3, YUV 4 (NV21: a Y plane, then interleaved V and U at half size),
// GRAY 5. rowStride counts the bytes of one row of the first plane.
enum ColorFormat { RGB, BGR, BGRA, RGBA, YUV, GRAY };
struct Image {
  std::vector<uint8_t> data;
  int format = RGBA;
  long width = 0, height = 0, rowStride = 0;

  static int channels(int format) { return format == RGB || format == BGR ? 3 : format == BGRA || format == RGBA ? 4 : 1; }
  // The size that the buffer needs, or -1 for an unknown format.
  static long bufferSize(int format, long width, long height, long rowStride);
  int luminance(long x, long y) const;
  // Pixels as 0xRRGGBBAA, one or all row by row, and an image of the given format made from them.
  uint32_t pixel(long x, long y) const;
  std::vector<uint32_t> pixels() const;
  static Image* fromPixels(const std::vector<uint32_t>& pixels, long width, long height, int format);
  // A new image of the rectangle, or nullptr when the rectangle is not inside the image.
  Image* crop(long x, long y, long width, long height) const;
  // The rectangle, which must lie inside the image, as a new image of the given format.
  Image* cropAs(long x, long y, long width, long height, int format) const;
};

// A Java object that native code calls back, held by a weak or a strong global reference.
struct JavaPeer {
  jobject self = nullptr;
  bool weak = false;

  void set(JNIEnv* env, jobject obj, bool weakRef) {
    if (self) weak ? env->DeleteWeakGlobalRef(self) : env->DeleteGlobalRef(self);
    weak = weakRef;
    self = obj ? (weak ? env->NewWeakGlobalRef(obj) : env->NewGlobalRef(obj)) : nullptr;
  }
  // A local reference to the object, or nullptr once it is gone.
  jobject local(JNIEnv* env) const { return self ? env->NewLocalRef(self) : nullptr; }
};
