// Plain stand-in for the SDK's native core: AnylineImage, an image buffer that keeps its size,
// format and bytes, converts between the colour formats, crops, rotates and flips.
#include "core.h"

namespace {
uint8_t clamp(int v) { return (uint8_t)(v < 0 ? 0 : v > 255 ? 255 : v); }
uint32_t pack(int r, int g, int b, int a = 255) { return (uint32_t)clamp(r) << 24 | (uint32_t)clamp(g) << 16 | (uint32_t)clamp(b) << 8 | clamp(a); }
int R(uint32_t p) { return p >> 24; }
int G(uint32_t p) { return (p >> 16) & 255; }
int B(uint32_t p) { return (p >> 8) & 255; }
int A(uint32_t p) { return p & 255; }
int luma(int r, int g, int b) { return (299 * r + 587 * g + 114 * b + 500) / 1000; }

Image* create(JNIEnv* env, std::vector<uint8_t> data, jint format, jlong width, jlong height, jlong rowStride) {
  long need = Image::bufferSize(format, width, height, rowStride);
  if (width <= 0 || height <= 0 || rowStride < width * Image::channels(format) || need < 0 || (long)data.size() < need) {
    throwCoded(env, kAnylineException, 1, "The image buffer does not match its size and format.");
    return nullptr;
  }
  return new Image{std::move(data), format, width, height, rowStride};
}

std::vector<uint8_t> converted(const Image& image, int format) {
  if (format == image.format) return image.data;
  Image* other = Image::fromPixels(image.pixels(), image.width, image.height, format);
  std::vector<uint8_t> data = std::move(other->data);
  delete other;
  return data;
}

void replace(Image& image, const std::vector<uint32_t>& pixels, long width, long height) {
  Image* other = Image::fromPixels(pixels, width, height, image.format);
  image = std::move(*other);
  delete other;
}
}  // namespace

long Image::bufferSize(int format, long width, long height, long rowStride) {
  if (format < RGB || format > GRAY) return -1;
  return format == YUV ? rowStride * (height + (height + 1) / 2) : rowStride * (height - 1) + width * channels(format);
}

int Image::luminance(long x, long y) const {
  const uint8_t* p = &data[y * rowStride + x * channels(format)];
  switch (format) {
    case YUV: case GRAY: return p[0];
    case RGB: case RGBA: return luma(p[0], p[1], p[2]);
    default: return luma(p[2], p[1], p[0]);
  }
}

uint32_t Image::pixel(long x, long y) const {
  const uint8_t* p = &data[y * rowStride + x * channels(format)];
  switch (format) {
    case RGB: return pack(p[0], p[1], p[2]);
    case BGR: return pack(p[2], p[1], p[0]);
    case RGBA: return pack(p[0], p[1], p[2], p[3]);
    case BGRA: return pack(p[2], p[1], p[0], p[3]);
    case GRAY: return pack(p[0], p[0], p[0]);
    default: {
      const uint8_t* vu = &data[height * rowStride + (y / 2) * rowStride + (x & ~1L)];
      int c = p[0], v = vu[0] - 128, u = ((x & ~1L) + 1 < rowStride ? vu[1] : vu[0]) - 128;
      return pack(c + (1402 * v) / 1000, c - (344 * u + 714 * v) / 1000, c + (1772 * u) / 1000);
    }
  }
}

std::vector<uint32_t> Image::pixels() const {
  std::vector<uint32_t> out(width * height);
  for (long y = 0; y < height; y++)
    for (long x = 0; x < width; x++) out[y * width + x] = pixel(x, y);
  return out;
}

Image* Image::fromPixels(const std::vector<uint32_t>& pixels, long width, long height, int format) {
  long stride = width * channels(format);
  if (format == YUV) stride = (width + 1) & ~1L;
  Image* image = new Image{std::vector<uint8_t>(bufferSize(format, width, height, stride)), format, width, height, stride};
  for (long y = 0; y < height; y++)
    for (long x = 0; x < width; x++) {
      uint32_t s = pixels[y * width + x];
      uint8_t* p = &image->data[y * stride + x * channels(format)];
      switch (format) {
        case RGB: p[0] = R(s); p[1] = G(s); p[2] = B(s); break;
        case BGR: p[0] = B(s); p[1] = G(s); p[2] = R(s); break;
        case RGBA: p[0] = R(s); p[1] = G(s); p[2] = B(s); p[3] = A(s); break;
        case BGRA: p[0] = B(s); p[1] = G(s); p[2] = R(s); p[3] = A(s); break;
        case GRAY: p[0] = luma(R(s), G(s), B(s)); break;
        case YUV: {
          int c = luma(R(s), G(s), B(s));
          p[0] = c;
          if (x % 2 == 0 && y % 2 == 0) {
            uint8_t* vu = &image->data[height * stride + (y / 2) * stride + x];
            vu[0] = clamp((R(s) - c) * 1000 / 1402 + 128);
            vu[1] = clamp((B(s) - c) * 1000 / 1772 + 128);
          }
        }
      }
    }
  return image;
}

