/*
 * Puts an interstitial ad between the crop screen and the editor. loadFbInterstitial has to run
 * before showFbInterstitial for an ad to appear. Both the dismissal callback and the no-ad branch
 * open EditActivity, so the editor opens either way.
 */
package com.tortarel.mixblending.presenter;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tortarel.mixblending.R;
import com.tortarel.mixblending.activity.EditActivity;

public class CropActivityPresenter {
    public InterstitialAd fb_interstitial;
    private final Activity mActivity;

    public CropActivityPresenter(Activity activity) {
        mActivity = activity;
    }

    public void loadFbInterstitial() {
        // The placement id comes from a string resource. Each call replaces the previous ad object
        // and listener.
        fb_interstitial = new InterstitialAd(mActivity, mActivity.getString(R.string.fb_interstitial_placement));
        fb_interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The editor opens only once the user closes the ad, not when it is shown.
                openEditActivity();
            }
        });
        fb_interstitial.loadAd();
    }

    /** Shows the interstitial when one is loaded; its dismissal opens the editor. */
    public void showFbInterstitial() {
        if (fb_interstitial != null && fb_interstitial.isAdLoaded()) {
            fb_interstitial.show();
        } else {
            openEditActivity();
        }
    }

    private void openEditActivity() {
        mActivity.startActivity(new Intent(mActivity, EditActivity.class));
    }
}
