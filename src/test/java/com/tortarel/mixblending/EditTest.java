/*
 * Robolectric tests of the editor. Each test starts EditActivity with a 200x100 red picture in
 * Global.bgbitmap, so relsave holds the background view at index 0 and one layer after it for each
 * picture. Tests drive layers with hand-built MotionEvents and follow the photo, background and
 * done buttons through the screens they start, feeding each screen's result back with
 * receiveResult. The static EditActivity fields are shared state: touching a layer is what decides
 * which picture the bars and filters act on.
 */
package com.tortarel.mixblending;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortarel.mixblending.activity.BackgroundCardsActivity;
import com.tortarel.mixblending.activity.CropActivity1;
import com.tortarel.mixblending.activity.EditActivity;
import com.tortarel.mixblending.activity.ShareImageActivity;
import com.tortarel.mixblending.filter.AppFilters;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Const;
import com.tortarel.mixblending.utils.Global;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private EditActivity edit;
    private ViewGroup saved;

    @Before
    public void openWithARedCrop() {
        // Set before the activity is built, because the editor takes its first layer from this
        // bitmap when it starts.
        Global.bgbitmap = Pictures.plain(200, 100, Color.RED);
        edit = Robolectric.setupActivity(EditActivity.class);
        // Drains posted work so views are laid out and have their final sizes before the tests
        // look at them.
        ShadowLooper.idleMainLooper();
        saved = (ViewGroup) edit.findViewById(R.id.relsave);
    }

    private ViewGroup layer(int index) {
        // The +1 skips the background view at child 0, so layer(0) is the first picture.
        return (ViewGroup) saved.getChildAt(index + 1);
    }

    /**
     * Takes x,y pairs, one pair per pointer, and gives pointers ids 0, 1 and so on in order. For a
     * pointer-down, the caller shifts the pointer index into the action itself.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pressure and size are 1 and the metastate and flags are 0, so only the action and
        // coordinates matter to the listener.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private Bitmap selectedPicture() {
        return ((BitmapDrawable) EditActivity.selectedImageView.getDrawable()).getBitmap();
    }

    @Test
    public void opensWithTheCropAsALayerOverTheDefaultBackground() {
        // One view for the background and one layer for the red crop.
        assertEquals(2, saved.getChildCount());
        assertSame(edit.findViewById(R.id.image), saved.getChildAt(0));
        assertNotNull(saved.getChildAt(0).getBackground());
        // The visible picture, child 1 of the layer, is stretched to the screen width.
        assertEquals(edit.getResources().getDisplayMetrics().widthPixels, layer(0).getChildAt(1).getWidth());
    }

    @Test
    public void touchSelectsTheLayerThenDragsPinchesAndRotatesIt() {
        ViewGroup layer = layer(0);
        // ACTION_DOWN selects the layer: its visible picture becomes selectedImageView and the
        // unblurred copy's bitmap becomes effbitmap.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        assertSame(layer.getChildAt(1), EditActivity.selectedImageView);
        assertSame(((BitmapDrawable) ((ImageView) layer.getChildAt(0)).getDrawable()).getBitmap(), EditActivity.effbitmap);
        // The layer is not yet scaled or rotated, so the step (40−10, 30−10) = (30, 20) maps
        // unchanged and becomes the translation.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30, layer.getTranslationX(), 0.01);
        assertEquals(20, layer.getTranslationY(), 0.01);

        // Second finger goes down at (30,10): the span is (20,0), so the start length is 20, the
        // start angle 0, the start scale 1 and the start rotation 0.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 30, 10));
        // The span is now (0,40). mapVectors ignores the translation, so the length is 40 and the
        // angle 90: scale 1·40/20 = 2 and rotation 0 + 90 − 0 = 90.
        layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 10, 50));
        assertEquals(2, layer.getScaleX(), 0.01);
        assertEquals(90, layer.getRotation(), 0.01);
    }

    @Test
    public void photoButtonAddsALayerThroughTheGalleryAndTheEditorCrop() throws Exception {
        edit.findViewById(R.id.btnphoto).performClick();
        // The photo button opens a dialog, and its gallery choice must start a pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a written 90x60 blue picture's Uri, as a gallery would.
        shadowOf(edit).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Pictures.write(90, 60, Color.BLUE)));

        // The editor then starts CropActivity1 for a result. The crop screen is built on its own,
        // and its result is passed back to the editor by hand.
        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity1 crop = Robolectric.buildActivity(CropActivity1.class, cropIntent).setup().get();
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.buttonDone).performClick();
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The background, the red layer and the new blue layer.
        assertEquals(3, saved.getChildCount());
        Bitmap added = ((BitmapDrawable) ((ImageView) layer(1).getChildAt(0)).getDrawable()).getBitmap();
        // The middle of the new layer's unblurred copy is blue, so the picked picture went through
        // the crop into the layer.
        assertEquals(Color.BLUE, added.getPixel(added.getWidth() / 2, added.getHeight() / 2));
    }

    @Test
    public void photoButtonsCameraChoiceGoesToTheEditorCrop() throws Exception {
        edit.findViewById(R.id.btnphoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names where the camera should write.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = edit.getContentResolver().openOutputStream(output)) {
            // Writes a 90x60 green picture at that Uri, where the camera app would, and then
            // reports success with no data.
            Pictures.plain(90, 60, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(capture, RESULT_OK, null);
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity1.class.getName(), crop.getComponent().getClassName());
        // The editor passes the captured file on to CropActivity1 as an "image-path" string.
        Uri photo = Uri.parse(crop.getStringExtra("image-path"));
        // 90x60 is smaller than the screen, so decodeUriToBitmap keeps width 90. That shows the
        // crop receives the captured picture itself.
        assertEquals(90, CommonMethod.decodeUriToBitmap(edit, photo).getWidth());
    }

    @Test
    public void backgroundPickBecomesTheFramesBackground() {
        edit.findViewById(R.id.btnbackground).performClick();
        Intent cards = shadowOf(edit).getNextStartedActivityForResult().intent;
        BackgroundCardsActivity backgrounds = Robolectric.buildActivity(BackgroundCardsActivity.class, cards).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) backgrounds.findViewById(R.id.grid);
        // Taps the second card, position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent picked = shadowOf(backgrounds).getResultIntent();
        // The asset path is returned exactly as BackgroundCardsActivity builds it: the beach
        // prefix plus the file name.
        assertEquals("beach/2.jpg", picked.getStringExtra("TAG"));
        shadowOf(edit).receiveResult(cards, shadowOf(backgrounds).getResultCode(), picked);
        ShadowLooper.idleMainLooper();
        // The second background has a yellow sun in its middle, where the first has sky.
        Bitmap frame = Pictures.draw(saved.getChildAt(0));
        // Samples the centre of the rendered background view.
        int middle = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        // High red with low blue reads as yellow, which tells this background apart from the sky
        // of the first.
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 160);
    }

    @Test
    public void thumbnailTapFiltersTheSelectedLayer() {
        // A second, blue layer is added and touched first, then the red layer is touched again.
        // That checks the filter goes to the last-touched layer, not the last-added one.
        edit.addImage(Pictures.plain(200, 100, Color.BLUE));
        layer(1).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        layer(0).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        Bitmap before = selectedPicture();
        edit.findViewById(R.id.btneffect).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView thumbnails = (RecyclerView) edit.findViewById(R.id.thumbnails);
        // Eighteen thumbnails: the seventeen public AppFilters getters plus one more.
        assertEquals(18, thumbnails.getAdapter().getItemCount());
        // The first thumbnail leaves the selected picture unchanged.
        thumbnails.getChildAt(0).performClick();
        assertTrue(before.sameAs(selectedPicture()));
        thumbnails.getChildAt(2).performClick();
        // The third thumbnail changes the selected picture.
        assertFalse(before.sameAs(selectedPicture()));
    }

    @Test
    public void withoutAPhotoAdjustStaysClosedAndAFilterTapDoesNothing() {
        // With no crop there is no layer and nothing selected.
        Global.bgbitmap = null;
        EditActivity empty = Robolectric.setupActivity(EditActivity.class);
        ShadowLooper.idleMainLooper();
        empty.findViewById(R.id.btnadjust).performClick();
        // Adjust must not open its panel without a picture.
        assertEquals(View.GONE, empty.findViewById(R.id.rel_adjust).getVisibility());
        empty.findViewById(R.id.btneffect).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) empty.findViewById(R.id.thumbnails)).getChildAt(2).performClick();
    }

    @Test
    public void eachFilterHasItsOwnLook() throws Exception {
        Bitmap photo = BitmapFactory.decodeResource(edit.getResources(), R.drawable.photo);
        List<Bitmap> looks = new ArrayList<>();
        // An empty Filter is looks[0]. It should leave the picture unchanged.
        looks.add(new Filter().processFilter(photo));
        // getMethods lists only public methods, so the private filter helper is left out. Object's
        // methods do not return Filter, so only the seventeen getters are called, each as a static
        // method with no target.
        for (Method method : AppFilters.class.getMethods()) {
            if (method.getReturnType() == Filter.class) {
                looks.add(((Filter) method.invoke(null)).processFilter(photo));
            }
        }
        // The empty filter plus seventeen getters.
        assertEquals(18, looks.size());
        assertTrue(photo.sameAs(looks.get(0)));
        // Compares every pair once. The message names the two indices, so a failure shows which
        // filters look the same.
        for (int i = 0; i < looks.size(); i++) {
            for (int j = i + 1; j < looks.size(); j++) {
                assertFalse(i + " and " + j, looks.get(i).sameAs(looks.get(j)));
            }
        }
    }

    @Test
    public void barsSetTheSelectedLayersOpacityAndEdgeBlur() {
        // Set before the touch, so the value is already in the bar when the layer is selected.
        EditActivity.opacityBar.setProgress(50);
        layer(0).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The middle row. x = 8 lies in the picture's blurred left edge, so that pixel's alpha
        // shows how far the blur reaches.
        int edge = selectedPicture().getHeight() / 2;
        assertTrue(Color.alpha(selectedPicture().getPixel(8, edge)) < 50);
        EditActivity.opacityBar.setProgress(100);
        // Moving the bar after selection changes the selected picture's alpha at once.
        assertEquals(155, EditActivity.selectedImageView.getImageAlpha());
        EditActivity.blurBar.setProgress(4);
        // The blur value lives in the picture's content description, which select() parses back
        // into blurBar.
        assertEquals("4", EditActivity.selectedImageView.getContentDescription());
        // At blur 4, the edge pixel that was nearly transparent becomes nearly opaque.
        assertTrue(Color.alpha(selectedPicture().getPixel(8, edge)) > 200);
        EditActivity.blurBar.setProgress(0);
        // Progress 0 is stored as "1", so the description never holds 0.
        assertEquals("1", EditActivity.selectedImageView.getContentDescription());
    }

    @Test
    public void doneSavesTheBackgroundWithTheLayersAndSharesIt() throws Exception {
        // Done saves the picture and then starts ShareImageActivity.
        edit.findViewById(R.id.btndone).performClick();
        Intent share = null;
        // The save finishes asynchronously, so the test polls up to 200 times, 20 ms apart (about
        // 4 seconds), until the share screen starts.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            share = shadowOf(edit).getNextStartedActivity();
        }
        Uri picture = Uri.parse(share.getStringExtra("imageToShare-uri"));
        // The share intent carries the Uri that Const.saveBitmap kept for the file it wrote.
        assertEquals(Const.savedImageUri, picture);
        Bitmap image = BitmapFactory.decodeFile(picture.getPath());
        // (100,50) falls inside the red layer's area; the other point, 10 pixels in from the
        // bottom-left corner, falls on the default background's sand.
        int layer = image.getPixel(100, 50), sand = image.getPixel(10, image.getHeight() - 10);
        assertTrue(Color.red(layer) > 130 && Color.blue(layer) < 200);
        assertTrue(Color.red(sand) > 200 && Color.green(sand) > 180 && Color.blue(sand) < 180);

        // Builds the share screen from the exact intent the editor started.
        ShareImageActivity sharing = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        sharing.findViewById(R.id.share).performClick();
        // The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Reads through the FileProvider content Uri and compares the result with the decoded
        // saved file, so the shared stream is the saved picture.
        try (InputStream in = sharing.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(image.sameAs(BitmapFactory.decodeStream(in)));
        }
    }
}
