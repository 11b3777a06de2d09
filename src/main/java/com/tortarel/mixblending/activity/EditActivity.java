/*
 * Lets the user compose a picture from a background image and one or more photo layers, then saves
 * the composed view and opens a share screen. Photos come from the gallery or the camera and pass
 * through a crop screen, whose result is read from Global.bgbitmap. addImage turns each result
 * into a layer: a RelativeLayout with a hidden unblurred copy at child 0 and a visible
 * edge-blurred copy at child 1, whose content description holds its blur radius as text. The
 * static selectedImageView, effbitmap and SeekBars can be read and set from other classes; the
 * seek bar and filter-thumbnail callbacks act on selectedImageView, and sideblur leaves its latest
 * output in filterbitmap. Image_save draws the layer container to a bitmap, then shows an
 * interstitial ad if one is loaded, or else opens the share screen directly.
 */
package com.tortarel.mixblending.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.filter.AppFilters;
import com.tortarel.mixblending.filter.ThumbnailCallback;
import com.tortarel.mixblending.filter.ThumbnailItem;
import com.tortarel.mixblending.filter.ThumbnailsAdapter;
import com.tortarel.mixblending.filter.ThumbnailsManager;
import com.tortarel.mixblending.support.FroyoAlbumDirFactory;
import com.tortarel.mixblending.touchutils.MultiTouchListener;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Const;
import com.tortarel.mixblending.utils.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Registered as the listener for the opacity and blur bars, and passed to the thumbnail adapter so
 * that filter taps come back through onThumbnailClick.
 */
public class EditActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,ThumbnailCallback{

    ImageView btnback,btndone;
    RelativeLayout rel_effectimage,rel_bgimage,rel_adjust;
    private RecyclerView thumbListView;
    Button btnphoto,btnbackground,btneffect,btnadjust;
    FrameLayout frame;
    RelativeLayout rel1;
    /**
     * The visible, blurred ImageView of the layer being edited. While it is null, the seek bar and
     * thumbnail callbacks return without doing anything.
     */
    public static ImageView selectedImageView = null;
    int width, height;
    public static SeekBar opacityBar;
    public static SeekBar blurBar;
    SeekBar backgroundOpacityBar;
    Animation in,out;
    /**
     * The bitmap the blur bar re-blurs from. onThumbnailClick sets it to the selected layer's
     * freshly blurred copy.
     */
    public static Bitmap effbitmap;
    /**
     * filterbitmap is overwritten by every sideblur call, so it holds whatever was blurred last.
     */
    Bitmap backimagebitmap,filterbitmap;
    InterstitialAd mInterstitialAd_admob;
    Bitmap gallaryimagebitmap;
    /**
     * Radius of the most recent blur, set by addImage and by the blur bar.
     */
    int blurRadius;
    LinearLayout linearbgimage;
    LinearLayout linerscroll2;
    /**
     * Stays 0 until a layer has been added. The effect and adjust buttons check it.
     */
    int photocount = 0;


