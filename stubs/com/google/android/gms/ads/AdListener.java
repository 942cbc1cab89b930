// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads;

/** Events of a native ad loaded through an AdLoader. */
public abstract class AdListener {
    public void onAdClicked() {
    }
}
