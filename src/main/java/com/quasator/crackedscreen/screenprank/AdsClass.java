/*
 * Builds an AdLoader that requests one native ad for a screen. When the ad arrives and the
 * activity still exists, the given layout is inflated, its headline is filled and registered, and
 * the result replaces the contents of the activity's fl_adplaceholder frame. Clicks on the ad are
 * logged to analytics with the type Native. Both lookups are used without checks, so the activity
 * must contain fl_adplaceholder and the layout must contain ad_headline.
 */
package com.quasator.crackedscreen.screenprank;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.quasator.crackedscreen.screenprank.Activtiy.ProgressScreen_Activity;

/**
 * Native ads: loads one for the screen and shows it in the screen's ad frame.
 */
public class AdsClass {

    /**
     * Loads a native ad for adUnitId; once it loads, layoutRes (a NativeAdView holding the headline
     * view) is inflated, bound to the ad and put into the activity's ad frame.
     */
    public static void refreshAd(final Activity activity, String adUnitId, final int layoutRes, String screenName) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The ad can arrive after the screen has closed, and in that case nothing
                        // is inflated into the destroyed activity's views.
                        if (activity.isDestroyed()) {
                            return;
                        }
                        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
                        // The frame is passed as the parent so the layout gets its params, but the
                        // view is not attached yet, so it can be added after the old content is
                        // cleared.
                        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layoutRes, frameLayout, false);
                        TextView headline = adView.findViewById(R.id.ad_headline);
                        headline.setText(nativeAd.getHeadline());
                        // Registering the headline view makes it the ad's headline asset, so a
                        // click on it counts as an ad click, as the click test shows.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Clearing the frame first keeps exactly one ad in it, even when refreshAd
                        // runs again for the same screen.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        ProgressScreen_Activity.adClickedEvent("Native");
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
