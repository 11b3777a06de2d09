/*
 * Shared helpers for network state, the app's album folder and reading pictures by Uri at a size
 * bounded by the screen. decodeUriToBitmap opens the stream twice, once for bounds and once for
 * pixels. decodeUri builds on it to write a scaled JPEG copy into the album.
 * mAlbumStorageDirFactory is used without a check, so it must be assigned before getAlbumDir or
 * decodeUri run.
 */
package com.tortarel.mixblending.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.tortarel.mixblending.support.FroyoAlbumDirFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonMethod {
    public static FroyoAlbumDirFactory mAlbumStorageDirFactory;
    public static Uri common_imagePathUri;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** The app's picture folder, made when missing. */
    public static File getAlbumDir(Context context) {
        File dir = mAlbumStorageDirFactory.getAlbumStorageDir("MixBlending");
        // The result of mkdirs is ignored, so an existing folder and one that could not be made
        // are both returned as they are.
        dir.mkdirs();
        return dir;
    }

    /**
     * The picture at the Uri, read through the ContentResolver and halved until neither side is
     * larger than the screen's longer side; null when it cannot be read.
     */
    public static Bitmap decodeUriToBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight. The stream cannot be rewound, so
            // decodeStream opens the Uri again for the real decode.
            decodeStream(context, uri, options);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = 1;
            // Doubles while the longer side still exceeds the screen's longer side. For a
            // 4000x3000 picture on a 1080x1920 screen, max is 1920: 4000 goes to 2000, then 1000,
            // so inSampleSize is 4 and the bitmap is 1000x750. If the bounds are unknown, outWidth
            // is -1 and the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decodeStream(context, uri, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closes the stream whether the decode returns or throws.
            in.close();
        }
    }

    /** Writes the picture at the Uri, scaled down as decodeUriToBitmap does, as a JPEG file in the album. */
    public static Uri decodeUri(Uri uri, Context context) throws IOException {
        Bitmap bitmap = decodeUriToBitmap(context, uri);
        File file = File.createTempFile("IMG_", ".jpg", getAlbumDir(context));
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 95 on a 0–100 scale. The stream is closed in finally even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        // A file Uri, so it can later be read through the ContentResolver or turned back into a
        // path.
        return Uri.fromFile(file);
    }
}
