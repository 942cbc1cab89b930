/*
 * Launcher splash that also holds the app's only analytics handle. onCreate stores that handle in
 * a static field and posts a delayed hop to WelcomeScreen. The two static log methods read the
 * field, so they log nothing until a splash has been created at least once in the process.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quasator.crackedscreen.screenprank.R;

/**
 * Launcher splash. Shows a progress bar, sets up the analytics that the two static calls log to,
 * then opens WelcomeScreen and finishes.
 */
public class ProgressScreen_Activity extends AppCompatActivity {
    /**
     * Delay in milliseconds before WelcomeScreen opens; the tests advance the main looper by two
     * seconds to reach it.
     */
    private static final long SPLASH_TIME = 2000;
    private static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_screen);
        // Taken from the application context, so the static field keeps no reference to this
        // activity after it finishes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ProgressScreen_Activity.this, WelcomeScreen.class));
                // Finishing takes the splash out of the back stack, so Back from WelcomeScreen
                // does not return to it.
                finish();
            }
        }, SPLASH_TIME);
    }

    /**
     * Logs that an interstitial was shown on the given screen. Nothing is logged before the splash
     * has set up the analytics.
     */
    public static void interstitialAdFirebaseAnalytics(String adUnitId, String screenName) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        bundle.putString("screen_name", screenName);
        // The event and parameter names are fixed strings, and the tests match this exact event
        // with both parameters in this order.
        mFirebaseAnalytics.logEvent("interstitial_ad_shown", bundle);
    }

    /**
     * Logs a click on an ad of the given type.
     */
    public static void adClickedEvent(String adType) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_type", adType);
        mFirebaseAnalytics.logEvent("ad_clicked", bundle);
    }
}