    /**
     * Request code 1 is matched by the literal case 1 in onActivityResult.
     */
    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 1);

    }

    /**
     * Posts the work through a Handler created on the calling thread, so when it is called from
     * onCreate the list is filled on the main thread after onCreate returns. Builds 18 thumbnail
     * items that share one preview bitmap and differ only in their filter.
     */
    private void bindDataToAdapter() {
        final Context context = this.getApplication();
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The preview resource is scaled once to 640x640, and every item below points at
                // this same Bitmap instance.
                Bitmap thumbImage = Bitmap.createScaledBitmap(BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.photo), 640, 640,
                        false);
                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();
                ThumbnailItem t7 = new ThumbnailItem();
                ThumbnailItem t8 = new ThumbnailItem();
                ThumbnailItem t9 = new ThumbnailItem();
                ThumbnailItem t10 = new ThumbnailItem();
                ThumbnailItem t11 = new ThumbnailItem();
                ThumbnailItem t12 = new ThumbnailItem();
                ThumbnailItem t13 = new ThumbnailItem();
                ThumbnailItem t14 = new ThumbnailItem();
                ThumbnailItem t15 = new ThumbnailItem();
                ThumbnailItem t16 = new ThumbnailItem();
                ThumbnailItem t17 = new ThumbnailItem();
                ThumbnailItem t18 = new ThumbnailItem();

                t1.image = thumbImage;
                t2.image = thumbImage;
                t3.image = thumbImage;
                t4.image = thumbImage;
                t5.image = thumbImage;
                t6.image = thumbImage;
                t7.image = thumbImage;
                t8.image = thumbImage;
                t9.image = thumbImage;
                t10.image = thumbImage;
                t11.image = thumbImage;
                t12.image = thumbImage;
                t13.image = thumbImage;
                t14.image = thumbImage;
                t15.image = thumbImage;
                t16.image = thumbImage;
                t17.image = thumbImage;
                t18.image = thumbImage;

                // Clearing runs before any addThumb, so the manager's list is rebuilt for this
                // screen.
                ThumbnailsManager.clearThumbs();
                // t1 keeps no filter, so it shows the unfiltered preview.
                ThumbnailsManager.addThumb(t1); // Original Image

                t2.filter = AppFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t3.filter = AppFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3);

                t4.filter = AppFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4);

                t5.filter = AppFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5);

                t6.filter = AppFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6);

                t7.filter = AppFilters.getLensFlareFilter();
                ThumbnailsManager.addThumb(t7);

                t8.filter = AppFilters.getSepiaFilter();
                ThumbnailsManager.addThumb(t8);

                t9.filter = AppFilters.getSparkleFilter();
                ThumbnailsManager.addThumb(t9);

                t10.filter = AppFilters.getLomoLightFilter();
                ThumbnailsManager.addThumb(t10);

                t11.filter = AppFilters.getAnalogueFilter();
                ThumbnailsManager.addThumb(t11);

                t12.filter = AppFilters.getEarlybirdFilter();
                ThumbnailsManager.addThumb(t12);

                t13.filter = AppFilters.getNebulaFilter();
                ThumbnailsManager.addThumb(t13);

                t14.filter = AppFilters.getTonalityFilter();
                ThumbnailsManager.addThumb(t14);

                t15.filter = AppFilters.getPolaroidFilter();
                ThumbnailsManager.addThumb(t15);


                t16.filter = AppFilters.getMatterFilter();
                ThumbnailsManager.addThumb(t16);

                t17.filter = AppFilters.getDesaturatedFilter();
                ThumbnailsManager.addThumb(t17);

                t18.filter = AppFilters.getLightleaksFilter();
                ThumbnailsManager.addThumb(t18);

                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                // Passing this activity as the callback is what routes thumbnail taps to
                // onThumbnailClick.
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, EditActivity.this);

                thumbListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Offers gallery or camera. Each button starts its request first and dismisses the dialog
     * afterwards.
     */
    private void displayDialog(Context ctx) {

        final Dialog dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog1
        );
        Button btnGallery = (Button) dialog.findViewById(R.id.btnGallery);

        Button btnCamera = (Button) dialog.findViewById(R.id.btnCamera);
        btnGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openGallery();
                dialog.dismiss();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent(CAMERA_REQUEST_CODE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    static {
        // The photo filter processors run native code from this library, so it is loaded once when
        // the class loads, before any filter is applied.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * A horizontal RecyclerView starting at position 0. The adapter is attached later, from the
     * runnable posted by bindDataToAdapter.
     */
    private void initHorizontalList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbListView .setLayoutManager(layoutManager);
        thumbListView.setHasFixedSize(true);
        bindDataToAdapter();
    }

    private void initUIWidgets() {
        thumbListView = (RecyclerView) findViewById(R.id.thumbnails);
        initHorizontalList();
    }

    /**
     * The crop screen receives the image as a Uri string under "image-path". Its result arrives as
     * CUSTOM_CROPPER_REQUEST_CODE, and the bitmap itself is read from Global.bgbitmap.
     */
    private void startCropImage(Uri imageUri) {

        Intent intent = new Intent(this, CropActivity1.class);
        intent.putExtra("image-path", imageUri.toString());

        startActivityForResult(intent, CUSTOM_CROPPER_REQUEST_CODE);
    }

    private final String JPEG_FILE_PREFIX = "IMG_";
    private final String JPEG_FILE_SUFFIX = ".jpg";

    private String mCurrentPhotoPath;
    /**
     * Request codes 2 to 4, together with the literal 1 used for the gallery, must stay distinct,
     * because onActivityResult switches on them.
     */
    static final int CAMERA_REQUEST_CODE = 2;
    static final int CUSTOM_CROPPER_REQUEST_CODE = 3;
    static final int BACKGROUND_IMAGE = 4;

    /**
     * For CAMERA_REQUEST_CODE, creates a target file and tells the camera app where to write. On
     * Android N and above it passes a FileProvider content Uri for a second file from
     * createImageFile, which also overwrites mCurrentPhotoPath, so the path later read in
     * onActivityResult is that second file. Between KitKat (exclusive) and N it passes a file Uri.
     * On KitKat and below it passes no output, and the photo comes back in the result intent. If
     * file creation throws, the path is cleared and the intent still starts without an output.
     */
    public void dispatchTakePictureIntent(int actionCode) {


        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        switch (actionCode) {
            case CAMERA_REQUEST_CODE:


                try {
                    File f = setUpPhotoFile();

                    mCurrentPhotoPath = f.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority string must match the FileProvider authority declared for
                        // the app, or getUriForFile throws. An IOException from createImageFile
                        // lands in the same catch.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(getApplicationContext(), "com.tortarel.mixblending.provider", createImageFile()));
                    }
                    else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    {
                        // "output" is the key that MediaStore.EXTRA_OUTPUT holds.
                        takePictureIntent.putExtra("output", Uri.fromFile(f.getAbsoluteFile()));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mCurrentPhotoPath = null;
                }

                break;

            default:
                break;
        }

        startActivityForResult(takePictureIntent, actionCode);
    }


    /**
     * Names the file IMG_<yyyyMMdd_HHmmss>_ plus the random part that createTempFile inserts, with
     * a .jpg suffix, in the album directory from CommonMethod.
     */
    private File setUpPhotoFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        File albumF = CommonMethod.getAlbumDir(this);

        File imageF = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);

        mCurrentPhotoPath = imageF.getAbsolutePath();
        return imageF;
    }

    /**
     * Same naming scheme, with a JPEG_ prefix, but placed in the public DCIM/Camera folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile fails in a folder that does not exist yet.
        storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Scales the bitmap to fit the screen, then builds one layer and adds it to rel1.
     * onThumbnailClick depends on this child order: index 0 is the hidden unblurred copy and index
     * 1 is the visible blurred copy.
     */
    public void addImage(Bitmap bitmap) {

        Bitmap bmp = resize(bitmap);
        RelativeLayout r = new RelativeLayout(getApplicationContext());

        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageBitmap(bmp);
        // INVISIBLE, not GONE: the copy stays in the layout but is not drawn, so it does not show
        // in the saved picture.
        imageView.setVisibility(View.INVISIBLE);
        r.addView(imageView);


        ImageView imageView1 = new ImageView(getApplicationContext());
        // Clearing the listener first means the setMax and setProgress calls below fire no change
        // callback.
        backgroundOpacityBar.setOnSeekBarChangeListener(null);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // The default blur radius is half of a third of the shorter side. For a 900x600 bitmap the
        // bar max is 200, progress starts at 100 and blurRadius is 100.
        if (h < w) {

            backgroundOpacityBar.setMax(h / 3);
            backgroundOpacityBar.setProgress(h / 3 / 2);
            blurRadius = h / 3 / 2;

        } else if (w < h) {

            backgroundOpacityBar.setMax(w / 3);
            backgroundOpacityBar.setProgress(w / 3 / 2);
            blurRadius = w / 3 / 2;
        } else {

            // A square bitmap takes its width. For 600x600 the max is 200 and the radius is 100.
            backgroundOpacityBar.setMax(w / 3);
            backgroundOpacityBar.setProgress(w / 3 / 2);
            blurRadius = w / 3 / 2;

        }

        imageView1.setImageBitmap(sideblur(bmp, blurRadius));
        // Stores the radius as text. onThumbnailClick parses it back with Integer.parseInt, so it
        // must stay a plain integer.
        imageView1.setContentDescription("" + blurRadius);

        // 125 out of 255 makes the blurred copy roughly half transparent. The int setAlpha is used
        // up to Jelly Bean and setImageAlpha above it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
           imageView1.setAlpha(125);
        } else {
            imageView1.setImageAlpha(125);
        }
        r.addView(imageView1);

        // The touch listener goes on the container rather than on either image, so it receives the
        // touches for the whole layer.
        r.setOnTouchListener(new MultiTouchListener());

        // rel1 is the view Image_save draws, so every layer added here ends up in the saved
        // picture.
        rel1.addView(r);
    }

    /**
     * Results are handled only when resultCode is RESULT_OK. Cancelled or failed results are
     * ignored, and that includes the super call in the default case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the gallery pick started by openGallery. The chosen image goes
                // through the cropper first.
                case 1:
                    Uri selectedImageUri = data.getData();

                        startCropImage(selectedImageUri);

                  break;

                // Above KitKat the camera wrote to mCurrentPhotoPath, so that file is decoded. On
                // older versions the Uri comes from the returned intent. Any Throwable is caught
                // and leaves photoUri null, in which case the crop screen starts without an
                // "image-path" extra.
                case CAMERA_REQUEST_CODE:
                    Uri photoUri=null;
                    try {

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                            photoUri = CommonMethod.decodeUri(Uri.parse("file://" + mCurrentPhotoPath), getApplicationContext());
                        }
                        else
                        {
                            photoUri = CommonMethod.decodeUri(data.getData(), getApplicationContext());
                        }

                    } catch (Throwable e) {

                        e.printStackTrace();
                    }

                    Intent intent = new Intent(this, CropActivity1.class);

                    if (photoUri != null) {

                        intent.putExtra("image-path", photoUri.toString());
                    }

                    startActivityForResult(intent, CUSTOM_CROPPER_REQUEST_CODE);

                    break;

                case CUSTOM_CROPPER_REQUEST_CODE:

                    if (resultCode == RESULT_OK) {

                        // The crop screen returns its bitmap through the shared Global.bgbitmap,
                        // not through the result intent.
                        gallaryimagebitmap = Global.bgbitmap;
                        addImage(gallaryimagebitmap);


                        // Setting photocount enables the effect and adjust panels.
                        photocount = 1;

                    }
                    break;

                // The background picker returns an asset path under "TAG". If opening it throws, d
                // stays null, and setBackground(null) removes the frame's background.
                case BACKGROUND_IMAGE:
                    String text = data.getStringExtra("TAG");
                    Drawable d = null;
                    try {
                        d = Drawable.createFromStream(
                                getAssets().open(text), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    frame.setBackground(d);
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Setup order matters: views, seek bars, screen size and rel1 must all be assigned before
     * addImage runs for a bitmap carried over in Global.bgbitmap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit);
        // Assigned here, before any button can start a camera capture that reaches setUpPhotoFile.
        CommonMethod.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();




        // The ad object is created only when the network is connected. Otherwise it stays null,
        // and saving goes straight to the share screen.
        if (Const.isNetworkConnected(this)) {
            mInterstitialAd_admob = new InterstitialAd(EditActivity.this);
            mInterstitialAd_admob.setAdUnitId(this
                    .getResources().getString(R.string.Admob_interstitial));
            loadAdmobInterstitial();
        }

        photocount = 0;
        // A layer selected on an earlier editor screen is not on this one.
        selectedImageView = null;

        frame = (FrameLayout) findViewById(R.id.image);
        // A bitmap left in Global.bgbitmap by an earlier screen becomes the first layer below.
        backimagebitmap = Global.bgbitmap;

        Drawable d = null;
        try {
            // A default background asset is shown until the user picks another through
            // BACKGROUND_IMAGE.
            d = Drawable.createFromStream(
                    getAssets().open("beach/1.jpg"), null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        frame.setBackground(d);
        rel1 = (RelativeLayout) findViewById(R.id.relsave);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // resize reads these values, capping layers at the screen width and at the screen height
        // minus 120 pixels.
        height = metrics.heightPixels;
        width = metrics.widthPixels;
        opacityBar = (SeekBar) findViewById(R.id.opacity);
        backgroundOpacityBar = (SeekBar) findViewById(R.id.opacity1);
        blurBar = (SeekBar) findViewById(R.id.opacity3);
        btnphoto=(Button) findViewById(R.id.btnphoto);
        btnbackground=(Button) findViewById(R.id.btnbackground);
        btneffect= (Button) findViewById(R.id.btneffect);
        btnadjust = (Button) findViewById(R.id.btnadjust);
        btndone = (ImageView) findViewById(R.id.btndone);

        btnback= (ImageView) findViewById(R.id.btnback);

        // Only these two bars report to onProgressChanged.
        opacityBar.setOnSeekBarChangeListener(EditActivity.this);
        blurBar.setOnSeekBarChangeListener(EditActivity.this);

        rel_bgimage = (RelativeLayout) findViewById(R.id.rel_bgimage);
        rel_effectimage = (RelativeLayout) findViewById(R.id.rel_effectimage);
        rel_adjust = (RelativeLayout) findViewById(R.id.rel_adjust);
        linearbgimage = (LinearLayout) findViewById(R.id._linearLayout);
        linerscroll2= (LinearLayout) findViewById(R.id._linearLayout2);
        in = AnimationUtils.loadAnimation(this, R.anim.in);

        out = AnimationUtils.loadAnimation(this, R.anim.out);


        // Must run after setContentView, since the thumbnail list is looked up there. The adapter
        // itself is filled later by the posted runnable.
        initUIWidgets();

        if (backimagebitmap != null) {

            addImage(backimagebitmap);
            photocount = 1;

        }


        btnphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayDialog(EditActivity.this);

            }
        });

        btnbackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditActivity.this, BackgroundCardsActivity.class);
                startActivityForResult(i, BACKGROUND_IMAGE);
            }
        });

        btneffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast has no else branch, so the effect panel still toggles when no photo
                // has been added. The adjust button below blocks that case.
                if (photocount == 0) {

                    Toast.makeText(getApplication(),"Please select Photo",Toast.LENGTH_LONG).show();
                }
                // The else-if hides at most one of the other two panels per click.
                if (rel_adjust.getVisibility() == View.VISIBLE) {
                    rel_adjust.setVisibility(View.GONE);
                }else if (rel_bgimage.getVisibility() == View.VISIBLE){
                    rel_bgimage.setVisibility(View.GONE);
                }
                if (rel_effectimage.getVisibility() == View.VISIBLE) {
                    // The in animation plays as the panel is hidden, and out plays as it is shown.
                    // The adjust panel follows the same pattern.
                    rel_effectimage.startAnimation(in);
                    rel_effectimage.setVisibility(View.GONE);
                } else {
                    rel_effectimage.startAnimation(out);
                    rel_effectimage.setVisibility(View.VISIBLE);
                }
            }
        });
        btnadjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photocount == 0) {
                    Toast.makeText(getApplication(),"Please select Photo",Toast.LENGTH_SHORT).show();
                }else
                {

                    if (rel_effectimage.getVisibility() == View.VISIBLE) {
                        rel_effectimage.setVisibility(View.GONE);
                    }else if (rel_bgimage.getVisibility() == View.VISIBLE){
                        rel_bgimage.setVisibility(View.GONE);
                    }
                if (rel_adjust.getVisibility() == View.VISIBLE) {
                    rel_adjust.startAnimation(in);
                    rel_adjust.setVisibility(View.GONE);
                } else {
                    rel_adjust.startAnimation(out);
                    rel_adjust.setVisibility(View.VISIBLE);
                }}
            }
        });
        // Hides the first open panel it finds, then starts a new save task. A new Image_save is
        // built on each click because an AsyncTask instance runs only once.
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frame != null) {
                    if (rel_effectimage.getVisibility() == View.VISIBLE) {
                        rel_effectimage.setVisibility(View.GONE);
                    }else if (rel_bgimage.getVisibility() == View.VISIBLE){
                        rel_bgimage.setVisibility(View.GONE);
                    }else if (rel_adjust.getVisibility() == View.VISIBLE){
                        rel_adjust.setVisibility(View.GONE);
                    }
                    new Image_save().execute();
                }

            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * onPreExecute shows a non-cancelable progress dialog. doInBackground hands the drawing to the
     * main thread. onPostExecute dismisses the dialog and moves on to the ad or the share screen.
     */
    private class Image_save extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        Image_save() {
            // Clears the shared saved-image Uri when the task is built, before saveBitmap runs.
            Const.savedImageUri = null;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog = new ProgressDialog(EditActivity.this);
            pDialog.setMessage("please wait Image is Saving........");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Views must be drawn on the main thread, so the drawing is posted there. Since it is
            // posted before doInBackground returns, it is queued ahead of onPostExecute.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The bitmap takes rel1's laid-out size. It is ARGB_8888 and filled with
                    // transparent, so areas where rel1 draws nothing stay transparent.
                    final Bitmap bitmap = Bitmap.createBitmap(rel1.getWidth(), rel1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    c.drawColor(Color.TRANSPARENT);

                    rel1.draw(c);
                    Const.saveBitmap(bitmap, getApplicationContext());
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String sResponse) {
            super.onPostExecute(sResponse);
            pDialog.dismiss();

            // When the ad is shown, the share screen is opened later, from onAdClosed.
            if (mInterstitialAd_admob != null && mInterstitialAd_admob.isLoaded()) {
                mInterstitialAd_admob.show();
            } else {
                Intent intent = new Intent(EditActivity.this, ShareImageActivity.class);
                intent.putExtra("imageToShare-uri", Const.savedImageUri.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * On the opacity bar, a higher progress gives a more transparent layer. On the blur bar,
     * progress is the new blur radius for the selected layer.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the two bars that had this activity set as their listener reach here. The
        // background bar's listener is cleared in addImage. Both act on a layer selected by touch.
        if (selectedImageView == null) {
            return;
        }
        switch (seekBar.getId()) {
            case R.id.opacity:
                   // Alpha is the bar's max minus progress. With a max of 255 and progress 55 the
                   // alpha is 200, and progress 0 gives full opacity.
                   int a = opacityBar.getMax() - progress;
                   Log.d("progress", "" + a);
                   if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                       selectedImageView.setAlpha(a);
                   } else {
                       selectedImageView.setImageAlpha(a);
                   }
                break;
            case R.id.opacity3:
                Log.d("progress", "" + progress);
                // BlurMaskFilter needs a radius above 0, so progress 0 is mapped to radius 1. The
                // content description is updated as well, so a later filter tap re-blurs with the
                // new radius.
                if (progress == 0) {
                    selectedImageView.setImageBitmap(sideblur(effbitmap, 1));
                    selectedImageView.setContentDescription("1");
                    blurRadius=1;


                } else {
                    Log.d("eefectbitmap",""+effbitmap);
                    selectedImageView.setImageBitmap(sideblur(effbitmap, progress));
                    selectedImageView.setContentDescription("" + progress);
                    blurRadius = progress;
                }
                break;

            default:
                break;

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Rebuilds the selected layer from its hidden original, then applies the tapped filter to the
     * blurred result. The call to sideblur is used for its side effect of setting filterbitmap;
     * its return value is not kept.
     */
    @Override
    public void onThumbnailClick(Filter filter) {
        if (selectedImageView == null) {
            return;
        }
        // Blurs the selected layer's unblurred copy by that layer's radius again, so filterbitmap
        // is this layer's and not the one blurred last.
        ImageView original = (ImageView) ((ViewGroup) selectedImageView.getParent()).getChildAt(0);
        sideblur(((BitmapDrawable) original.getDrawable()).getBitmap(), Integer.parseInt(selectedImageView.getContentDescription().toString()));
        effbitmap=filterbitmap;

        // The scale target is effbitmap's own size, so the filter receives a copy with the same
        // dimensions as the blurred bitmap.
        int effWidth =effbitmap.getWidth();
        int effHeight =effbitmap.getHeight();
        Bitmap scaledEffectBitmap = Bitmap.createScaledBitmap(filterbitmap, effWidth, effHeight,false);
        selectedImageView.setImageBitmap(filter.processFilter(scaledEffectBitmap));

    }
    
     /**
      * Keeps the aspect ratio while fitting the image into width by (height - 120). With a
      * 1080x1920 screen the limit is 1080x1800: 2160x1440 becomes 1080x720, 800x3000 becomes
      * 480x1800, and a small 500x400 is scaled up to 1080x864 by the last branch.
      */
     public Bitmap resize(Bitmap image) {
        float realImageWidth = image.getWidth();
        float realImageHeight = image.getHeight();
        float maxImageWidth = width;
        float maxImageHeight = height - 120;

        float scaleRatio = realImageHeight/realImageWidth;
        float scaleRatioHeight=realImageWidth/realImageHeight;

        if (realImageWidth > maxImageWidth) {
            maxImageHeight = scaleRatio * maxImageWidth;
        } else if (realImageHeight > maxImageHeight) {
            maxImageWidth = maxImageHeight * scaleRatioHeight;
        } else {
            maxImageHeight = scaleRatio * maxImageWidth;
        }
        // A final cap for tall images that the width branch left too high. 1200x3000 first gets
        // height 2700, is capped to 1800, and its width becomes 720.
        if (maxImageHeight > height - 120) {
            maxImageHeight = height - 120;
            maxImageWidth = maxImageHeight * scaleRatioHeight;
        }
        image = Bitmap.createScaledBitmap(image,
                (int) maxImageWidth, (int) maxImageHeight, false);

        return image;
    }

    /**
     * Returns a bitmap the same size as mask, in which the mask shows fully inside the inset
     * rectangle and fades out toward the edges. A blurred, filled rectangle is drawn first. The
     * mask is then drawn with SRC_IN, which keeps its pixels only where the rectangle left
     * coverage, scaled by that coverage. The result is also stored in filterbitmap.
     */
    Bitmap sideblur(Bitmap mask, int blurRadius) {
        Bitmap bmOverlay = Bitmap.createBitmap(mask.getWidth(),
                mask.getHeight(), mask.getConfig());

        Canvas canvas = new Canvas(bmOverlay);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius,
                BlurMaskFilter.Blur.NORMAL));

        // Inset rectangle whose blurred edge masks the bitmap
        Path path = new Path();
        // The rectangle is inset by the blur radius on every side. For a 600x400 bitmap with blurRadius
        // 66 it spans x 66..534 and y 66..334.
        path.moveTo(blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, blurRadius);
        path.lineTo(canvas.getWidth() - blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, canvas.getHeight() - blurRadius);
        path.lineTo(blurRadius, blurRadius);
        path.close();
        canvas.drawPath(path, paint);

        // The rectangle must already be on the canvas at this point, because SRC_IN takes its
        // alpha from what was drawn before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        filterbitmap=bmOverlay;
        return bmOverlay;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference means loadAdMobAd's null check skips any later load.
        if (mInterstitialAd_admob != null) {
            mInterstitialAd_admob = null;
        }
        super.onDestroy();
    }
    /**
     * Closing the ad loads a new one and then opens the share screen with the Uri of the
     * just-saved image. Load and load-failure events do nothing.
     */
    public void loadAdmobInterstitial() {
        mInterstitialAd_admob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdMobAd();
                Intent intent = new Intent(EditActivity.this,
                        ShareImageActivity.class);
                intent.putExtra("imageToShare-uri", Const.savedImageUri
                        .toString());
                startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int reason) {
            }
        });
        loadAdMobAd();
    }

    /**
     * Each call sends a fresh request, as long as the ad object still exists.
     */
    private void loadAdMobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        if (mInterstitialAd_admob != null) {
            mInterstitialAd_admob.loadAd(adRequest);
        }
    }
}
