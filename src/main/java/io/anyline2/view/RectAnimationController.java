package io.anyline2.view;

import android.animation.ValueAnimator;

/**
 * Drives the animated feedback rect: a value from 0 to 1 that redraws the feedback view on each
 * step.
 */
public class RectAnimationController {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public RectAnimationController(AnylineFeedbackView feedbackView) {
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> feedbackView.invalidate());
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * @return the animation's progress, 0 to 1
     */
    float getProgress() {
        return (float) animator.getAnimatedValue();
    }

    public void stop() {
        animator.cancel();
    }

    public void reset() {
        animator.setCurrentFraction(0f);
    }
}
