/*
 * Makes one-color bitmaps, saves them as PNG files in the app's cache folder to get file URIs, and
 * renders laid-out views into bitmaps.
 */
package com.tortarel.mixblending;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures for the tests: a plain one written as a PNG file, and a view drawn into a bitmap. */
class Pictures {
    static Bitmap plain(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static Uri write(int width, int height, int color) throws IOException {
        // createTempFile gives each call a new name, so several pictures in one test do not
        // overwrite each other.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value.
            plain(width, height, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Bitmap draw(View view) {
        // A view that is not yet laid out has zero size, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
