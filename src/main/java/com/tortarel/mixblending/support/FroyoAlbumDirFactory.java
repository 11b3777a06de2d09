package com.tortarel.mixblending.support;

import android.os.Environment;

import java.io.File;

public class FroyoAlbumDirFactory {
    /** The album folder of that name under the public Pictures directory. */
    public File getAlbumStorageDir(String albumName) {
        // The folder is not created here; callers make it with mkdirs.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
