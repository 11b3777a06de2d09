package com.tortarel.mixblending.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tortarel.mixblending.support.FroyoAlbumDirFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Const {
    /**
     * Set only after a full write, so a failed save keeps the previous Uri.
     */
    public static Uri savedImageUri;

    public static boolean isNetworkConnected(Context context) {
        return CommonMethod.isNetworkConnected(context);
    }

    /** The folder of the pictures that the editor saves, shown by MyCreationActivity. */
    public static File getCreationsDir() {
        // Not made here. saveBitmap creates it, and MyCreationActivity copes with it missing.
        return new FroyoAlbumDirFactory().getAlbumStorageDir("MixBlending Creations");
    }

    /** Writes the picture under a new name into the creations folder and keeps its Uri. */
    public static void saveBitmap(Bitmap bitmap, Context context) {
        File dir = getCreationsDir();
        dir.mkdirs();
        // The name carries the current time in milliseconds.
        File file = new File(dir, "MixBlending_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 keeps as much detail as JPEG allows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            savedImageUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
