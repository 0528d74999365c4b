// Plain stand-in for the SDK's native core: the asset service, without network. It keeps its
// download folder; it finds no update, tells its delegate so, and has no reporting values.
#include "core.h"

namespace {
struct AssetDelegate : JavaPeer {
  // Calls a void method of the Java delegate, if it is still there.
  template <class... Args> void call(JNIEnv* env, const char* name, const char* signature, Args... args) {
    jobject obj = local(env);
    if (!obj) return;
    jclass cls = env->FindClass("io/anyline2/core/AssetDelegate");
    env->CallVoidMethod(obj, env->GetMethodID(cls, name, signature), args...);
    env->DeleteLocalRef(obj);
  }
};

struct AssetService {
  std::string updateUrl, downloadDir;
  AssetDelegate* delegate;
  Strings files;
};
}  // namespace

JNIF(jlong, asset_1delegate_1customJNI, new_1AssetDelegate)(JNIEnv*, jclass) { return handle(new AssetDelegate()); }
JNIF(void, asset_1delegate_1customJNI, destroy_1AssetDelegate)(JNIEnv* env, jclass, jlong p) {
  ptr<AssetDelegate>(p)->set(env, nullptr, false);
  delete ptr<AssetDelegate>(p);
}
JNIF(void, asset_1delegate_1customJNI, AnylineCoreAssetDelegate_1init_1AssetDelegate)(JNIEnv* env, jclass, jobject self, jlong p,
                                                                                        jboolean, jboolean weakGlobal) {
  ptr<AssetDelegate>(p)->set(env, self, weakGlobal);
}

JNIF(jlong, asset_1serviceJNI, new_1AssetService)(JNIEnv* env, jclass, jstring url, jstring dir, jlong delegate, jobject, jlong) {
  return handle(new AssetService{str(env, url), str(env, dir), ptr<AssetDelegate>(delegate), {}});
}
JNIF(void, asset_1serviceJNI, delete_1AssetService)(JNIEnv*, jclass, jlong p) { delete ptr<AssetService>(p); }
JNIF(void, asset_1serviceJNI, AssetService_1cancel)(JNIEnv*, jclass, jlong, jobject) {}
JNIF(void, asset_1serviceJNI, AssetService_1checkForUpdates)(JNIEnv* env, jclass, jlong p, jobject) {
  AssetDelegate* d = ptr<AssetService>(p)->delegate;
  if (d) d->call(env, "onAssetUpdateAvailable", "(Z)V", JNI_FALSE);
}
JNIF(void, asset_1serviceJNI, AssetService_1update)(JNIEnv* env, jclass, jlong p, jobject) {
  AssetDelegate* d = ptr<AssetService>(p)->delegate;
  if (d) d->call(env, "onAssetUpdateError", "(Ljava/lang/String;)V", jstr(env, "No update is available."));
}
JNIF(jlong, asset_1serviceJNI, AssetService_1getFiles)(JNIEnv*, jclass, jlong p, jobject) { return handle(&ptr<AssetService>(p)->files); }
JNIF(jstring, asset_1serviceJNI, AssetService_1getFilesJsonString)(JNIEnv* env, jclass, jlong p, jobject) {
  std::string json = "[";
  for (const std::string& file : ptr<AssetService>(p)->files) json += (json.size() > 1 ? "," : "") + jsonQuote(file);
  return jstr(env, json + "]");
}
JNIF(jstring, asset_1serviceJNI, AssetService_1getLocalValue)(JNIEnv* env, jclass, jlong, jobject, jstring) { return jstr(env, ""); }
JNIF(jstring, asset_1serviceJNI, AssetService_1getPath)(JNIEnv* env, jclass, jlong p, jobject) { return jstr(env, ptr<AssetService>(p)->downloadDir); }
JNIF(jstring, asset_1serviceJNI, AssetService_1getReportingValues)(JNIEnv*, jclass, jlong, jobject) { return nullptr; }
