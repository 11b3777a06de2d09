package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;

/** Blends each pixel towards a colour (channels 0 to 1) by depth out of 255. */
public class ColorOverlaySubfilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels) {
        // Stub works on raw pixels; library's process takes a Bitmap.
        NativeImageProcessor.doColorOverlay(pixels, depth, red, green, blue);
    }
}
