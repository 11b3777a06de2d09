/*
 * Start screen shown full screen. It initializes the mobile ads SDK with the app id, then attaches
 * the start and settings clicks to listeners that live in the presenter. When online it also
 * creates an AdMob interstitial, has the presenter load it, and asks the presenter for a native
 * ad. The presenter must exist before setListenersOnView, because the listener fields are read
 * from it at that moment. onDestroy releases the presenter's native ad if one exists.
 */
package com.tortarel.mixblending.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.presenter.LauncherActivityPresenter;
import com.tortarel.mixblending.utils.CommonMethod;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class LauncherActivity extends AppCompatActivity {

    ImageView start, setting;
    private LauncherActivityPresenter mLauncherPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // SDK setup errors are printed and ignored, so the screen still opens when ads cannot
        // start.
        try {
            MobileAds.initialize(this, getResources().getString(R.string.admob_APPID));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLauncherPresenter = new LauncherActivityPresenter(this);
        initViewsById();
        setListenersOnView();

        if (CommonMethod.isNetworkConnected(LauncherActivity.this)) {
            // The ad is stored in the presenter's public field and given its unit id before
            // load_admobInterstitial runs, since the presenter loads the object it finds in that
            // field.
            mLauncherPresenter.mInterstitialAd_admob = new InterstitialAd(this);
            mLauncherPresenter.mInterstitialAd_admob.setAdUnitId(getResources().getString(R.string.Admob_interstitial));
            mLauncherPresenter.load_admobInterstitial();
            mLauncherPresenter.showFBNativeAd();
        }
    }

    private void initViewsById() {
        start = (ImageView) findViewById(R.id.start);
        setting = (ImageView) findViewById(R.id.setting);
    }

    private void setListenersOnView() {
        // The listener objects are read once, here; replacing the presenter's fields later would
        // not change what these views call.
        start.setOnClickListener(mLauncherPresenter.launchMainActi);
        setting.setOnClickListener(mLauncherPresenter.launchPolicyActi);
    }

    @Override
    public boolean isInMultiWindowMode() {
        return super.isInMultiWindowMode();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mLauncherPresenter.nativeAd != null)
            mLauncherPresenter.nativeAd.destroy();//Destroying Native Ads Object
        super.onDestroy();
    }
}
