/*
 * Loads the address held in the url_privacy string resource into the screen's WebView when the
 * activity is created.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasator.crackedscreen.screenprank.R;

/**
 * Shows the privacy policy page in a WebView.
 */
public class Privacy_Policy_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getString(R.string.url_privacy));
    }
}
