/*
 * Displays the picture whose Uri string arrives as "imageToShare-uri", and offers it to other apps
 * through a chooser when share is tapped. The Uri has to be a file Uri, because its path is turned
 * back into a File for FileProvider.
 */
package com.tortarel.mixblending.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.utils.CommonMethod;

import java.io.File;

/** Shows the saved picture of "imageToShare-uri" and shares it. */
public class ShareImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        final Uri imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        ((ImageView) findViewById(R.id.image)).setImageBitmap(CommonMethod.decodeUriToBitmap(this, imageUri));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // FileProvider turns the file into a content Uri under the app's authority, so the
                // receiving app never gets a raw file path.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareImageActivity.this,
                        "com.tortarel.mixblending.provider", new File(imageUri.getPath())));
                // Without this read grant, the chosen app could not open the content Uri.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
