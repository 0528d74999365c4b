/*
 * Reads a JSON array of contour objects into rects, keeping their order; any element lacking x, y,
 * width or height throws JSONException.
 */
package io.anyline2.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contour boxes, each read as an ALRect.
 */
public class ALContourVector implements ALGeometry {
    public List<ALRect> rects = new ArrayList<>();

    public ALContourVector(JSONArray contours) throws JSONException {
        for (int i = 0; i < contours.length(); i++) {
            rects.add(new ALRect(contours.getJSONObject(i)));
        }
    }
}
