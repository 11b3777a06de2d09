/*
 * Displays the activity_policy layout as its own screen. It has no behaviour beyond setting that
 * layout.
 */
package com.tortarel.mixblending.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tortarel.mixblending.R;

/** Shows the privacy policy. */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
