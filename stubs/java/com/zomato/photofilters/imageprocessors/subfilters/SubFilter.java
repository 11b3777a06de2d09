package com.zomato.photofilters.imageprocessors.subfilters;

/** One step of a filter, over the picture's ARGB pixels in place. */
public interface SubFilter {
    /**
     * Unlike this stub, the library's SubFilter takes a Bitmap and returns a Bitmap.
     */
    void process(int[] pixels);
}
