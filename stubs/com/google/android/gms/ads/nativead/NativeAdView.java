// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only what this app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame a native ad is shown in; a tap on its headline view is the ad's click. */
public class NativeAdView extends FrameLayout {
    private View headlineView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    /**
     * Only a headline set beforehand gets clicks; the SDK tracks every asset.
     */
    public void setNativeAd(final NativeAd nativeAd) {
        if (headlineView != null) {
            headlineView.setOnClickListener(view -> nativeAd.performClick(new Bundle()));
        }
    }
}
