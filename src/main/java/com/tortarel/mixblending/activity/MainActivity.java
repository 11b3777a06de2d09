/*
 * Home screen of the editor. It offers camera, gallery, settings and saved-creations entries, and
 * passes a picked or captured photo to CropActivity as an "image-path" string extra. Settings and
 * creations taps play one shared rotate animation and set the presenter's FLAG_PAGE; when the
 * animation ends, its listener reads FLAG_PAGE to choose the next screen. The camera photo path
 * lives in the presenter and survives recreation under the "picUri" key. When online,
 * getServerApps reads four promoted apps from Firebase to fill names and store links, then
 * displayRefImage downloads their icons.
 */
package com.tortarel.mixblending.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.presenter.MainPresenterNew;
import com.tortarel.mixblending.support.FroyoAlbumDirFactory;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.TypefaceHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {
	private ImageView app1,app2,app3,app4;
	private TextView txt_app1,txt_app2,txt_app3,txt_app4;
	private String app1pkgName,app2pkgName,app3pkgName,app4pkgName;
	MainPresenterNew mainPresenter;
	ImageView camera,gallery,setting,myGallery;
	ImageView img_sBanner1,img_sBanner2,img_sBanner3,img_sBanner4;
	private RelativeLayout adViewContainer;
	int currentapiVersion;
	private TextView txt_camera,txt_gallery,txt_adsby;
	private String appStoreLink1,appStoreLink2,appStoreLink3,appStoreLink4;
	private DatabaseReference reference;
	private StorageReference storageRef;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mainPresenter = new MainPresenterNew(this);
		currentapiVersion = Build.VERSION.SDK_INT;
        // Sets the shared static album directory factory before any listener can start a capture.
        CommonMethod.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		initViewsById();
		initViewsFontStyles();
		loadAnimations();
		setListenersOnViews();
		// The banner, both Firebase references and the promoted apps load only when online.
		// Offline, reference and storageRef stay null, the app slots keep their layout content,
		// and the store links stay null.
		if (CommonMethod.isNetworkConnected(MainActivity.this)){
			mainPresenter. showFbBanner(adViewContainer);
			reference = FirebaseDatabase.getInstance().getReference();
			// Bucket root against which the icon paths read from the database are resolved.
			storageRef = FirebaseStorage.getInstance().getReferenceFromUrl("gs://hatcrownphotoeditor.appspot.com");
			this.getServerApps();
		}


	}//end of on create()

	/**
	 * This method handles the result of capturing an image from the camera or picking one from the gallery.
	 *
	 * @param requestCode 1 for a gallery pick, 2 for a camera capture
	 * @param resultCode result of the capture or pick
	 */
	// URI ---> String ---> URI conversion to send captured - image path
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Canceled results are ignored. Both branches start CropActivity with request code 0,
		// which has no case below, so a crop result that comes back here does nothing.
		if(resultCode == Activity.RESULT_OK){
			Uri cameraUri = null;
			switch(requestCode){
				case 1:
					// The gallery Uri is kept in the shared static
					// CommonMethod.common_imagePathUri as well as being sent as a string extra.
					CommonMethod.common_imagePathUri = imageReturnedIntent.getData();
					try {
						Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);
						cropIntent.putExtra("image-path", CommonMethod.common_imagePathUri.toString());
						startActivityForResult(cropIntent, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						// Above KitKat, that is API 20 and up, the photo is read from the path the
						// presenter kept, turned into a file URI. Older versions take the Uri from
						// the returned intent. Either way decodeUri converts it before cropping.
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
						{
							cameraUri = Uri.parse("file://"+ mainPresenter.mCurrentPhotoPath);
							cameraUri = CommonMethod.decodeUri(cameraUri,getApplicationContext());
						}
						else {
							cameraUri = imageReturnedIntent.getData();
							cameraUri = CommonMethod.decodeUri(cameraUri, getApplicationContext());
						}
					}catch (Throwable ex){
						ex.printStackTrace();
					}
					Intent intent = new Intent(MainActivity.this, CropActivity.class);
					// Without the extra, CropActivity finishes at once, so a failed read simply
					// returns the user to this screen.
					if(cameraUri != null){
						intent.putExtra("image-path", cameraUri.toString());
					}

					startActivityForResult(intent, 0);
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		// A grant for request code 1 resumes the camera capture with request code 2, the code
		// handled in onActivityResult. Denied or empty results do nothing.
		if (requestCode == 1 && grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mainPresenter.dispatchTakePictureIntent(2);
		}
		else if (requestCode == mainPresenter.REQUEST_PERMISSON_READ_STORAGE_GALLERY && grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			mainPresenter.openGallery();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the photo path so that a camera result arriving after the activity was
		// recreated can still find the file in case 2.
		mainPresenter.mCurrentPhotoPath=savedInstanceState.getString("picUri");

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the pending photo path, which may be null, under the same key read back in
		// onRestoreInstanceState.
		savedInstanceState.putString("picUri", mainPresenter.mCurrentPhotoPath);
	}

	/*---------------------------------- [START] Private Methods ----------------------------------*/

	/**
	 * This method is used to intialize views with Id.
	 *
	 */
	private void initViewsById(){
		camera=(ImageView)findViewById(R.id.camera);
		gallery=(ImageView)findViewById(R.id.gallery);
		setting=(ImageView)findViewById(R.id.setting);

		txt_gallery=(TextView)findViewById(R.id.gallery_text);
		txt_camera=(TextView)findViewById(R.id.camera_text);
		txt_adsby=(TextView)findViewById(R.id.txt_adsby);
		txt_app1=(TextView)findViewById(R.id.txt_app1);
		txt_app2=(TextView)findViewById(R.id.txt_app2);
		txt_app3=(TextView)findViewById(R.id.txt_app3);
		txt_app4=(TextView)findViewById(R.id.txt_app4);

		myGallery = (ImageView) findViewById(R.id.myGallery);

		app1 = (ImageView) findViewById(R.id.app1);
		app2 = (ImageView) findViewById(R.id.app2);
		app3 = (ImageView) findViewById(R.id.app3);
		app4 = (ImageView) findViewById(R.id.app4);

		img_sBanner1 = (ImageView) findViewById(R.id.image_small_banner);
		img_sBanner2 = (ImageView) findViewById(R.id.image_small_banner1);
		img_sBanner3 = (ImageView) findViewById(R.id.image_small_banner2);
		img_sBanner4 = (ImageView) findViewById(R.id.image_small_banner3);
		adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

	}

	/**
	 * This method is used to set font styles of views.
	 *
	 */
	private void initViewsFontStyles(){
		txt_gallery.setTypeface(TypefaceHelper.getTypeface(this, "RockoUltraFLF"));
		txt_camera.setTypeface(TypefaceHelper.getTypeface(this, "RockoUltraFLF"));
		txt_adsby.setTypeface(TypefaceHelper.getTypeface(this, "Roboto-Regular"));
		txt_app1.setTypeface(TypefaceHelper.getTypeface(this, "Roboto-Regular"));
		txt_app2.setTypeface(TypefaceHelper.getTypeface(this, "Roboto-Regular"));
		txt_app3.setTypeface(TypefaceHelper.getTypeface(this, "Roboto-Regular"));
		txt_app4.setTypeface(TypefaceHelper.getTypeface(this, "Roboto-Regular"));
	}

	/**
	 * This method is used to  load animation and set animation listerner
	 *
	 */
	private void loadAnimations(){
		// One animation object is shared by the settings and creations views; what happens next
		// depends on FLAG_PAGE at the moment the animation ends, not when it started.
		mainPresenter.animRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_view);
		mainPresenter.animRotate.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Any value other than 1, 2 or 3 opens MyCreationActivity, so the 4 set by the
				// myGallery click lands there.
				if(mainPresenter.FLAG_PAGE == 1) {
					mainPresenter.dispatchTakePictureIntent(2);
				}
				else if(mainPresenter.FLAG_PAGE == 2){
					mainPresenter.openGallery();
				}
				else if(mainPresenter.FLAG_PAGE==3){
					Intent intent = new Intent(getApplicationContext(), PolicyActivity.class);
					startActivity(intent);
				}
				else{
					startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

		});
		// anim_blink is called once per banner, so each view is handed its own returned animation.
		img_sBanner1.startAnimation(mainPresenter. anim_blink());
		img_sBanner2.startAnimation(mainPresenter. anim_blink());
		img_sBanner3.startAnimation(mainPresenter. anim_blink());
		img_sBanner4.startAnimation(mainPresenter. anim_blink());

	}

	/**
	 * This method is used to handle set Listeners of views.
	 *
	 */
	private void setListenersOnViews(){
		app1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The package name is read at click time. The store link may still be null if the
				// server data has not arrived or the device was offline.
				app1pkgName =getResources().getString(R.string.app1Link);
				mainPresenter.openServerApps(appStoreLink1,app1pkgName);
			}
		});
		app2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app2pkgName =getResources().getString(R.string.app2Link);
				mainPresenter.openServerApps(appStoreLink2,app2pkgName);
			}
		});
		app3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app3pkgName =getResources().getString(R.string.app3Link);
				 mainPresenter.openServerApps(appStoreLink3,app3pkgName);
			}
		});
		app4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app4pkgName =getResources().getString(R.string.app4Link);
				mainPresenter.openServerApps(appStoreLink4,app4pkgName);
			}
		});

		camera.setOnClickListener(mainPresenter.mTakePicOnClickListener);
		gallery.setOnClickListener(mainPresenter.mPickGalleryClickListener);

		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Starting the animation before setting the flag is fine, because the flag is read
				// only in onAnimationEnd.
				view.startAnimation(mainPresenter.animRotate);
				mainPresenter.FLAG_PAGE =3;
			}
		});


		myGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(mainPresenter.animRotate);
				mainPresenter.FLAG_PAGE=4;

			}
		});
	}

	private void getServerApps(){
		// Declared final so the anonymous listener below can add to it.
		final List<HashMap> listApps = new ArrayList<>();
		// Reads the "mixblending" node once; later changes on the server are not delivered.
		reference.child("mixblending").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				try {
					// A missing node gives null and a non-list node fails the cast; both throw,
					// and the empty catch leaves every slot unchanged.
					listApps.addAll((Collection<? extends HashMap>) dataSnapshot.getValue());
					if (listApps != null && listApps.size()>0){
						List<String> imageList = new ArrayList<>();
						for (int i=0;i<listApps.size();i++){
							// String.valueOf turns a missing imageUrl into the text "null", which
							// is then used as a storage path.
							imageList.add(String.valueOf(listApps.get(i).get("imageUrl")));
						}
						// Fewer than four entries throw IndexOutOfBounds at the first missing
						// index. For example, with 2 entries slots 1 and 2 are filled, get(2)
						// throws, and no icons are downloaded.
						if (listApps.get(0)!=null) {
							txt_app1.setText(String.valueOf(listApps.get(0).get("appName")));
							appStoreLink1 = String.valueOf(listApps.get(0).get("appStoreLink"));
						}
						if (listApps.get(1)!=null) {
							txt_app2.setText(String.valueOf(listApps.get(1).get("appName")));
							appStoreLink2 = String.valueOf(listApps.get(1).get("appStoreLink"));
						}
						if (listApps.get(2)!=null) {
							txt_app3.setText(String.valueOf(listApps.get(2).get("appName")));
							appStoreLink3 = String.valueOf(listApps.get(2).get("appStoreLink"));
						}
						if (listApps.get(3)!=null) {
							txt_app4.setText(String.valueOf(listApps.get(3).get("appName")));
							appStoreLink4 = String.valueOf(listApps.get(3).get("appStoreLink"));
						}
						// Reached only when all four entries were read, so displayRefImage can use
						// indices 0 to 3.
						displayRefImage(imageList);
					}
				}catch (Exception e){
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

			}
		});
	}

	private void displayRefImage(List<String> imagePath) {

		// The path comes from the database and is resolved under the bucket set in onCreate.
		StorageReference pathReference1 = storageRef.child(imagePath.get(0));
		// Downloads are capped at 1,048,576 bytes; a larger file fails and goes to the empty
		// failure listener, so its slot keeps its old image.
		final long ONE_MEGABYTE = 1024 * 1024;
		// The four downloads run independently and may finish in any order. Task listeners added
		// without an executor run on the main thread, so setting views in them is allowed.
		pathReference1.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				// decodeByteArray returns null for bytes that are not an image, which clears the
				// slot instead of showing an icon.
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				app1.setImageBitmap(bitmap);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception exception) {
			}
		});

		// Same download and decode as the first slot, for the second entry's icon.
		StorageReference pathReference2 = storageRef.child(imagePath.get(1));
		pathReference2.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				app2.setImageBitmap(bitmap);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception exception) {
			}
		});


		// Third entry's icon, with the same size cap and silent failure.
		StorageReference pathReference3 = storageRef.child(imagePath.get(2));
		pathReference3.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				app3.setImageBitmap(bitmap);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception exception) {
			}
		});


		// Fourth entry's icon; a failure leaves this slot unchanged without affecting the other
		// three.
		StorageReference pathReference4 = storageRef.child(imagePath.get(3));
		pathReference4.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				app4.setImageBitmap(bitmap);

			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception exception) {
			}
		});

	}

	/*---------------------------------- [END] Private Methods ----------------------------------*/

}
