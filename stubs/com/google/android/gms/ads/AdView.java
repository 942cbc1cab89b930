// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

/** A banner. The stand-in has no network and no screen of its own, so a banner only keeps its size. */
public class AdView {
    private AdSize adSize;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Empty here; the SDK fetches a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
