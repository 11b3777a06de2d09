package com.google.android.gms.tasks;

/** Stand-in for the Play services task callback on success. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
