package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

/**
 * Turns the core's region of interest into a rectangle in image pixels.
 */
public class ROIToALRectMapper implements Mapper<ROI, ALRect> {
    private static final ROIToALRectMapper instance = new ROIToALRectMapper();

    public static ROIToALRectMapper getInstance() {
        return instance;
    }

    @Override
    public ALRect map(ROI roi) {
        return new ALRect(roi.getX(), roi.getY(), roi.getWidth(), roi.getHeight());
    }
}
