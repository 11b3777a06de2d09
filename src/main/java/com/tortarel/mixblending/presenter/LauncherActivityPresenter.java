/*
 * Starts the home screen or the policy screen from the launcher, with an interstitial ad in front
 * of the home screen when one is ready. The interstitial field is public and is never assigned
 * here, so the caller must set it before load_admobInterstitial. A native ad is only requested
 * into nativeAd.
 */
package com.tortarel.mixblending.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tortarel.mixblending.R;
import com.tortarel.mixblending.activity.MainActivity;
import com.tortarel.mixblending.activity.PolicyActivity;

public class LauncherActivityPresenter {
    public InterstitialAd mInterstitialAd_admob;
    public NativeAd nativeAd;
    private final Activity mActivity;

    public LauncherActivityPresenter(Activity activity) {
        mActivity = activity;
    }

    /** Shows the interstitial when one is loaded; its closing opens the home screen. */
    public View.OnClickListener launchMainActi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // No ad yet, or no ad object at all, opens the home screen at once. Otherwise the
            // onAdClosed listener opens it after the ad is closed.
            if (mInterstitialAd_admob != null && mInterstitialAd_admob.isLoaded()) {
                mInterstitialAd_admob.show();
            } else {
                openMainActivity();
            }
        }
    };

    public View.OnClickListener launchPolicyActi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mActivity.startActivity(new Intent(mActivity, PolicyActivity.class));
        }
    };

    private void openMainActivity() {
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
    }

    public void load_admobInterstitial() {
        // Throws if mInterstitialAd_admob has not been assigned yet; this method only attaches a
        // listener and loads.
        mInterstitialAd_admob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next ad before leaving, so a later tap on the launcher can show one
                // again.
                mInterstitialAd_admob.loadAd(new AdRequest.Builder().build());
                openMainActivity();
            }
        });
        mInterstitialAd_admob.loadAd(new AdRequest.Builder().build());
    }

    public void showFBNativeAd() {
        nativeAd = new NativeAd(mActivity, mActivity.getString(R.string.fb_native_placement));
        // Only starts loading. Nothing in this class shows nativeAd or listens for its result.
        nativeAd.loadAd();
    }
}
