package com.google.android.gms.tasks;

/** Stand-in for the Play services task callback on failure. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
