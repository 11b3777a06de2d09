/*
 * Collects thumbnail items in one static list shared by all callers, then filters them all at
 * once. Items stay until clearThumbs runs, so a new set must start with a clear.
 */
package com.tortarel.mixblending.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    /** Scales each thumb's image to thumbnail size (80dp) and runs it through its filter. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        // 80dp in pixels: at density 2.0 this is 160, so each image becomes 160x160 whatever its
        // aspect.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem thumb : thumbs) {
            thumb.image = thumb.filter.processFilter(Bitmap.createScaledBitmap(thumb.image, size, size, false));
        }
        // Returns a copy so that a later clearThumbs does not empty the list an adapter is
        // holding.
        return new ArrayList<>(thumbs);
    }
}
