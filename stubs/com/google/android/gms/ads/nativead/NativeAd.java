// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads.nativead;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

/** A loaded native ad; its headline is the unit id it was loaded for. */
public class NativeAd {
    private final String headline;
    private final AdListener adListener;

    /**
     * Public constructor here; the SDK's NativeAd is abstract and built only by loads.
     */
    public NativeAd(String headline, AdListener adListener) {
        this.headline = headline;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    /** Reports a click on one of the ad's views to the loader's listener. */
    public void performClick(Bundle clickData) {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
