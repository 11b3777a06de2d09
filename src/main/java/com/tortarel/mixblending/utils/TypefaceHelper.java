/*
 * Caches fonts from assets by name, so each name is read from disk only once. The synchronized
 * method keeps two threads from creating the same font at the same time.
 */
package com.tortarel.mixblending.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceHelper {
    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /** The font assets/fonts/name.ttf, loaded once. */
    public static synchronized Typeface getTypeface(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface == null) {
            // The name "title" reads fonts/title.ttf. Only successfully created fonts reach the
            // cache.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            cache.put(name, typeface);
        }
        return typeface;
    }
}
