/*
 * Counts consecutive frames that fall below or above the active brightness threshold, and reports
 * a new feedback value through the listener once a run is long enough. start clears both counters
 * and enables counting. stop disables counting but keeps the current feedback, so after a decision
 * a later start still uses the non-initial thresholds and counts. Each setBrightnessLevel call
 * resets the opposite counter, and change resets both, so every decision needs a fresh run.
 */
package io.anyline2.view;

import android.content.Context;

/**
 * Turns the stream of frame brightness values (0 to 255) into feedback: TOO_DARK after enough
 * frames in a row below the dark threshold, TOO_BRIGHT after enough frames in a row above the
 * bright threshold. Until the first decision, the initial thresholds and counts apply. The listener
 * hears each change. Values are ignored while stopped.
 */
public class BrightnessHelper {

    public enum BrightnessFeedback { UNKNOWN, TOO_DARK, OK, TOO_BRIGHT }

    public interface BrightnessListener {
        void onBrightnessFeedback(BrightnessFeedback feedback);
    }

    private final BrightnessListener listener;
    private int initTooDarkCount = 3;
    private int tooDarkCount = 10;
    private int initTooBrightCount = 3;
    private int tooBrightCount = 10;
    private int darkThreshold = 50;
    private int initTooDarkThreshold = 70;
    private int brightThreshold = 200;
    private int initTooBrightThreshold = 150;
    private BrightnessFeedback feedback = BrightnessFeedback.UNKNOWN;
    private int darkFrames;
    private int brightFrames;
    private boolean started;

    public BrightnessHelper(BrightnessListener listener) {
        this.listener = listener;
    }

    public void setCounts(int initTooDark, int tooDark, int initTooBright, int tooBright) {
        initTooDarkCount = initTooDark;
        tooDarkCount = tooDark;
        initTooBrightCount = initTooBright;
        tooBrightCount = tooBright;
    }

    public void setLevelsForAutoFlash(int darkThreshold, int initTooDarkThreshold, int brightThreshold, int initTooBrightThreshold) {
        this.darkThreshold = darkThreshold;
        this.initTooDarkThreshold = initTooDarkThreshold;
        this.brightThreshold = brightThreshold;
        this.initTooBrightThreshold = initTooBrightThreshold;
    }

    public void start(Context context) {
        darkFrames = 0;
        brightFrames = 0;
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setBrightnessLevel(int level) {
        if (!started) {
            return;
        }
        // The initial phase lasts while feedback is UNKNOWN. With the defaults, a level of 60 is
        // dark then (below 70) but not afterwards (not below 50), and three dark frames suffice
        // instead of ten.
        boolean initial = feedback == BrightnessFeedback.UNKNOWN;
        if (level < (initial ? initTooDarkThreshold : darkThreshold)) {
            brightFrames = 0;
            if (++darkFrames >= (initial ? initTooDarkCount : tooDarkCount)) {
                change(BrightnessFeedback.TOO_DARK);
            }
        } else if (level > (initial ? initTooBrightThreshold : brightThreshold)) {
            darkFrames = 0;
            if (++brightFrames >= (initial ? initTooBrightCount : tooBrightCount)) {
                change(BrightnessFeedback.TOO_BRIGHT);
            }
        } else {
            darkFrames = 0;
            brightFrames = 0;
            // An in-range level decides OK only in the initial phase; once a decision exists,
            // in-range levels just reset the counters.
            if (initial) {
                change(BrightnessFeedback.OK);
            }
        }
    }

    private void change(BrightnessFeedback newFeedback) {
        darkFrames = 0;
        brightFrames = 0;
        // A repeated decision of the same value still resets the counters but does not notify the
        // listener again.
        if (newFeedback != feedback) {
            feedback = newFeedback;
            listener.onBrightnessFeedback(newFeedback);
        }
    }

    public BrightnessFeedback getBrightnessFeedback() {
        return feedback;
    }
}
