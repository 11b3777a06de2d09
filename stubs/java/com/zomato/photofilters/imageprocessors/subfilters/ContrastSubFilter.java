package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Stretches (above 1) or flattens (below 1) each channel around mid grey. */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels) {
        NativeImageProcessor.doContrast(pixels, contrast);
    }
}
