package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.subfilters.SubFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the photo filter library's filter: a list of sub-filters run in
 * order over a copy of the picture. A filter without sub-filters returns the picture unchanged.
 */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap image = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        image.setPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return image;
    }
}