Image* Image::crop(long x, long y, long w, long h) const {
  if (x < 0 || y < 0 || w <= 0 || h <= 0 || x + w > width || y + h > height) return nullptr;
  return cropAs(x, y, w, h, format);
}

Image* Image::cropAs(long x, long y, long w, long h, int as) const {
  std::vector<uint32_t> part(w * h);
  for (long j = 0; j < h; j++)
    for (long i = 0; i < w; i++) part[j * w + i] = pixel(x + i, y + j);
  return fromPixels(part, w, h, as);
}

JNIF(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_10)(JNIEnv* env, jclass, jlong v, jobject, jint format, jlong width,
                                                              jlong height, jlong rowStride) {
  if (!v) { throwPlain(env, "java/lang/NullPointerException", "null image data"); return 0; }
  return handle(create(env, *ptr<std::vector<uint8_t>>(v), format, width, height, rowStride));
}
JNIF(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_11)(JNIEnv* env, jclass, jlong v, jobject, jint format, jlong width,
                                                              jlong height) {
  if (!v) { throwPlain(env, "java/lang/NullPointerException", "null image data"); return 0; }
  return handle(create(env, *ptr<std::vector<uint8_t>>(v), format, width, height, width * Image::channels(format)));
}
JNIF(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_12)(JNIEnv* env, jclass, jbyteArray data, jint format, jlong width,
                                                              jlong height, jlong rowStride) {
  return handle(create(env, bytes(env, data), format, width, height, rowStride));
}
JNIF(jlong, anyline_1imageJNI, new_1AnylineImage_1_1SWIG_13)(JNIEnv* env, jclass, jbyteArray data, jint format, jlong width,
                                                              jlong height) {
  return handle(create(env, bytes(env, data), format, width, height, width * Image::channels(format)));
}
JNIF(void, anyline_1imageJNI, delete_1AnylineImage)(JNIEnv*, jclass, jlong p) { delete ptr<Image>(p); }

JNIF(jlong, anyline_1imageJNI, AnylineImage_1crop)(JNIEnv*, jclass, jlong p, jobject, jint x, jint y, jint w, jint h) {
  return handle(ptr<Image>(p)->crop(x, y, w, h));
}
JNIF(jbyteArray, anyline_1imageJNI, AnylineImage_1getBuffer_1_1SWIG_10)(JNIEnv* env, jclass, jlong p, jobject) {
  return jbytes(env, ptr<Image>(p)->data);
}
JNIF(jbyteArray, anyline_1imageJNI, AnylineImage_1getBuffer_1_1SWIG_11)(JNIEnv* env, jclass, jlong p, jobject, jint format) {
  return jbytes(env, converted(*ptr<Image>(p), format));
}
JNIF(jlong, anyline_1imageJNI, AnylineImage_1getBufferVector_1_1SWIG_10)(JNIEnv*, jclass, jlong p, jobject) {
  return handle(new std::vector<uint8_t>(ptr<Image>(p)->data));
}
JNIF(jlong, anyline_1imageJNI, AnylineImage_1getBufferVector_1_1SWIG_11)(JNIEnv*, jclass, jlong p, jobject, jint format) {
  return handle(new std::vector<uint8_t>(converted(*ptr<Image>(p), format)));
}
JNIF(void, anyline_1imageJNI, AnylineImage_1flip)(JNIEnv*, jclass, jlong p, jobject, jboolean horizontal, jboolean vertical) {
  Image& image = *ptr<Image>(p);
  std::vector<uint32_t> in = image.pixels(), out(in.size());
  for (long y = 0; y < image.height; y++)
    for (long x = 0; x < image.width; x++)
      out[y * image.width + x] = in[(vertical ? image.height - 1 - y : y) * image.width + (horizontal ? image.width - 1 - x : x)];
  replace(image, out, image.width, image.height);
}
JNIF(void, anyline_1imageJNI, AnylineImage_1rotate)(JNIEnv*, jclass, jlong p, jobject, jint angle) {
  // Clockwise, in quarter turns.
  Image& image = *ptr<Image>(p);
  int turns = ((angle / 90) % 4 + 4) % 4;
  for (int t = 0; t < turns; t++) {
    long w = image.width, h = image.height;
    std::vector<uint32_t> in = image.pixels(), out(in.size());
    for (long y = 0; y < h; y++)
      for (long x = 0; x < w; x++) out[x * h + (h - 1 - y)] = in[y * w + x];
    replace(image, out, h, w);
  }
}
JNIF(jlong, anyline_1imageJNI, AnylineImage_1getChannels)(JNIEnv*, jclass, jlong p, jobject) { return Image::channels(ptr<Image>(p)->format); }
JNIF(jint, anyline_1imageJNI, AnylineImage_1getColorFormat)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Image>(p)->format; }
JNIF(jlong, anyline_1imageJNI, AnylineImage_1getHeight)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Image>(p)->height; }
JNIF(jlong, anyline_1imageJNI, AnylineImage_1getWidth)(JNIEnv*, jclass, jlong p, jobject) { return ptr<Image>(p)->width; }
