// Plain stand-in for the SDK's native core: the app environment that the SDK hands over as JSON.
// Each getter answers the member of the same name.
#include "core.h"
#include <mutex>

namespace {
std::mutex lock;
std::string environment;

jstring member(JNIEnv* env, const char* name) {
  std::lock_guard<std::mutex> guard(lock);
  auto members = jsonMembers(environment);
  auto it = members.find(name);
  return jstr(env, it == members.end() ? "" : jsonText(it->second));
}
}  // namespace

#define ENV_GETTER(name) \
  JNIF(jstring, app_1environmentJNI, AppEnvironment_1##name)(JNIEnv* env, jclass) { return member(env, #name); }
ENV_GETTER(uuid)
ENV_GETTER(appBundleId)
ENV_GETTER(platform)
ENV_GETTER(deviceType)
ENV_GETTER(osVersion)
ENV_GETTER(envPath)
ENV_GETTER(appVersionNumber)
ENV_GETTER(anylineBuildNumber)
ENV_GETTER(anylineVersionNumber)

JNIF(jstring, app_1environmentJNI, AppEnvironment_1jsonString)(JNIEnv* env, jclass) {
  std::lock_guard<std::mutex> guard(lock);
  return jstr(env, environment);
}
JNIF(void, app_1environmentJNI, AppEnvironment_1initWithJsonString)(JNIEnv* env, jclass, jstring json) {
  std::string value = str(env, json);
  std::lock_guard<std::mutex> guard(lock);
  environment = value;
}
JNIF(void, app_1environmentJNI, AppEnvironment_1reset)(JNIEnv*, jclass) {
  std::lock_guard<std::mutex> guard(lock);
  environment.clear();
}
// The environment is one static record; the wrapper never owns it.
JNIF(void, app_1environmentJNI, delete_1AppEnvironment)(JNIEnv*, jclass, jlong) {}
