/*
 * Tracks the activity started most recently and the state of a single app-open ad. The first move
 * to the foreground finds no ad and starts a load. Later moves show the loaded ad over the tracked
 * activity, and when the ad is dismissed or fails to show, it is cleared and the next one is
 * loaded. isLoadingAd and isShowingAd keep at most one load and one show in progress.
 */
package com.quasator.crackedscreen.screenprank.OpenAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.quasator.crackedscreen.screenprank.Activtiy.ProgressScreen_Activity;
import com.quasator.crackedscreen.screenprank.R;

/**
 * The app's Application. Each time the app comes to the foreground, ProcessLifecycleOwner calls
 * onMoveToForeground through MyApplication_LifecycleAdapter: a loaded app-open ad is shown over
 * the current activity, otherwise one is loaded for the next time.
 */
public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MyApplication";
    /**
     * A loaded ad waiting to be shown. It is null before the first load succeeds, and it is null
     * again once a shown ad closes or fails to show.
     */
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle gives one ON_START for each move of the whole app to the
        // foreground, not one for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // While an ad is on screen, a start event neither shows another ad nor starts a load.
        if (isShowingAd) {
            return;
        }
        // Without a loaded ad or a live activity to show it on, only a load is started, and the ad
        // waits for the next move to the foreground.
        if (appOpenAd == null || currentActivity == null) {
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "App open ad shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The used ad must be cleared before loadAd is called, because loadAd returns
                // early while appOpenAd is set.
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                loadAd();
            }

            @Override
            public void onAdClicked() {
                ProgressScreen_Activity.adClickedEvent("AppOpen");
            }
        });
        // The flag is set before show, so any start event during the show returns early at the
        // guard above.
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    private void loadAd() {
        // Skips the request while a load is running or while a loaded ad is still unused, so at
        // most one ad is held.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(this, getString(R.string.app_open_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load only clears the flag, so the next move to the foreground
                        // tries again.
                        isLoadingAd = false;
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Every started activity replaces the previous one, so an ad is shown over the latest
        // activity that started.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The field is cleared only when the destroyed activity is still the tracked one, so a
        // newer activity that has already started stays tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
