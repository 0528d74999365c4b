package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener (see {@link Task}).
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
