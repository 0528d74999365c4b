// Plain stand-in for the SDK's native core: the NetworkInterface director. This core has no
// network of its own and never calls back into Java; the base get and post answer a Failure.
#include "core.h"

namespace {
struct NetworkInterface : JavaPeer {};

jlong failure() { return handle(new NetworkResultData{1, {}, 0}); }
}  // namespace

JNIF(void, network_1interfaceJNI, swig_1module_1init)(JNIEnv*, jclass) {}

JNIF(jlong, network_1interfaceJNI, new_1NetworkInterface)(JNIEnv*, jclass) { return handle(new NetworkInterface()); }

JNIF(void, network_1interfaceJNI, delete_1NetworkInterface)(JNIEnv* env, jclass, jlong p) {
  NetworkInterface* ni = ptr<NetworkInterface>(p);
  ni->set(env, nullptr, false);
  delete ni;
}

JNIF(void, network_1interfaceJNI, NetworkInterface_1director_1connect)(JNIEnv* env, jclass, jobject obj, jlong p, jboolean,
                                                                        jboolean weakGlobal) {
  ptr<NetworkInterface>(p)->set(env, obj, weakGlobal);
}

JNIF(void, network_1interfaceJNI, NetworkInterface_1change_1ownership)(JNIEnv* env, jclass, jobject obj, jlong p,
                                                                        jboolean takeOrRelease) {
  // When Java takes ownership, the native side keeps only a weak reference, and the reverse.
  ptr<NetworkInterface>(p)->set(env, obj, takeOrRelease);
}

JNIF(jlong, network_1interfaceJNI, NetworkInterface_1get_1_1SWIG_10)(JNIEnv*, jclass, jlong, jobject, jstring, jlong, jobject) {
  return failure();
}
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1get_1_1SWIG_11)(JNIEnv*, jclass, jlong, jobject, jstring) { return failure(); }
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1post_1_1SWIG_10)(JNIEnv*, jclass, jlong, jobject, jstring, jstring, jlong,
                                                                       jobject) {
  return failure();
}
JNIF(jlong, network_1interfaceJNI, NetworkInterface_1post_1_1SWIG_11)(JNIEnv*, jclass, jlong, jobject, jstring, jstring) {
  return failure();
}
