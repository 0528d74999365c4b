// Plain stand-in for the SDK's native core: the scan engine. It reads no licence and grants none.
// A ScanController keeps its plugin config and region of interest (ROI). process(image) looks at
// the frame within the ROI (the whole frame while the ROI is empty) and answers through the
// PluginCallback: the mean luminance as scan info {"name":"$brightness","value":n}, the ROI as
// visual feedback {"rect":{...}}, then either run skipped (a frame without contrast) or a result:
// the ROI's pixels as an RGBA image, and a JSON with pluginID, cropRect (the box of the minority
// pixels, in that image), confidence (the contrast) and the result object of the plugin's type,
// whose value reads the ROI in vertical bands, one digit each for its share of minority pixels.
#include "core.h"
#include <atomic>
#include <mutex>

namespace {
struct PluginType { const char* configKey; int pluginType; int resultType; const char* resultKey; };
// ScanController.PluginType: BARCODE 0, ID 1, OCR 2, METER 3, LICENSE_PLATE 4, TIRE 5;
// ScanController.ResultType in its declaration order.
const PluginType kTypes[] = {
    {"barcodeConfig", 0, 0, "barcodeResult"},
    {"universalIdConfig", 1, 1, "universalIdResult"},
    {"mrzConfig", 1, 2, "mrzResult"},
    {"ocrConfig", 2, 3, "ocrResult"},
    {"meterConfig", 3, 4, "meterResult"},
    {"odometerConfig", 3, 5, "odometerResult"},
    {"licensePlateConfig", 4, 6, "licensePlateResult"},
    {"tinConfig", 5, 7, "tinResult"},
    {"tireSizeConfig", 5, 8, "tireSizeResult"},
    {"commercialTireIdConfig", 5, 9, "commercialTireIdResult"},
    {"tireMakeConfig", 5, 10, "tireMakeResult"},
    {"containerConfig", 2, 11, "containerResult"},
    {"japaneseLandingPermissionConfig", 1, 12, "japaneseLandingPermissionResult"},
    {"vinConfig", 2, 13, "vinResult"},
    {"vehicleRegistrationCertificateConfig", 1, 14, "vehicleRegistrationCertificateResult"},
};
const int kMinContrast = 48;  // luminance steps between the darkest and the brightest pixel
const int kBands = 8;
const int kNoContrast = 1, kNoRegion = 2;  // run-skipped and error codes

const PluginType* typeOf(const std::map<std::string, std::string>& config) {
  for (const PluginType& type : kTypes)
    if (config.count(type.configKey)) return &type;
  return nullptr;
}

struct ROI { jint x = 0, y = 0, width = 0, height = 0; };

struct PluginCallback : JavaPeer {};

struct ScanController {
  std::string id, config, assetPath, schemaPath, reportingValues;
  const PluginType* type;
  PluginCallback* callback;
  std::mutex lock;
  ROI roi;
  std::atomic<bool> processing{false}, cancelled{false};
};

std::string rectJson(long x, long y, long w, long h) {
  return "{\"x\":" + std::to_string(x) + ",\"y\":" + std::to_string(y) + ",\"width\":" + std::to_string(w) +
         ",\"height\":" + std::to_string(h) + "}";
}

std::string message(int code, const std::string& text) {
  return "{\"code\":" + std::to_string(code) + ",\"message\":" + jsonQuote(text) + "}";
}

// Calls one of PluginCallback's (String) methods; false when the callback is gone or threw.
bool call(JNIEnv* env, ScanController& c, const char* method, const std::string& json, jobject image = nullptr) {
  jobject self = c.callback ? c.callback->local(env) : nullptr;
  if (!self) return false;
  jclass cls = env->FindClass("io/anyline2/core/PluginCallback");
  if (image)
    env->CallVoidMethod(self, env->GetMethodID(cls, method, "(Lio/anyline2/core/AnylineImage;Ljava/lang/String;)V"), image,
                        jstr(env, json));
  else
    env->CallVoidMethod(self, env->GetMethodID(cls, method, "(Ljava/lang/String;)V"), jstr(env, json));
  return !env->ExceptionCheck();
}

// The first barcode format that the config names, other than ALL.
std::string barcodeFormat(const std::string& barcodeConfig) {
  std::string formats = jsonMembers(barcodeConfig)["barcodeFormats"];
  for (size_t start = formats.find('"'); start != std::string::npos; start = formats.find('"', start + 1)) {
    size_t end = formats.find('"', start + 1);
    if (end == std::string::npos) break;
    std::string format = formats.substr(start + 1, end - start - 1);
    if (format != "ALL") return format;
    start = end;
  }
  return "UNKNOWN";
}

void process(JNIEnv* env, ScanController& c, const Image& frame) {
  ROI roi;
  {
    std::lock_guard<std::mutex> guard(c.lock);
    roi = c.roi;
  }
  long x0 = 0, y0 = 0, x1 = frame.width, y1 = frame.height;
  if (roi.width > 0 && roi.height > 0) {
    x0 = std::max<long>(roi.x, 0), y0 = std::max<long>(roi.y, 0);
    x1 = std::min<long>((long)roi.x + roi.width, frame.width), y1 = std::min<long>((long)roi.y + roi.height, frame.height);
  }
  long w = x1 - x0, h = y1 - y0;
  if (w <= 0 || h <= 0) {
    call(env, c, "onError", message(kNoRegion, "The region of interest lies outside the image."));
    return;
  }
  std::vector<int> luma(w * h);
  long sum = 0;
  int darkest = 255, brightest = 0;
  for (long y = 0; y < h; y++)
    for (long x = 0; x < w; x++) {
      int l = luma[y * w + x] = frame.luminance(x0 + x, y0 + y);
      sum += l, darkest = std::min(darkest, l), brightest = std::max(brightest, l);
    }
  if (!call(env, c, "onInfo", "{\"name\":\"$brightness\",\"value\":" + std::to_string(sum / (w * h)) + "}")) return;
  if (c.cancelled || !call(env, c, "onVisualFeedback", "{\"rect\":" + rectJson(x0, y0, w, h) + "}")) return;
  int contrast = brightest - darkest;
  if (c.cancelled) return;
  if (contrast < kMinContrast) {
    call(env, c, "onRunSkipped", message(kNoContrast, "The region of interest has no contrast to read."));
    return;
  }
  // The minority pixels are those on the less frequent side of the middle luminance.
  int middle = (darkest + brightest) / 2;
  long dark = 0;
  for (int l : luma) dark += l <= middle;
  bool minorityDark = dark * 2 <= w * h;
  long bx0 = w, by0 = h, bx1 = -1, by1 = -1;
  std::vector<long> bandCount(kBands), bandSize(kBands);
  for (long y = 0; y < h; y++)
    for (long x = 0; x < w; x++) {
      bool minority = (luma[y * w + x] <= middle) == minorityDark;
      int band = (int)(x * kBands / w);
      bandSize[band]++;
      if (!minority) continue;
      bandCount[band]++;
      bx0 = std::min(bx0, x), by0 = std::min(by0, y), bx1 = std::max(bx1, x), by1 = std::max(by1, y);
    }
  std::string value;
  for (int b = 0; b < kBands; b++)
    if (bandSize[b]) value += (char)('0' + (bandCount[b] * 9 + bandSize[b] / 2) / bandSize[b]);
  long bw = bx1 - bx0 + 1, bh = by1 - by0 + 1;
  std::string object;
  if (c.type->resultType == 0) {
    std::string corners = std::to_string(bx0) + "," + std::to_string(by0) + "," + std::to_string(bx1 + 1) + "," +
                          std::to_string(by0) + "," + std::to_string(bx1 + 1) + "," + std::to_string(by1 + 1) + "," +
                          std::to_string(bx0) + "," + std::to_string(by1 + 1);
    object = "{\"barcodes\":[{\"value\":" + jsonQuote(value) + ",\"format\":" +
             jsonQuote(barcodeFormat(jsonMembers(c.config)["barcodeConfig"])) + ",\"coordinates\":[" + corners + "]}]}";
  } else if (c.type->pluginType == 3) {
    object = "{\"value\":" + jsonQuote(value) + "}";
  } else {
    object = "{\"text\":" + jsonQuote(value) + "}";
  }
  std::string result = "{\"pluginID\":" + jsonQuote(c.id) + ",\"cropRect\":" + rectJson(bx0, by0, bw, bh) +
                       ",\"confidence\":" + std::to_string(contrast * 100 / 255) + ",\"" + c.type->resultKey + "\":" + object + "}";
  Image* cropped = frame.cropAs(x0, y0, w, h, RGBA);
  jclass imageClass = env->FindClass("io/anyline2/core/AnylineImage");
  jobject image = env->NewObject(imageClass, env->GetMethodID(imageClass, "<init>", "(JZ)V"), handle(cropped), JNI_TRUE);
  bool delivered = !c.cancelled && call(env, c, "onResult", result, image);
  if (!delivered && !env->ExceptionCheck()) env->CallVoidMethod(image, env->GetMethodID(imageClass, "delete", "()V"));
}
}  // namespace

