package com.facebook.ads;

import android.content.Context;

/** Plain stand-in for an Audience Network native ad: it never loads (no fill). */
public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
