// Plain stand-in for the SDK's native core: the trainer utilities, without network. A context is
// parsed from JSON whose keys are the TrainerUtil.k_* values; getProjectConfig answers the config
// file (k_configFileName) that the context's config cache directory holds. Also Version, as
// M.m.p[-suffix].
#include "core.h"
#include <fstream>
#include <sstream>

namespace {
struct Version {
  int major = 0, minor = 0, patch = 0;
  std::string suffix;

  explicit Version(const std::string& text = "") {
    size_t dash = text.find('-');
    sscanf(text.substr(0, dash).c_str(), "%d.%d.%d", &major, &minor, &patch);
    if (dash != std::string::npos) suffix = text.substr(dash + 1);
  }
  // The number after the suffix's last dot, as in "beta.2", or 0.
  int suffixIteration() const {
    size_t dot = suffix.rfind('.');
    return dot == std::string::npos ? 0 : atoi(suffix.c_str() + dot + 1);
  }
  int compare(const Version& o) const {
    if (major != o.major) return major < o.major ? -1 : 1;
    if (minor != o.minor) return minor < o.minor ? -1 : 1;
    if (patch != o.patch) return patch < o.patch ? -1 : 1;
    if (suffix.empty() != o.suffix.empty()) return suffix.empty() ? 1 : -1;  // a release follows its pre-releases
    if (suffixIteration() != o.suffixIteration()) return suffixIteration() < o.suffixIteration() ? -1 : 1;
    return 0;
  }
  std::string text() const {
    return std::to_string(major) + "." + std::to_string(minor) + "." + std::to_string(patch) + (suffix.empty() ? "" : "-" + suffix);
  }
};

struct TrainerContext {
  Version anylineVersion, assetVersion;
  std::string apiKey, apiUrl, assetID, authHeader, configCacheDirectory, productName, projectID, stage, tokenCacheDirectory;
};
struct TrainerUtil {};

const char* kConfigFileName = "config.json";
const char* kTokenFileName = "token.json";
const char* kUrlDefault = "http://localhost";
const char* kAuthHeaderDefault = "Authorization";

bool readFile(const std::string& path, std::string& content) {
  std::ifstream in(path, std::ios::binary);
  if (!in) return false;
  std::stringstream buffer;
  buffer << in.rdbuf();
  content = buffer.str();
  return true;
}

TrainerContext* parse(const std::string& json) {
  auto m = jsonMembers(json);
  auto text = [&](const char* key, const std::string& fallback = "") {
    return m.count(key) ? jsonText(m[key]) : fallback;
  };
  TrainerContext* c = new TrainerContext();
  c->apiKey = text("apiKey");
  c->apiUrl = text("url", kUrlDefault);
  c->assetID = text("assetID");
  c->authHeader = text("authHeader", kAuthHeaderDefault);
  c->configCacheDirectory = text("configCacheDirectory");
  c->productName = text("productName");
  c->projectID = text("projectID");
  c->stage = text("stage");
  c->tokenCacheDirectory = text("tokenCacheDirectory");
  c->anylineVersion = Version(text("anylineVersion"));
  c->assetVersion = Version(text("assetVersion"));
  return c;
}

// The cached file, or an AnylineException naming the file that is missing.
jstring cached(JNIEnv* env, const std::string& directory, const char* name) {
  std::string path = directory + "/" + name, content;
  if (!directory.empty() && readFile(path, content)) {
    // Decoded as UTF-8 by Java, since the file may hold what modified UTF-8 cannot.
    jclass string = env->FindClass("java/lang/String");
    return static_cast<jstring>(env->NewObject(string, env->GetMethodID(string, "<init>", "([BLjava/lang/String;)V"),
                                               jbytes(env, std::vector<uint8_t>(content.begin(), content.end())), jstr(env, "UTF-8")));
  }
  throwCoded(env, kAnylineException, 1, "Nothing cached at " + path + ".");
  return nullptr;
}

jstring unreachable(JNIEnv* env) {
  throwCoded(env, kAnylineException, 1, "The trainer service cannot be reached.");
  return nullptr;
}
}  // namespace

JNIF(jlong, trainer_1utilsJNI, new_1TrainerContext)(JNIEnv*, jclass) { return handle(new TrainerContext()); }
JNIF(void, trainer_1utilsJNI, delete_1TrainerContext)(JNIEnv*, jclass, jlong p) { delete ptr<TrainerContext>(p); }
#define CONTEXT_VERSION(field)                                                                                     \
  JNIF(jlong, trainer_1utilsJNI, TrainerContext_1##field##_1get)(JNIEnv*, jclass, jlong p, jobject) {            \
    return handle(&ptr<TrainerContext>(p)->field);                                                                 \
  }                                                                                                                \
  JNIF(void, trainer_1utilsJNI, TrainerContext_1##field##_1set)(JNIEnv*, jclass, jlong p, jobject, jlong v, jobject) { \
    if (v) ptr<TrainerContext>(p)->field = *ptr<Version>(v);                                                       \
  }
CONTEXT_VERSION(anylineVersion)
CONTEXT_VERSION(assetVersion)
#define CONTEXT_TEXT(field)                                                                                        \
  JNIF(jstring, trainer_1utilsJNI, TrainerContext_1##field##_1get)(JNIEnv* env, jclass, jlong p, jobject) {       \
    return jstr(env, ptr<TrainerContext>(p)->field);                                                               \
  }                                                                                                                \
  JNIF(void, trainer_1utilsJNI, TrainerContext_1##field##_1set)(JNIEnv* env, jclass, jlong p, jobject, jstring v) { \
    ptr<TrainerContext>(p)->field = str(env, v);                                                                   \
  }
