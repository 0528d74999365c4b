package io.anyline2.model;

import android.graphics.Rect;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Integer rectangle: left x, top y, width w and height h.
 */
public class ALRect implements ALGeometry {
    public int x;
    public int y;
    public int w;
    public int h;

    public ALRect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public ALRect(RectF rect) {
        this(Math.round(rect.left), Math.round(rect.top), Math.round(rect.width()), Math.round(rect.height()));
    }

    public ALRect(Rect rect) {
        this(rect.left, rect.top, rect.width(), rect.height());
    }

    /** Reads the keys x, y, width and height. */
    public ALRect(JSONObject json) throws JSONException {
        this(json.getInt("x"), json.getInt("y"), json.getInt("width"), json.getInt("height"));
    }

    public int getWidth() {
        return w;
    }

    public int getHeight() {
        return h;
    }
}
