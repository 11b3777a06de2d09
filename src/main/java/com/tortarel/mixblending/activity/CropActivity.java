/*
 * Shows an image, given as a URI string in the "image-path" extra, in a crop view where the user
 * can turn it in quarter turns. On confirm it stores the cropped bitmap in the shared static
 * Global.bgbitmap and then asks the presenter to show an interstitial. This screen does not finish
 * itself there. The presenter is built before any listener or early exit, and loads its
 * interstitial only when a network connection is reported. The ad object it owns is destroyed when
 * this activity is destroyed.
 */
package com.tortarel.mixblending.activity;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.presenter.CropActivityPresenter;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Const;
import com.tortarel.mixblending.utils.Global;
import com.edmodo.cropper.CropImageView;

public class CropActivity extends AppCompatActivity {

	private Bitmap mBitmap;
	CropActivityPresenter mCropPresenter;
	private Uri mImagePath;
	private ContentResolver mContentResolver;
	ImageView btnback, btndone;
	ImageButton btnleft, btnright;
	CropImageView cropImageView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentResolver = getContentResolver();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cropactivity);
		// Created before the early finish() below, so onDestroy can always read the presenter's ad
		// field even when the screen closes without an image.
		mCropPresenter = new CropActivityPresenter(this);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		btnback = (ImageView) findViewById(R.id.buttonCancel);
		btndone = (ImageView) findViewById(R.id.buttonDone);
		btnleft = (ImageButton) findViewById(R.id.buttonRotateLeft);
		btnright = (ImageButton) findViewById(R.id.buttonRotateRight);
		// FB Interstitial Ads
		if (Const.isNetworkConnected(CropActivity.this)) {
			mCropPresenter.loadFbInterstitial();
		}
		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// If cropping throws, Global.bgbitmap keeps whatever it held before, but the
					// interstitial is still shown.
					Global.bgbitmap = cropImageView.getCroppedImage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCropPresenter.showFbInterstitial();// showing Facebook Interstitial Ads

			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turns the image a quarter turn the opposite way from the right button; repeated
				// taps add up, so four taps bring it back to the start.
				cropImageView.rotateImage(-90);
			}
		});
		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cropImageView.rotateImage(90);
			}
		});
		// Needs the "image-path" extra. The camera path in MainActivity starts this screen without
		// it when the photo could not be read, and then there is nothing to crop.
		if (getIntent().getStringExtra("image-path") == null) {
			finish();
			return;
		}
		// The string extra is parsed back into a Uri and decoded with the application context
		// before it is handed to the crop view.
		mImagePath = Uri.parse(getIntent().getStringExtra("image-path"));
		mBitmap = CommonMethod.decodeUriToBitmap(getApplicationContext(), mImagePath);
		cropImageView.setImageBitmap(mBitmap);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Guarded because the presenter's ad object may never have been created, for example when
		// no network was reported in onCreate.
		if (mCropPresenter.fb_interstitial != null) {
			mCropPresenter.fb_interstitial.destroy();//Destroying Facebook Interstitial Ads object
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
