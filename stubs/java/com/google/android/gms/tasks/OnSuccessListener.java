package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnSuccessListener (see {@link Task}).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
