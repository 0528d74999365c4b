// Plain stand-in for the SDK's native core: the containers behind the SWIG-style wrappers
// (VectorOfString, VectorOfChar, MapOfStringVectorString, UnorderedMapStringString with their
// iterators, NetworkResult and Version). They behave like the std containers that they hold.
#include "core.h"

namespace {
bool inRange(JNIEnv* env, jint i, size_t size) {
  if (i >= 0 && (size_t)i < size) return true;
  throwPlain(env, "java/lang/IndexOutOfBoundsException", "vector index out of range");
  return false;
}
template <class T> T* required(JNIEnv* env, jlong p) {
  if (!p) throwPlain(env, "java/lang/NullPointerException", "null reference");
  return ptr<T>(p);
}
using Bytes = std::vector<uint8_t>;
}  // namespace

// toJ turns an element x into its Java value; fromJ turns the Java value v into an element.
#define VECTOR_NATIVES(CLS, NAME, V, JT, toJ, fromJ)                                                              \
  JNIF(jlong, CLS, new_1##NAME##_1_1SWIG_10)(JNIEnv*, jclass) { return handle(new V()); }                       \
  JNIF(jlong, CLS, new_1##NAME##_1_1SWIG_11)(JNIEnv* env, jclass, jlong o, jobject) {                            \
    V* other = required<V>(env, o);                                                                               \
    return other ? handle(new V(*other)) : 0;                                                                     \
  }                                                                                                               \
  JNIF(jlong, CLS, new_1##NAME##_1_1SWIG_12)(JNIEnv* env, jclass, jint n, JT v) {                              \
    if (n < 0) { throwPlain(env, "java/lang/IllegalArgumentException", "negative count"); return 0; }            \
    return handle(new V((size_t)n, fromJ));                                                                       \
  }                                                                                                               \
  JNIF(void, CLS, delete_1##NAME)(JNIEnv*, jclass, jlong p) { delete ptr<V>(p); }                               \
  JNIF(void, CLS, NAME##_1doRemoveRange)(JNIEnv* env, jclass, jlong p, jobject, jint from, jint to) {          \
    V& vec = *ptr<V>(p);                                                                                          \
    if (from < 0 || to < from || (size_t)to > vec.size())                                                         \
      throwPlain(env, "java/lang/IndexOutOfBoundsException", "vector index out of range");                       \
    else                                                                                                          \
      vec.erase(vec.begin() + from, vec.begin() + to);                                                            \
  }                                                                                                               \
  JNIF(JT, CLS, NAME##_1doGet)(JNIEnv* env, jclass, jlong p, jobject, jint i) {                                 \
    V& vec = *ptr<V>(p);                                                                                          \
    if (!inRange(env, i, vec.size())) return JT();                                                                \
    auto& x = vec[i];                                                                                             \
    return toJ;                                                                                                   \
  }                                                                                                               \
  JNIF(JT, CLS, NAME##_1doRemove)(JNIEnv* env, jclass, jlong p, jobject, jint i) {                              \
    V& vec = *ptr<V>(p);                                                                                          \
    if (!inRange(env, i, vec.size())) return JT();                                                                \
    auto x = vec[i];                                                                                              \
    vec.erase(vec.begin() + i);                                                                                   \
    return toJ;                                                                                                   \
  }                                                                                                               \
  JNIF(JT, CLS, NAME##_1doSet)(JNIEnv* env, jclass, jlong p, jobject, jint i, JT v) {                          \
    V& vec = *ptr<V>(p);                                                                                          \
    if (!inRange(env, i, vec.size())) return JT();                                                                \
    auto x = vec[i];                                                                                              \
    vec[i] = fromJ;                                                                                               \
    return toJ;                                                                                                   \
  }                                                                                                               \
  JNIF(void, CLS, NAME##_1doAdd_1_1SWIG_10)(JNIEnv* env, jclass, jlong p, jobject, JT v) {                       \
    ptr<V>(p)->push_back(fromJ);                                                                                  \
  }                                                                                                               \
  JNIF(void, CLS, NAME##_1doAdd_1_1SWIG_11)(JNIEnv* env, jclass, jlong p, jobject, jint i, JT v) {              \
    V& vec = *ptr<V>(p);                                                                                          \
    if (inRange(env, i, vec.size() + 1)) vec.insert(vec.begin() + i, fromJ);                                      \
  }                                                                                                               \
  JNIF(void, CLS, NAME##_1clear)(JNIEnv*, jclass, jlong p, jobject) { ptr<V>(p)->clear(); }                     \
  JNIF(jboolean, CLS, NAME##_1isEmpty)(JNIEnv*, jclass, jlong p, jobject) { return ptr<V>(p)->empty(); }        \
  JNIF(jint, CLS, NAME##_1doSize)(JNIEnv*, jclass, jlong p, jobject) { return (jint)ptr<V>(p)->size(); }        \
  JNIF(void, CLS, NAME##_1reserve)(JNIEnv*, jclass, jlong p, jobject, jlong n) { ptr<V>(p)->reserve((size_t)n); } \
  JNIF(jlong, CLS, NAME##_1capacity)(JNIEnv*, jclass, jlong p, jobject) { return (jlong)ptr<V>(p)->capacity(); }

VECTOR_NATIVES(license_1checkJNI, VectorOfString, Strings, jstring, jstr(env, x), str(env, v))
VECTOR_NATIVES(anyline_1imageJNI, VectorOfChar, Bytes, jshort, (jshort)x, (uint8_t)v)

// Maps: iterators are heap copies that the Java side owns and frees.
// toJ turns the value x into its Java value.
#define MAP_NATIVES(CLS, NAME, M)                                                                                   \
  JNIF(void, CLS, delete_1##NAME)(JNIEnv*, jclass, jlong p) { delete ptr<M>(p); }                                 \
  JNIF(void, CLS, delete_1##NAME##_1Iterator)(JNIEnv*, jclass, jlong p) { delete ptr<M::iterator>(p); }          \
  JNIF(jstring, CLS, NAME##_1Iterator_1getKey)(JNIEnv* env, jclass, jlong p, jobject) {                           \
    return jstr(env, (*ptr<M::iterator>(p))->first);                                                               \
  }                                                                                                                 \
  JNIF(jboolean, CLS, NAME##_1Iterator_1isNot)(JNIEnv*, jclass, jlong p, jobject, jlong o, jobject) {             \
    return *ptr<M::iterator>(p) != *ptr<M::iterator>(o);                                                          \
  }                                                                                                                 \
  JNIF(jlong, CLS, NAME##_1Iterator_1getNextUnchecked)(JNIEnv*, jclass, jlong p, jobject) {                       \
    return handle(new M::iterator(std::next(*ptr<M::iterator>(p))));                                             \
  }                                                                                                                 \
  JNIF(jlong, CLS, NAME##_1begin)(JNIEnv*, jclass, jlong p, jobject) { return handle(new M::iterator(ptr<M>(p)->begin())); } \
  JNIF(jlong, CLS, NAME##_1end)(JNIEnv*, jclass, jlong p, jobject) { return handle(new M::iterator(ptr<M>(p)->end())); }     \
  JNIF(jlong, CLS, NAME##_1find)(JNIEnv* env, jclass, jlong p, jobject, jstring k) {                              \
    return handle(new M::iterator(ptr<M>(p)->find(str(env, k))));                                                 \
  }                                                                                                                 \
  JNIF(jboolean, CLS, NAME##_1containsImpl)(JNIEnv* env, jclass, jlong p, jobject, jstring k) {                   \
    return ptr<M>(p)->count(str(env, k)) > 0;                                                                     \
  }                                                                                                                 \
  JNIF(void, CLS, NAME##_1removeUnchecked)(JNIEnv*, jclass, jlong p, jobject, jlong it, jobject) {                \
    ptr<M>(p)->erase(*ptr<M::iterator>(it));                                                                      \
  }                                                                                                                 \
  JNIF(void, CLS, NAME##_1clear)(JNIEnv*, jclass, jlong p, jobject) { ptr<M>(p)->clear(); }                       \
  JNIF(jboolean, CLS, NAME##_1isEmpty)(JNIEnv*, jclass, jlong p, jobject) { return ptr<M>(p)->empty(); }          \
  JNIF(jint, CLS, NAME##_1sizeImpl)(JNIEnv*, jclass, jlong p, jobject) { return (jint)ptr<M>(p)->size(); }

MAP_NATIVES(license_1checkJNI, MapOfStringVectorString, StringVectorMap)
MAP_NATIVES(network_1interfaceJNI, UnorderedMapStringString, StringMap)

JNIF(jlong, license_1checkJNI, new_1MapOfStringVectorString_1_1SWIG_10)(JNIEnv*, jclass) { return handle(new StringVectorMap()); }
JNIF(jlong, license_1checkJNI, new_1MapOfStringVectorString_1_1SWIG_11)(JNIEnv* env, jclass, jlong o, jobject) {
  StringVectorMap* other = required<StringVectorMap>(env, o);
  return other ? handle(new StringVectorMap(*other)) : 0;
}
JNIF(jlong, license_1checkJNI, MapOfStringVectorString_1Iterator_1getValue)(JNIEnv*, jclass, jlong p, jobject) {
  return handle(new Strings((*ptr<StringVectorMap::iterator>(p))->second));
}
JNIF(void, license_1checkJNI, MapOfStringVectorString_1Iterator_1setValue)(JNIEnv* env, jclass, jlong p, jobject, jlong v, jobject) {
  Strings* value = required<Strings>(env, v);
  if (value) (*ptr<StringVectorMap::iterator>(p))->second = *value;
}
JNIF(void, license_1checkJNI, MapOfStringVectorString_1putUnchecked)(JNIEnv* env, jclass, jlong p, jobject, jstring k, jlong v, jobject) {
  Strings* value = required<Strings>(env, v);
  if (value) (*ptr<StringVectorMap>(p))[str(env, k)] = *value;
}

JNIF(jlong, network_1interfaceJNI, new_1UnorderedMapStringString_1_1SWIG_10)(JNIEnv*, jclass) { return handle(new StringMap()); }
JNIF(jlong, network_1interfaceJNI, new_1UnorderedMapStringString_1_1SWIG_11)(JNIEnv* env, jclass, jlong o, jobject) {
  StringMap* other = required<StringMap>(env, o);
  return other ? handle(new StringMap(*other)) : 0;
}
JNIF(jstring, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1getValue)(JNIEnv* env, jclass, jlong p, jobject) {
  return jstr(env, (*ptr<StringMap::iterator>(p))->second);
}
JNIF(void, network_1interfaceJNI, UnorderedMapStringString_1Iterator_1setValue)(JNIEnv* env, jclass, jlong p, jobject, jstring v) {
  (*ptr<StringMap::iterator>(p))->second = str(env, v);
}
JNIF(void, network_1interfaceJNI, UnorderedMapStringString_1putUnchecked)(JNIEnv* env, jclass, jlong p, jobject, jstring k, jstring v) {
  (*ptr<StringMap>(p))[str(env, k)] = str(env, v);
}

JNIF(jlong, network_1interfaceJNI, new_1NetworkResult_1_1SWIG_10)(JNIEnv* env, jclass, jint status, jbyteArray data, jint code) {
  return handle(new NetworkResultData{status, bytes(env, data), code});
}
JNIF(jlong, network_1interfaceJNI, new_1NetworkResult_1_1SWIG_11)(JNIEnv* env, jclass, jint status, jbyteArray data) {
  return handle(new NetworkResultData{status, bytes(env, data), 0});
}
JNIF(jint, network_1interfaceJNI, NetworkResult_1getStatus)(JNIEnv*, jclass, jlong p, jobject) { return ptr<NetworkResultData>(p)->status; }
JNIF(jbyteArray, network_1interfaceJNI, NetworkResult_1getData)(JNIEnv* env, jclass, jlong p, jobject) {
  return jbytes(env, ptr<NetworkResultData>(p)->data);
}
JNIF(jint, network_1interfaceJNI, NetworkResult_1getStatusCode)(JNIEnv*, jclass, jlong p, jobject) { return ptr<NetworkResultData>(p)->statusCode; }
JNIF(void, network_1interfaceJNI, delete_1NetworkResult)(JNIEnv*, jclass, jlong p) { delete ptr<NetworkResultData>(p); }
