/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvolio.nativewebview;

public class WebViewPlaceholder {
}
