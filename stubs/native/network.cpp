// Plain stand-in for the SDK's native core: the NetworkInterface director. A Java subclass that
// overrides get or post is called back through the SwigDirector_* statics of network_interfaceJNI,
// as SWIG directors do; a method that the subclass leaves alone answers a Failure, since this core
// has no network of its own.
#include "core.h"

namespace {
enum Call { Get0, Get1, Post0, Post1 };
const char* kName[] = {"get", "get", "post", "post"};
const char* kSignature[] = {
    "(Ljava/lang/String;Lio/anyline2/core/UnorderedMapStringString;)Lio/anyline2/core/NetworkResult;",
    "(Ljava/lang/String;)Lio/anyline2/core/NetworkResult;",
    "(Ljava/lang/String;Ljava/lang/String;Lio/anyline2/core/UnorderedMapStringString;)Lio/anyline2/core/NetworkResult;",
    "(Ljava/lang/String;Ljava/lang/String;)Lio/anyline2/core/NetworkResult;"};
const char* kUpcall[] = {"SwigDirector_NetworkInterface_get__SWIG_0", "SwigDirector_NetworkInterface_get__SWIG_1",
                         "SwigDirector_NetworkInterface_post__SWIG_0", "SwigDirector_NetworkInterface_post__SWIG_1"};
const char* kUpcallSignature[] = {
    "(Lio/anyline2/core/NetworkInterface;Ljava/lang/String;J)J", "(Lio/anyline2/core/NetworkInterface;Ljava/lang/String;)J",
    "(Lio/anyline2/core/NetworkInterface;Ljava/lang/String;Ljava/lang/String;J)J",
    "(Lio/anyline2/core/NetworkInterface;Ljava/lang/String;Ljava/lang/String;)J"};

jclass directorClass;
jmethodID upcall[4];

struct NetworkInterface : JavaPeer {
  bool overrides[4] = {};

  NetworkResultData call(JNIEnv* env, Call which, jstring url, jstring body, jlong headers) {
    jobject obj = local(env);
    if (!obj || !overrides[which] || !directorClass) return NetworkResultData{1, {}, 0};
    jlong result = 0;
    StringMap noHeaders;
    if (!headers) headers = handle(&noHeaders);
    switch (which) {
      case Get0: result = env->CallStaticLongMethod(directorClass, upcall[which], obj, url, headers); break;
      case Get1: result = env->CallStaticLongMethod(directorClass, upcall[which], obj, url); break;
      case Post0: result = env->CallStaticLongMethod(directorClass, upcall[which], obj, url, body, headers); break;
      case Post1: result = env->CallStaticLongMethod(directorClass, upcall[which], obj, url, body); break;
    }
    env->DeleteLocalRef(obj);
    // The Java result may be collected at any time, so its content is copied at once.
    if (env->ExceptionCheck() || !result) return NetworkResultData{1, {}, 0};
    return *ptr<NetworkResultData>(result);
  }
};
}  // namespace

JNIF(void, network_1interfaceJNI, swig_1module_1init)(JNIEnv* env, jclass cls) {
  directorClass = static_cast<jclass>(env->NewGlobalRef(cls));
  for (int i = 0; i < 4; i++) upcall[i] = env->GetStaticMethodID(cls, kUpcall[i], kUpcallSignature[i]);
}

JNIF(jlong, network_1interfaceJNI, new_1NetworkInterface)(JNIEnv*, jclass) { return handle(new NetworkInterface()); }

JNIF(void, network_1interfaceJNI, delete_1NetworkInterface)(JNIEnv* env, jclass, jlong p) {
  NetworkInterface* ni = ptr<NetworkInterface>(p);
  ni->set(env, nullptr, false);
  delete ni;
}

JNIF(void, network_1interfaceJNI, NetworkInterface_1director_1connect)(JNIEnv* env, jclass, jobject obj, jlong p, jboolean,
                                                                        jboolean weakGlobal) {
  NetworkInterface* ni = ptr<NetworkInterface>(p);
  ni->set(env, obj, weakGlobal);
  jclass base = env->FindClass("io/anyline2/core/NetworkInterface");
  jclass own = env->GetObjectClass(obj);
  for (int i = 0; i < 4; i++)
    ni->overrides[i] = env->GetMethodID(own, kName[i], kSignature[i]) != env->GetMethodID(base, kName[i], kSignature[i]);
}

JNIF(void, network_1interfaceJNI, NetworkInterface_1change_1ownership)(JNIEnv* env, jclass, jobject obj, jlong p,
                                                                        jboolean takeOrRelease) {
  // When Java takes ownership, the native side keeps only a weak reference, and the reverse.
  ptr<NetworkInterface>(p)->set(env, obj, takeOrRelease);
}

JNIF(jlong, network_1interfaceJNI, NetworkInterface_1get_1_1SWIG_10)(JNIEnv* env, jclass, jlong p, jobject, jstring url,
                                                                      jlong headers, jobject) {
  return handle(new NetworkResultData(ptr<NetworkInterface>(p)->call(env, Get0, url, nullptr, headers)));
}
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1get_1_1SWIG_11)(JNIEnv* env, jclass, jlong p, jobject, jstring url) {
  return handle(new NetworkResultData(ptr<NetworkInterface>(p)->call(env, Get1, url, nullptr, 0)));
}
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1post_1_1SWIG_10)(JNIEnv* env, jclass, jlong p, jobject, jstring url,
                                                                       jstring body, jlong headers, jobject) {
  return handle(new NetworkResultData(ptr<NetworkInterface>(p)->call(env, Post0, url, body, headers)));
}
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1post_1_1SWIG_11)(JNIEnv* env, jclass, jlong p, jobject, jstring url,
                                                                       jstring body) {
  return handle(new NetworkResultData(ptr<NetworkInterface>(p)->call(env, Post1, url, body, 0)));
}
