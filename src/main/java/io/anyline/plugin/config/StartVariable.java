/*
 * Pairs a string name with a value of any type, bound to the JSON keys "key" and "value" through
 * Moshi's @Json names. equals, hashCode and toString all work on both fields, tolerating null in
 * either.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

/**
 * A start variable, given as a key and a value.
 */
public class StartVariable {

  /**
   * The name of the variable
   */
  @Json(name = "key")
  private String key;

  /**
   * The value of the variable
   */
  @Json(name = "value")
  private Object value;

  @Override
  public boolean equals(java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof StartVariable)) {
      return false;
    }
    StartVariable rhs = ((StartVariable) obj);
    // Because value is typed Object, equality rests on the runtime type's equals; for example
    // Integer 1 and Long 1 are not equal, so the pair would differ.
    return ((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))&&((this.key == rhs.key)||((this.key!= null)&&this.key.equals(rhs.key)));
  }

  @Override
  public int hashCode() {
    int result = 1;
    // value is folded in first, then key; with both null the result is 31 * 31 = 961.
    result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
    result = ((result* 31)+((this.key == null)? 0 :this.key.hashCode()));
    return result;
  }

  @Override
  public java.lang.String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(StartVariable.class.getName()).append('@');
    sb.append(java.lang.Integer.toHexString(java.lang.System.identityHashCode(this)));
    sb.append('[');
    sb.append("key");
    sb.append('=');
    sb.append(((this.key == null)?"<null>":this.key));
    sb.append(',');
    sb.append("value");
    sb.append('=');
    sb.append(((this.value == null)?"<null>":this.value));
    sb.append(',');
    if (sb.charAt(sb.length() - 1) != ',') {
      sb.append(']');
    } else {
      sb.setCharAt(sb.length() - 1, ']');
    }
    return sb.toString();
  }

  public String getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }

  public void setKey(String key) {
    this.key = key;
  }

  /**
   * Accepts any object or null; no type check is made against the key.
   */
  public void setValue(Object value) {
    this.value = value;
  }

}
