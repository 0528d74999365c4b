// Stand-in for the survey service's targeting properties: values kept on the device.
package com.qualtrics.digital;

import java.util.HashMap;
import java.util.Map;

public class Properties {
    private final Map<String, String> strings = new HashMap<>();
    private boolean displayNativeAppReviews = true;

    public void setString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void setDisplayNativeAppReviews(boolean display) {
        this.displayNativeAppReviews = display;
    }
}
