package io.anyline2.camera;

import android.content.Context;

/**
 * Base of the ML Kit detection tasks, run on an executor; keeps the application context.
 */
public abstract class AbstractMlKitDetector implements Runnable {
    protected final Context context;

    public AbstractMlKitDetector(Context context) {
        this.context = context;
    }
}
