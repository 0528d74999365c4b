package io.anyline2;

import io.anyline2.core.ROI;
import io.anyline2.model.ALRect;

/**
 * Turns a rectangle in image pixels into the core's region of interest.
 */
public class ALRectToROIMapper implements Mapper<ALRect, ROI> {
    private static final ALRectToROIMapper instance = new ALRectToROIMapper();

    public static ALRectToROIMapper getInstance() {
        return instance;
    }

    @Override
    public ROI map(ALRect rect) {
        ROI roi = new ROI();
        roi.setX(rect.x);
        roi.setY(rect.y);
        roi.setWidth(rect.w);
        roi.setHeight(rect.h);
        return roi;
    }
}
