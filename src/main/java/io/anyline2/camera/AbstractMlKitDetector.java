package io.anyline2.camera;

import android.content.Context;

/**
 * Base of the ML Kit detection tasks, run on an executor.
 */
public abstract class AbstractMlKitDetector implements Runnable {

    public AbstractMlKitDetector(Context context) {
    }
}
