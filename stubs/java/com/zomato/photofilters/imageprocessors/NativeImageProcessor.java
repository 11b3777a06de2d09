package com.zomato.photofilters.imageprocessors;

/**
 * The sub-filters' pixel work, in C (stubs/jni/NativeImageProcessor.c), on ARGB pixels in place.
 * The app loads the native library NativeImageProcessor before any filter runs.
 */
public final class NativeImageProcessor {
    public static native void doBrightness(int[] pixels, int value);

    public static native void doContrast(int[] pixels, float value);

    public static native void doSaturation(int[] pixels, float level);

    public static native void doColorOverlay(int[] pixels, int depth, float red, float green, float blue);
}
