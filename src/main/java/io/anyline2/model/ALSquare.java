package io.anyline2.model;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four corners: top left, top right, bottom left and bottom right.
 */
public class ALSquare implements ALGeometry {
    public ALPoint tl;
    public ALPoint tr;
    public ALPoint bl;
    public ALPoint br;

    public ALSquare(ALPoint tl, ALPoint tr, ALPoint bl, ALPoint br) {
        this.tl = tl;
        this.tr = tr;
        this.bl = bl;
        this.br = br;
    }

    public ALSquare(ALRect rect) {
        this(new ALPoint(rect.x, rect.y), new ALPoint(rect.x + rect.w, rect.y),
                new ALPoint(rect.x, rect.y + rect.h), new ALPoint(rect.x + rect.w, rect.y + rect.h));
    }

    /** Reads the corners tl, tr, bl and br, each with x and y. */
    public ALSquare(JSONObject json) throws JSONException {
        this(new ALPoint(json.getJSONObject("tl")), new ALPoint(json.getJSONObject("tr")),
                new ALPoint(json.getJSONObject("bl")), new ALPoint(json.getJSONObject("br")));
    }

    /** The outline, clockwise from the top left corner. */
    public List<ALPoint> getPoints() {
        return Arrays.asList(tl, tr, br, bl);
    }
}
