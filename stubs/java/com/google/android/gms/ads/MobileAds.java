package com.google.android.gms.ads;

import android.content.Context;

/** Plain stand-in for the AdMob SDK's entry point: the ad service is not rebuilt. */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
