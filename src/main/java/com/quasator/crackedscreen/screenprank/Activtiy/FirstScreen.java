/*
 * Main menu whose two buttons share openEffects. That method starts the chosen list only while the
 * app may draw over other apps. Otherwise it opens the system overlay-permission page for this
 * package. The static isShown flag lives here so that both list screens can read and set the same
 * value.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quasator.crackedscreen.screenprank.R;

/**
 * Main menu: opens the crack-on-touch list or the crack-on-shake list. Both lists' effects draw
 * over other apps, so without that permission the user is sent to its system screen instead.
 */
public class FirstScreen extends AppCompatActivity {
    /**
     * Shared by both lists: true when the last pick went through an interstitial, so the next pick
     * goes without one.
     */
    public static boolean isShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        findViewById(R.id.btnTouch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEffects(CrackScreenOnTouch.class);
            }
        });
        findViewById(R.id.btnShake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEffects(ShakeActivity.class);
            }
        });
    }

    /**
     * The permission is checked on every click, so a user who grants it on the settings page and
     * comes back needs only to click again. The target class is passed in, so both buttons go
     * through one path.
     */
    private void openEffects(Class<?> effectsScreen) {
        if (Settings.canDrawOverlays(this)) {
            startActivity(new Intent(FirstScreen.this, effectsScreen));
        } else {
            // The package: URI opens the settings page at this app's own entry rather than at the
            // full list of apps.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
    }
}
