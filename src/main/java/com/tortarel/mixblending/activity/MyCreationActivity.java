/*
 * Shows every file in the creations folder in a grid. Each cell decodes its file through
 * CommonMethod at no more than screen size and crops it into a cell 300 pixels tall.
 */
package com.tortarel.mixblending.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortarel.mixblending.R;
import com.tortarel.mixblending.utils.CommonMethod;
import com.tortarel.mixblending.utils.Const;

import java.io.File;

/** Shows the pictures that the editor has saved, in a grid. */
public class MyCreationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        File[] files = Const.getCreationsDir().listFiles();
        GridView grid = (GridView) findViewById(R.id.grid);
        // listFiles gives null when the folder is missing or cannot be read, so having no saved
        // pictures yields an empty grid instead of a crash.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files == null ? new File[0] : files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A file that cannot be decoded gives a null bitmap and a blank cell. Files appear
                // in the order listFiles returns them, with no sorting here.
                view.setImageBitmap(CommonMethod.decodeUriToBitmap(getContext(), Uri.fromFile(getItem(position))));
                return view;
            }
        });
    }
}
