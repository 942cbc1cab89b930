/*
 * Shows the app name and build version on the about screen by filling its one text view from the
 * version string resource, with the app name as the first argument and the build's version name as
 * the second.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasator.crackedscreen.screenprank.BuildConfig;
import com.quasator.crackedscreen.screenprank.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView tvAbout = findViewById(R.id.tvAbout);
        tvAbout.setText(getString(R.string.version, getString(R.string.app_name), BuildConfig.VERSION_NAME));
    }
}
