/*
 * Integer point; the JSON constructor reads keys x and y and throws JSONException if either is
 * missing.
 */
package io.anyline2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ALPoint {
    public int x;
    public int y;

    public ALPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    ALPoint(JSONObject json) throws JSONException {
        this(json.getInt("x"), json.getInt("y"));
    }
}
