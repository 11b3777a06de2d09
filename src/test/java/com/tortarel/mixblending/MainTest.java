/*
 * Drives the home activity through four cases: promo slots filled from the database, the gallery
 * flow, the camera flow and the saved-creations grid. In the gallery and camera flows the screen
 * asks for a permission, gets a picture and passes its URI to the crop activity. A new activity is
 * built before each test, tap and grant act for the user and the system, and each activity the
 * screen starts is taken from Robolectric's queue instead of being run.
 */
package com.tortarel.mixblending;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortarel.mixblending.activity.CropActivity;
import com.tortarel.mixblending.activity.MainActivity;
import com.tortarel.mixblending.activity.MyCreationActivity;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Kept so the camera test can destroy and rebuild the activity the way a configuration change
     * does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openHome() {
        // setup() runs create, start and resume and makes the window visible, so the views are
        // laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Taps a button of the home screen and lets its rotation end, which is when it acts. */
    private void tap(int id) {
        main.findViewById(id).performClick();
        // Advancing the paused main looper by one second fires the end of the animation, which
        // assumes the animation lasts no longer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Grants what the screen asked for last, as the system does; returns the request code. */
    private int grant(String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Checks only the first name, so each request is expected to ask for one permission.
        assertEquals(permission, request.requestedPermissions[0]);
        // Granting in the shadow application makes later permission checks pass; the callback is
        // then called by hand, since requesting does not trigger it here.
        shadowOf(main.getApplication()).grantPermissions(permission);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return request.requestCode;
    }

    private Intent startedCrop() {
        Intent crop = shadowOf(main).getNextStartedActivity();
        // The crop intent must be the next queued start, so an earlier start left unread would
        // fail this check.
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    @Test
    public void promoSlotsComeFromTheServerAndOpenTheirStorePages() {
        // The titles, image width and store link all come from the promo data the activity reads
        // when it is created.
        assertEquals("Promo One", ((TextView) main.findViewById(R.id.txt_app1)).getText().toString());
        assertEquals("Promo Four", ((TextView) main.findViewById(R.id.txt_app4)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.app4)).getDrawable()).getBitmap();
        assertEquals(96, image.getWidth());
        main.findViewById(R.id.app2).performClick();
        assertEquals("market://details?id=com.example.promo2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void galleryAsksForStorageThenCropsThePick() throws Exception {
        tap(R.id.gallery);
        grant(READ_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Pictures.write(40, 30, Color.RED);
        // receiveResult finds the request code of the pick intent and calls onActivityResult with
        // the picked URI.
        shadowOf(main).receiveResult(pick.intent, RESULT_OK, new Intent().setData(picture));
        // The URI's string is passed on unchanged under the image-path extra.
        assertEquals(picture.toString(), startedCrop().getStringExtra("image-path"));
    }

    @Test
    public void cameraAsksForTheCameraThenCropsThePhotoAfterRecreation() throws Exception {
        tap(R.id.camera);
        assertEquals(1, grant(CAMERA));
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The activity chooses where the camera must write, and the test plays the camera by
        // writing a 60 by 40 PNG there.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            Pictures.plain(60, 40, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the rebuilt instance must still know the output location
        // chosen before.
        main = controller.recreate().get();
        shadowOf(main).callOnActivityResult(capture.requestCode, RESULT_OK, null);
        Bitmap photo = CommonMethod.decodeUriToBitmap(main, Uri.parse(startedCrop().getStringExtra("image-path")));
        // A width of 60 shows that the crop got the photo just written.
        assertEquals(60, photo.getWidth());
    }

    @Test
    public void myGalleryShowsTheSavedPictures() {
        // Saved before the tap, so the creations screen finds exactly one picture when it is
        // created.
        Const.saveBitmap(Pictures.plain(50, 50, Color.BLUE), main);
        tap(R.id.myGallery);
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.grid);
        assertEquals(1, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(0)).getDrawable());
    }
}
