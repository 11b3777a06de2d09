/*
 * A plain Activity version of the crop screen, using the same layout and rotate controls but
 * showing no ads. On confirm it stores the cropped bitmap in the shared Global.bgbitmap and
 * finishes, so a caller that used startActivityForResult learns of success only from the result
 * code. The bitmap itself travels through the static field. Cancel and back finish without setting
 * a result.
 */
package com.tortarel.mixblending.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Global;
import com.edmodo.cropper.CropImageView;

public class CropActivity1 extends Activity {	

	private Bitmap mBitmap;
	private Uri mImagePath;	
	private ContentResolver mContentResolver;
	ImageButton btnback, btndone, btnleft, btnright;
	CropImageView cropImageView;
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentResolver = getContentResolver();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cropactivity);

		cropImageView = (CropImageView)findViewById(R.id.CropImageView);
		btnback = (ImageButton) findViewById(R.id.buttonCancel);
		btndone = (ImageButton) findViewById(R.id.buttonDone);
		btnleft = (ImageButton) findViewById(R.id.buttonRotateLeft);
		btnright = (ImageButton) findViewById(R.id.buttonRotateRight);

		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {
					Global.bgbitmap = cropImageView.getCroppedImage();

					// RESULT_OK is set only after a successful crop. If getCroppedImage throws,
					// finish() below still runs and the caller receives the default canceled
					// result.
					setResult(RESULT_OK);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				finish();
			}
		});

		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// No setResult here, so a caller waiting for a result sees RESULT_CANCELED.
				finish();
			}
		});

		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				cropImageView.rotateImage(-90);
			}
		});

		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				cropImageView.rotateImage(90);
			}
		});

		// Expects the "image-path" extra as a string URI, as the other crop screen does; the
		// editor's camera path leaves it out when the photo could not be read.
		if (getIntent().getStringExtra("image-path") == null) {
			finish();
			return;
		}
		// The string URI is decoded with the application context, as in CropActivity, before being
		// shown for cropping.
		mImagePath = Uri.parse(getIntent().getStringExtra("image-path"));
		mBitmap = CommonMethod.decodeUriToBitmap(getApplicationContext(), mImagePath);
		cropImageView.setImageBitmap(mBitmap);
	}
}
