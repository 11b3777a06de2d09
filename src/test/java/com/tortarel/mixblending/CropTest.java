/*
 * Robolectric tests of the two crop screens. CropActivity hands its crop to EditActivity through
 * Global.bgbitmap, while CropActivity1 answers its caller with a result code. Each test starts a
 * screen with an "image-path" extra naming a written 200x100 red picture, taps buttons, and drains
 * the main looper so the crop window can lay itself out.
 */
package com.tortarel.mixblending;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.tortarel.mixblending.activity.CropActivity;
import com.tortarel.mixblending.activity.CropActivity1;
import com.tortarel.mixblending.activity.EditActivity;
import com.tortarel.mixblending.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private static <T extends Activity> T crop(Class<T> screen) throws Exception {
        // Wider than tall on purpose: after a quarter turn the crop must come out taller than
        // wide, which proves the rotation reached the result.
        Intent intent = new Intent().putExtra("image-path", Pictures.write(200, 100, Color.RED).toString());
        T crop = Robolectric.buildActivity(screen, intent).setup().get();
        // Layout and posted work run here, so the crop window exists before any button is tapped.
        ShadowLooper.idleMainLooper();
        return crop;
    }

    /** Taps a button and lets the crop window lay itself out again. */
    private static void tap(Activity crop, int id) {
        crop.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cropRotatesAndHandsTheCropToTheEditor() throws Exception {
        CropActivity crop = crop(CropActivity.class);
        tap(crop, R.id.buttonRotateRight);
        tap(crop, R.id.buttonDone);
        assertTrue(Global.bgbitmap.getHeight() > Global.bgbitmap.getWidth());
        // The centre pixel stays red, so the picture itself reached the crop and not a blank
        // bitmap.
        assertEquals(Color.RED, Global.bgbitmap.getPixel(Global.bgbitmap.getWidth() / 2, Global.bgbitmap.getHeight() / 2));
        assertEquals(EditActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorCropAnswersOkOnlyWhenDone() throws Exception {
        CropActivity1 done = crop(CropActivity1.class);
        tap(done, R.id.buttonRotateLeft);
        // A left turn is tested here so that both rotation directions are covered across the two
        // tests.
        tap(done, R.id.buttonDone);
        assertEquals(RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing() && Global.bgbitmap.getHeight() > Global.bgbitmap.getWidth());

        CropActivity1 back = crop(CropActivity1.class);
        tap(back, R.id.buttonCancel);
        // Cancel must leave RESULT_CANCELED so the caller adds nothing.
        assertEquals(RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
    }

    @Test
    public void cropScreensWithoutAnImageClose() {
        // With no "image-path" extra, both screens finish right away instead of showing an empty
        // crop.
        assertTrue(Robolectric.buildActivity(CropActivity.class, new Intent()).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CropActivity1.class, new Intent()).setup().get().isFinishing());
    }
}
