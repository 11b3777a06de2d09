package com.tortarel.mixblending.utils;

import android.graphics.Bitmap;

/** Carries the cropped picture from the crop screens to the editor. */
public class Global {
    /**
     * Set by the crop screens before the editor opens. Null means the editor has no photo.
     */
    public static Bitmap bgbitmap;
}
