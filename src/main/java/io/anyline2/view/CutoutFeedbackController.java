package io.anyline2.view;

import android.graphics.Canvas;
import android.graphics.RectF;

import io.anyline2.viewplugin.CutoutConfig;

/**
 * The cutout of the animated rect feedback style: the cutout mask and border, and inside it a rect
 * in the feedback stroke colour that grows from the cutout's centre to its border while the rect
 * animation runs. Starts the animation when it gets one and has a cutout.
 */
public class CutoutFeedbackController extends AnylineCutoutBase {

    private final RectAnimationController rectAnimationController;

    public CutoutFeedbackController(AnylineFeedbackView feedbackView, RectAnimationController rectAnimationController, CutoutConfig cutoutConfig) {
        super(feedbackView, cutoutConfig);
        this.rectAnimationController = rectAnimationController;
        if (rectAnimationController != null && cutoutRect != null && !rectAnimationController.getAnimator().isStarted()) {
            rectAnimationController.getAnimator().start();
        }
    }

    @Override
    protected void draw(Canvas canvas) {
        if (cutoutRect == null) {
            return;
        }
        super.draw(canvas);
        if (rectAnimationController != null) {
            float shrink = 1f - rectAnimationController.getProgress();
            RectF rect = new RectF(cutoutRect);
            rect.inset(rect.width() / 2 * shrink, rect.height() / 2 * shrink);
            canvas.drawRoundRect(rect, cutoutCornerRadius, cutoutCornerRadius, pathPaint);
        }
    }
}
