/*
 * Lists the pictures under the beach assets folder in a grid of image cells. On a tap it returns
 * that picture's asset path to the caller and closes. The adapter holds only file names, and each
 * cell opens and decodes its asset when the grid asks for it.
 */
package com.tortarel.mixblending.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortarel.mixblending.R;

import java.io.IOException;
import java.io.InputStream;

/** Shows the background pictures in assets/beach; the tapped one's asset path goes back as "TAG". */
public class BackgroundCardsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        String[] names;
        try {
            // A failed listing leaves an empty grid rather than closing the screen. list gives
            // names relative to beach, so the prefix is added both when opening a cell and when
            // returning the result.
            names = getAssets().list("beach");
        } catch (IOException e) {
            names = new String[0];
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, so a 1600x1200 picture becomes
                // 400x300. That is enough for a cell only 300 pixels tall that crops to fill.
                options.inSampleSize = 4;
                try (InputStream in = getAssets().open("beach/" + getItem(position))) {
                    view.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
                } catch (IOException e) {
                    // An unreadable asset leaves that one cell blank instead of failing the grid.
                    e.printStackTrace();
                }
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra uses the same path form as getAssets().open above: a file named 2.jpg
                // comes back as beach/2.jpg.
                setResult(RESULT_OK, new Intent().putExtra("TAG", "beach/" + adapter.getItem(position)));
                finish();
            }
        });
    }
}
