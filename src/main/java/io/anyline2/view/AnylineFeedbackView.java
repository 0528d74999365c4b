package io.anyline2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that lives over the video preview and draws the registered cut outs on top of it.
 */
public class AnylineFeedbackView extends View {

    // Guards the cut out list
    private final Object lock = new Object();
    int frameWidth = 0;
    int frameHeight = 0;
    float frameScale = 1.0f;
    /**
     * Holds AnylineCutoutBase instances. Adds, clears and the draw loop all hold lock.
     */
    final ArrayList<AnylineCutoutBase> cutoutList = new ArrayList<>();

    private float scaleX = 1;
    private float scaleY = 1;


    public AnylineFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a cut out to be drawn on this view.
     * @param cutoutBase
     */
    final void addCutout(AnylineCutoutBase cutoutBase) {
        synchronized (lock) {
            cutoutList.add(cutoutBase);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The lock is held while drawing, so addCutout or clearCutouts from another thread cannot
        // change the list during iteration.
        synchronized (lock) {
            for (AnylineCutoutBase cutout : cutoutList) {
                cutout.draw(canvas);
            }
        }
    }

    /**
     * Removes all cut outs and requests a redraw.
     */
    final void clearCutouts() {
        synchronized (lock) {
            cutoutList.clear();
        }
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate();
    }

    public List<AnylineCutoutBase> getCutoutList() {
        return cutoutList;
    }


    /**
     * scaleX and scaleY are never reassigned in this class, so both translations return their
     * input unchanged.
     */
    public float translateX(float originalX) {
        return originalX * scaleX;
    }

    public float translateY(float originalY) {
        return originalY * scaleY;
    }
}
