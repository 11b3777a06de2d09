/*
 * Handles the home screen's actions. The picture and gallery listeners only start animRotate and
 * record the choice in FLAG_PAGE. dispatchTakePictureIntent and openGallery each check a runtime
 * permission first; when it is missing they request it and return without acting, so they must be
 * called again after the permission result. A capture leaves its target path in mCurrentPhotoPath.
 * animRotate is never assigned in this class and has to be set before either button is tapped.
 */
package com.tortarel.mixblending.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.tortarel.mixblending.R;
import com.tortarel.mixblending.utils.CommonMethod;

import java.io.File;
import java.io.IOException;

public class MainPresenterNew {
    public String mCurrentPhotoPath;
    /**
     * Distinguishes the storage request from the camera request (code 1) in the permission result.
     */
    public final int REQUEST_PERMISSON_READ_STORAGE_GALLERY = 5;
    public Animation animRotate;
    public int FLAG_PAGE;
    private final Activity mActivity;

    public MainPresenterNew(Activity activity) {
        mActivity = activity;
    }

    /** The home screen acts when animRotate ends: 1 takes a picture. */
    public View.OnClickListener mTakePicOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The animation and the flag are set together; whatever reads FLAG_PAGE later sees the
            // most recent button.
            view.startAnimation(animRotate);
            FLAG_PAGE = 1;
        }
    };

    /** 2 opens the gallery. */
    public View.OnClickListener mPickGalleryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.startAnimation(animRotate);
            FLAG_PAGE = 2;
        }
    };

    public Animation anim_blink() {
        return AnimationUtils.loadAnimation(mActivity, R.anim.anim_blink);
    }

    /** Asks for the camera (request code 1), else captures into a new file of the album. */
    public void dispatchTakePictureIntent(int requestCode) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            // createTempFile inserts a unique part between "IMG_" and ".jpg", so captures never
            // overwrite one another. An IOException, for example from an unwritable album, only
            // logs, and no camera opens.
            File file = File.createTempFile("IMG_", ".jpg", CommonMethod.getAlbumDir(mActivity));
            // Kept so the picture can be found once the capture result returns. It is overwritten
            // by each capture.
            mCurrentPhotoPath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes into a content Uri from FileProvider, with the same authority
            // ShareImageActivity uses. The write grant lets it do so.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.tortarel.mixblending.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Asks for the storage, else picks a picture (request code 1). */
    public void openGallery() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSON_READ_STORAGE_GALLERY);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked picture's Uri comes back as the data of the result for request code 1.
        mActivity.startActivityForResult(intent, 1);
    }

    /** Opens the store link that the server gave, or else the store page of the package. */
    public void openServerApps(String storeLink, String packageName) {
        // A null storeLink falls back to the market-scheme details page of packageName. An empty
        // storeLink is still used as given.
        String link = storeLink != null ? storeLink : "market://details?id=" + packageName;
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public void showFbBanner(RelativeLayout container) {
        // A 50dp-high banner is added to the container before loading, so it appears in place once
        // filled.
        AdView adView = new AdView(mActivity, mActivity.getString(R.string.fb_banner_placement), AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
