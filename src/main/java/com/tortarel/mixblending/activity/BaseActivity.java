package com.tortarel.mixblending.activity;

import android.support.v7.app.AppCompatActivity;

/** The activity that the home screen extends. */
public class BaseActivity extends AppCompatActivity {
}