CONTEXT_TEXT(apiKey)
CONTEXT_TEXT(apiUrl)
CONTEXT_TEXT(assetID)
CONTEXT_TEXT(authHeader)
CONTEXT_TEXT(configCacheDirectory)
CONTEXT_TEXT(productName)
CONTEXT_TEXT(projectID)
CONTEXT_TEXT(stage)
CONTEXT_TEXT(tokenCacheDirectory)

// Tokens, reports and configs without a cached context need the trainer service, which this core
// cannot reach.
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1getAuthToken_1_1SWIG_10)(JNIEnv* env, jclass, jstring, jlong) { return unreachable(env); }
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1getAuthToken_1_1SWIG_11)(JNIEnv* env, jclass, jlong, jobject, jlong) { return unreachable(env); }
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1getProjectConfig_1_1SWIG_10)(JNIEnv* env, jclass, jstring, jlong) { return unreachable(env); }
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1getProjectConfig_1_1SWIG_11)(JNIEnv* env, jclass, jlong p, jobject, jlong) {
  return cached(env, ptr<TrainerContext>(p)->configCacheDirectory, kConfigFileName);
}
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1reportCorrectedResult_1_1SWIG_10)(JNIEnv* env, jclass, jstring, jstring, jstring, jlong) {
  return unreachable(env);
}
JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1reportCorrectedResult_1_1SWIG_11)(JNIEnv* env, jclass, jlong, jobject, jstring, jstring, jlong) {
  return unreachable(env);
}

#define TRAINER_KEY(name, value) \
  JNIF(jstring, trainer_1utilsJNI, TrainerUtil_1k_1##name##_1get)(JNIEnv* env, jclass) { return jstr(env, value); }
TRAINER_KEY(infoFileName, "info.json")
TRAINER_KEY(tokenFileName, kTokenFileName)
TRAINER_KEY(configFileName, kConfigFileName)
TRAINER_KEY(apiKey, "apiKey")
TRAINER_KEY(projectID, "projectID")
TRAINER_KEY(stage, "stage")
TRAINER_KEY(auth_1header, "authHeader")
TRAINER_KEY(auth_1header_1default_1value, kAuthHeaderDefault)
TRAINER_KEY(url, "url")
TRAINER_KEY(assetID, "assetID")
TRAINER_KEY(assetVersion, "assetVersion")
TRAINER_KEY(anylineVersion, "anylineVersion")
TRAINER_KEY(url_1default_1value, kUrlDefault)
TRAINER_KEY(tokenCacheDirectory, "tokenCacheDirectory")
TRAINER_KEY(configCacheDirectory, "configCacheDirectory")
TRAINER_KEY(productName, "productName")

JNIF(jlong, trainer_1utilsJNI, new_1TrainerUtil)(JNIEnv*, jclass) { return handle(new TrainerUtil()); }
JNIF(void, trainer_1utilsJNI, delete_1TrainerUtil)(JNIEnv*, jclass, jlong p) { delete ptr<TrainerUtil>(p); }
JNIF(jlong, trainer_1utilsJNI, TrainerUtil_1parseContext)(JNIEnv* env, jclass, jstring json) { return handle(parse(str(env, json))); }

JNIF(jlong, trainer_1utilsJNI, new_1Version_1_1SWIG_10)(JNIEnv*, jclass) { return handle(new Version()); }
JNIF(jlong, trainer_1utilsJNI, new_1Version_1_1SWIG_11)(JNIEnv* env, jclass, jstring text) { return handle(new Version(str(env, text))); }
JNIF(void, trainer_1utilsJNI, delete_1Version)(JNIEnv*, jclass, jlong p) { delete ptr<Version>(p); }
JNIF(jint, trainer_1utilsJNI, Version_1compare)(JNIEnv* env, jclass, jlong p, jobject, jlong o, jobject) {
  if (!o) { throwPlain(env, "java/lang/NullPointerException", "null version"); return 0; }
  return ptr<Version>(p)->compare(*ptr<Version>(o));
}
#define VERSION_NUMBER(field) \
  JNIF(jint, trainer_1utilsJNI, Version_1##field##_1get)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Version>(p)->field; } \
  JNIF(void, trainer_1utilsJNI, Version_1##field##_1set)(JNIEnv*, jclass, jlong p, jobject, jint v) { ptr<Version>(p)->field = v; }
VERSION_NUMBER(major)
VERSION_NUMBER(minor)
VERSION_NUMBER(patch)
JNIF(jstring, trainer_1utilsJNI, Version_1suffix_1get)(JNIEnv* env, jclass, jlong p, jobject) { return jstr(env, ptr<Version>(p)->suffix); }
JNIF(void, trainer_1utilsJNI, Version_1suffix_1set)(JNIEnv* env, jclass, jlong p, jobject, jstring v) { ptr<Version>(p)->suffix = str(env, v); }
JNIF(jint, trainer_1utilsJNI, Version_1getSuffixIteration)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Version>(p)->suffixIteration(); }
JNIF(jboolean, trainer_1utilsJNI, Version_1isDefinite)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Version>(p)->suffix.empty(); }
JNIF(jboolean, trainer_1utilsJNI, Version_1isUndefined)(JNIEnv*, jclass, jlong p, jobject) {
  Version& v = *ptr<Version>(p);
  return v.major == 0 && v.minor == 0 && v.patch == 0 && v.suffix.empty();
}
JNIF(void, trainer_1utilsJNI, Version_1toDefinite)(JNIEnv*, jclass, jlong p, jobject) { ptr<Version>(p)->suffix.clear(); }
JNIF(jstring, trainer_1utilsJNI, Version_1toString)(JNIEnv* env, jclass, jlong p, jobject) { return jstr(env, ptr<Version>(p)->text()); }
