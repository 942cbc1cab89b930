/*
 * Shows a one-time agreement screen: a checkbox reveals the agree button, and agreeing stores the
 * boolean "Agreed" in default shared preferences and opens FirstScreen. When that flag is already
 * stored, onCreate forwards straight to FirstScreen. An interstitial is loaded during setup. If
 * one is ready when the button is tapped, the preference write and navigation move into the ad's
 * dismissal callback, which also runs when the ad fails to show.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quasator.crackedscreen.screenprank.AdsClass;
import com.quasator.crackedscreen.screenprank.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WelcomeScreen extends AppCompatActivity {
    private RelativeLayout rlOuter;
    private CheckBox cbAgree;
    private TextView tvPrivacyPolicy;
    private Button btnAgree;

    /**
     * Separate from the field of the same name in ShakeActivity.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Static request used by requestNewInterstitial; init builds it before starting the load.
     */
    public static AdRequest adRequest;

    public void requestNewInterstitial(String adUnitId) {


        // mInterstitialAd stays null until onAdLoaded runs, and a failed load leaves it null, so
        // the agree button then skips the ad.
        InterstitialAd.load(getApplicationContext(), adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mInterstitialAd = null;


                                // Agreement is stored only once the ad closes; FirstScreen is then
                                // started and finish() removes the welcome screen from the back
                                // stack.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                editor.putBoolean("Agreed", true);
                                editor.apply();
                                Intent intent = new Intent(WelcomeScreen.this, FirstScreen.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                ProgressScreen_Activity.adClickedEvent("Interstitial");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                mInterstitialAd = null;
                                // A failed show still completes the agreement by running the
                                // dismissal path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // The ad object is single-use, so the reference is dropped as soon
                                // as it appears.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        init();

        // Returning users skip the screen; finish() ends the activity but does not leave onCreate,
        // so the setup below still runs once.
        if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Agreed", false)) {
            Intent intent = new Intent(WelcomeScreen.this, FirstScreen.class);
            startActivity(intent);
            finish();
        }

        Window window = getWindow();
        // Translucency is cleared and system-bar backgrounds are enabled so that setStatusBarColor
        // takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        String linkName = getResources().getString(R.string.i_have_read_and_agree);
        String URL = "<a href='" + getResources().getString(R.string.url_privacy) + "'</a>";
        String URLname = getResources().getString(R.string.privacy_policy);
        // Joins the agreement sentence, the link markup built from url_privacy and the policy
        // label; Html.fromHtml below turns any anchor it finds into a URLSpan.
        String text = linkName + " " + URL + URLname;

        tvPrivacyPolicy.setLinkTextColor(getResources().getColor(R.color.restore_color));
        Spannable spans = (Spannable) Html.fromHtml(text);
        URLSpan[] currentSpans = spans.getSpans(0, spans.length(), URLSpan.class);
        // Hide the underline of each link
        for (URLSpan span : currentSpans) {
            int end = spans.getSpanEnd(span);
            int start = spans.getSpanStart(span);
            // An extra span over each link's range turns underlining off in its draw-state update
            // and leaves the link colour and tap handling in place.
            spans.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
        tvPrivacyPolicy.setText(spans);

        // Without LinkMovementMethod the URLSpans would not respond to taps.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());


        listeners();


    }


    private void init() {
        rlOuter = findViewById(R.id.rlOuter);
        cbAgree = findViewById(R.id.cbAgree);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        btnAgree = findViewById(R.id.btnAgree);
        // Must be built before the load on the next line, which uses it.
        adRequest = new AdRequest.Builder().build();
        requestNewInterstitial(getString(R.string.interstitial_id));

        AdsClass.refreshAd(this,getString(R.string.native_id),R.layout.ad_helper_white,"WelcomeScreen");

    }


    private void listeners() {

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The agree button is visible only while the box is checked.
                if (b) {
                    btnAgree.setVisibility(View.VISIBLE);
                } else {
                    btnAgree.setVisibility(View.GONE);
                }
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If an ad is loaded it is shown and its dismissal callback completes the
                // agreement; otherwise the preference is written and FirstScreen opened at once.
                if (mInterstitialAd != null) {

                    mInterstitialAd.show(WelcomeScreen.this);
                    ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(),"WelcomeScreen");
                } else {

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    editor.putBoolean("Agreed", true);
                    editor.apply();
                    Intent intent = new Intent(WelcomeScreen.this, FirstScreen.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }




}
