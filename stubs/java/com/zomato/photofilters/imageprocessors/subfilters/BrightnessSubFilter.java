/*
 * Stub takes raw pixels; library's process takes a Bitmap.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Adds brightness (-255 to 255) to each colour channel. */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.doBrightness(pixels, brightness);
    }
}
