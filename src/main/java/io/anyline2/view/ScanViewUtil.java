package io.anyline2.view;

import io.anyline2.model.ALPoint;

import java.util.ArrayList;
import java.util.List;

public class ScanViewUtil {

    /**
     * Turns a flat list of coordinates (x0, y0, x1, y1, ...) into points; an odd last entry is
     * left out.
     */
    public static List<ALPoint> objectToOutline(ArrayList<Integer> xy) {
        List<ALPoint> points = new ArrayList<>();
        for (int i = 0; i + 1 < xy.size(); i += 2) {
            points.add(new ALPoint(xy.get(i), xy.get(i + 1)));
        }
        return points;
    }
}
