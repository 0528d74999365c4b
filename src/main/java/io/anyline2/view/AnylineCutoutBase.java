/*
 * Builds and draws a dimmed overlay with a rounded see-through cutout. The constructor has
 * CutoutRect work out where the cutout sits on the visible view, using the frame size, view size
 * and frame scale of the AnylineFeedbackView, and then sets up the paints. draw fills the whole
 * canvas with the outer colour, erases the cutout area and strokes a white border around it. If no
 * rect on the visible view can be computed, the constructor returns before any paint is set up,
 * and cutoutRect stays null.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import at.nineyards.anyline.R;

import io.anyline2.viewplugin.CutoutConfig;

public class AnylineCutoutBase {

    protected final Paint pathPaint = new Paint();
    private final Paint outerPaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Paint borderPaint = new Paint();
    RectF cutoutRect;
    protected float cutoutCornerRadius;

    public AnylineCutoutBase(AnylineFeedbackView anylineFeedbackView, CutoutConfig cutoutConfig) {

        Context context = anylineFeedbackView.getContext();

        // initialize cut out bounds
        CutoutRect cutoutRect = new CutoutRect(context, cutoutConfig);
        // The bounds come from the camera frame size, the view's current width and height, and the
        // frame scale, so they are only meaningful once the feedback view has been laid out.
        cutoutRect.calcCutOutAndImageCropBounds(anylineFeedbackView.frameWidth, anylineFeedbackView.frameHeight, anylineFeedbackView.getWidth(), anylineFeedbackView.getHeight(), anylineFeedbackView.frameScale);
        if (cutoutRect.rectOnVisibleView == null) {
            return;
        }

        Rect rect = cutoutRect.rectOnVisibleView;

        // Copied into a RectF because drawRoundRect takes float bounds.
        this.cutoutRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);

        int cutoutStrokeWidthPx = cutoutConfig.strokeWidth;

        borderPaint.setColor(context.getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(cutoutStrokeWidthPx);

        pathPaint.setColor(cutoutConfig.getFeedbackStrokeColor());
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(cutoutStrokeWidthPx);
        pathPaint.setPathEffect(new CornerPathEffect(cutoutCornerRadius));

        // Color.parseColor accepts only "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so the configured value must be bare hex
        // digits.
        outerPaint.setColor(Color.parseColor("#"+cutoutConfig.getOuterColorWithAlpha()));
        clearPaint.setStrokeWidth(cutoutStrokeWidthPx);
        // CLEAR sets every destination pixel it touches to fully transparent, so drawing with this
        // paint erases the outer fill.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The order matters: the outer fill comes first, then the area is erased, then the border is
     * drawn. Painting the outer fill last would cover the cutout.
     */
    protected void draw(Canvas canvas) {
        // Draw the outer box
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), outerPaint);

        // Draw the cut out
        clearPaint.setStyle(Paint.Style.FILL);

        RectF rect = cutoutRect;
        float radius = cutoutCornerRadius;
        canvas.drawRoundRect(rect, radius, radius, clearPaint);

        // Draw the border
        clearPaint.setStyle(Paint.Style.STROKE);
        // The stroke straddles the edge, so this erases the outer colour under the border's outer
        // half, and the border is not blended with the outer fill.
        canvas.drawRoundRect(rect, radius, radius, clearPaint);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }

    public RectF getCutoutRect() {
        return cutoutRect;
    }
}
