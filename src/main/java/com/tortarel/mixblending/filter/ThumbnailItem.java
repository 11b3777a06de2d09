package com.tortarel.mixblending.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    /**
     * The preview picture; ThumbnailsManager.processThumbs replaces it with its scaled, filtered
     * copy.
     */
    public Bitmap image;
    /** An empty filter changes nothing: the original picture. */
    public Filter filter = new Filter();
}