JNIF(jlong, anyline_1core_1customJNI, new_1PluginCallback)(JNIEnv*, jclass) { return handle(new PluginCallback()); }
JNIF(void, anyline_1core_1customJNI, destroy_1PluginCallback)(JNIEnv* env, jclass, jlong p) {
  ptr<PluginCallback>(p)->set(env, nullptr, false);
  delete ptr<PluginCallback>(p);
}
JNIF(void, anyline_1core_1customJNI, AnylineCoreCallbackConnector_1init_1PluginCallback)(JNIEnv* env, jclass, jobject self,
                                                                                          jlong p, jboolean, jboolean weakGlobal) {
  ptr<PluginCallback>(p)->set(env, self, weakGlobal);
}

JNIF(jint, scan_1controllerJNI, ScanController_1getPluginTypeForJsonConfig)(JNIEnv* env, jclass, jstring json) {
  const PluginType* type = typeOf(jsonMembers(str(env, json)));
  if (!type) throwPlain(env, "java/lang/IllegalArgumentException", "The plugin config names no known plugin.");
  return type ? type->pluginType : -1;
}

JNIF(jlong, scan_1controllerJNI, new_1ScanController)(JNIEnv* env, jclass, jstring json, jstring assetPath, jstring schemaPath,
                                                      jlong callback, jlong) {
  std::string config = str(env, json);
  auto members = jsonMembers(config);
  const PluginType* type = typeOf(members);
  if (!type) {
    throwCoded(env, kAnylineException, 1, "The plugin config names no known plugin.");
    return 0;
  }
  ScanController* c = new ScanController();
  c->id = jsonText(members["id"]);
  c->config = config;
  c->assetPath = str(env, assetPath);
  c->schemaPath = str(env, schemaPath);
  c->type = type;
  c->callback = ptr<PluginCallback>(callback);
  return handle(c);
}
JNIF(void, scan_1controllerJNI, delete_1ScanController)(JNIEnv*, jclass, jlong p) { delete ptr<ScanController>(p); }

