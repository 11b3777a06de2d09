package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Moves each pixel away from (above 1) or towards (below 1, grey at 0) its grey value. */
public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.doSaturation(pixels, level);
    }
}
