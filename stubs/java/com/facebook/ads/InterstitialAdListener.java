package com.facebook.ads;

/** Plain stand-in for the Audience Network interstitial listener. */
public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onInterstitialDismissed(Ad ad);
}