JNIF(void, scan_1controllerJNI, ScanController_1process)(JNIEnv* env, jclass, jlong p, jobject, jlong image, jboolean) {
  if (!image) {
    throwCoded(env, kAnylineException, 1, "There is no image to process.");
    return;
  }
  ScanController& c = *ptr<ScanController>(p);
  c.cancelled = false;
  c.processing = true;
  process(env, c, *ptr<Image>(image));
  c.processing = false;
}
JNIF(void, scan_1controllerJNI, ScanController_1cancel)(JNIEnv*, jclass, jlong p, jobject) { ptr<ScanController>(p)->cancelled = true; }
JNIF(jboolean, scan_1controllerJNI, ScanController_1isProcessing)(JNIEnv*, jclass, jlong p, jobject) { return ptr<ScanController>(p)->processing; }
JNIF(void, scan_1controllerJNI, ScanController_1addReportingValues)(JNIEnv* env, jclass, jlong p, jobject, jstring json) {
  ptr<ScanController>(p)->reportingValues = str(env, json);
}
JNIF(void, scan_1controllerJNI, ScanController_1setAssetPath)(JNIEnv* env, jclass, jlong p, jobject, jstring path) {
  ptr<ScanController>(p)->assetPath = str(env, path);
}
JNIF(jstring, scan_1controllerJNI, ScanController_1getID)(JNIEnv* env, jclass, jlong p, jobject) { return jstr(env, ptr<ScanController>(p)->id); }
JNIF(jint, scan_1controllerJNI, ScanController_1getPluginType)(JNIEnv*, jclass, jlong p, jobject) { return ptr<ScanController>(p)->type->pluginType; }
JNIF(jint, scan_1controllerJNI, ScanController_1getResultType)(JNIEnv*, jclass, jlong p, jobject) { return ptr<ScanController>(p)->type->resultType; }
JNIF(void, scan_1controllerJNI, ScanController_1validateJson)(JNIEnv* env, jclass, jlong, jobject, jstring json, jstring, jstring) {
  std::string text = str(env, json);
  if (jsonMembers(text).empty() && text.find_first_not_of(" \t\r\n{}") != std::string::npos)
    throwCoded(env, kAnylineException, 1, "The JSON is not an object.");
}
JNIF(jstring, scan_1controllerJNI, ScanController_1kPluginConfigSchemaFileName_1get)(JNIEnv* env, jclass, jlong, jobject) {
  return jstr(env, "plugin_config.schema.json");
}
JNIF(jstring, scan_1controllerJNI, ScanController_1kPluginResultSchemaFileName_1get)(JNIEnv* env, jclass, jlong, jobject) {
  return jstr(env, "plugin_result.schema.json");
}

JNIF(jlong, scan_1controllerJNI, ScanController_1getROI)(JNIEnv*, jclass, jlong p, jobject) {
  ScanController& c = *ptr<ScanController>(p);
  std::lock_guard<std::mutex> guard(c.lock);
  return handle(new ROI(c.roi));
}
JNIF(void, scan_1controllerJNI, ScanController_1setROI)(JNIEnv*, jclass, jlong p, jobject, jlong roi, jobject) {
  ScanController& c = *ptr<ScanController>(p);
  std::lock_guard<std::mutex> guard(c.lock);
  c.roi = roi ? *ptr<ROI>(roi) : ROI();
}
JNIF(jlong, scan_1controllerJNI, new_1ROI)(JNIEnv*, jclass) { return handle(new ROI()); }
JNIF(void, scan_1controllerJNI, delete_1ROI)(JNIEnv*, jclass, jlong p) { delete ptr<ROI>(p); }
#define ROI_FIELD(field)                                                                                   \
  JNIF(jint, scan_1controllerJNI, ROI_1##field##_1get)(JNIEnv*, jclass, jlong p, jobject) { return ptr<ROI>(p)->field; } \
  JNIF(void, scan_1controllerJNI, ROI_1##field##_1set)(JNIEnv*, jclass, jlong p, jobject, jint v) { ptr<ROI>(p)->field = v; }
ROI_FIELD(x)
ROI_FIELD(y)
ROI_FIELD(width)
ROI_FIELD(height)
