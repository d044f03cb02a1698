package com.sellarix.nt.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of screens that take the app's theme (a Theme.AppCompat NoActionBar child, so each
 * screen sets its own Toolbar).
 */
public class BaseThemedActivity extends AppCompatActivity {
}
