/*
 * Loading reports no fill at once; the real SDK fetches ads asynchronously.
 */
package com.facebook.ads;

import android.content.Context;

/** Plain stand-in for an Audience Network interstitial: every load answers "no fill". */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
