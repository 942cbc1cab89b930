/*
 * Lets the user pick one of seven crack effects, sometimes behind an interstitial ad, then arms a
 * shake detector and sends the user to the home screen. Each effect tile writes its name to
 * Constant.crackString and calls shakeMethod. It does so at once, or, when an ad is loaded and the
 * shared FirstScreen.isShown flag is false, only after the ad closes, with adCount carrying which
 * tile was tapped. Because isShown is set true after an ad path, a tap that showed an ad is
 * followed by one that does not. A shake plays a glass sound and starts GlobalTouchService, and
 * returning to this activity stops that service once Constant.isTrue is set.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quasator.crackedscreen.screenprank.AdsClass;
import com.quasator.crackedscreen.screenprank.Constant;
import com.quasator.crackedscreen.screenprank.Listner.ShakeListener;
import com.quasator.crackedscreen.screenprank.R;
import com.quasator.crackedscreen.screenprank.Services.GlobalTouchService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

public class ShakeActivity extends AppCompatActivity {
    ImageView back, menuItem;
    /**
     * Seven tiles; tapping tile N ends up storing the crack string "effectN".
     */
    ImageView effect1, effect2, effect3, effect4, effect5, effect6, effect7;
    ShakeListener mShaker;
    /**
     * Null whenever no ad is ready, and the click handlers test exactly that.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Static, so each onCreate replaces the request for all users of this field; it has to exist
     * before InterstitialAdmob passes it to the ad loader.
     */
    public static AdRequest adRequest;
    AdView adView;
    /**
     * Glass sound, created once in onCreate and started on every detected shake.
     */
    MediaPlayer mp;
    Toolbar toolbar;
    /**
     * Which tile, 1 to 7, the ad on screen was shown for; the dismissal callback maps it back to
     * "effect1" to "effect7", and any other value selects no effect.
     */
    private int adCount;
    NativeAd nativeAd;
    private FrameLayout adaptive_banner;
    /**
     * Static, so the shake callback starts and onResume stops the same service intent.
     */
    public static Intent globalService;

    public void InterstitialAdmob(String adUnitId) {
        // The load is asynchronous: the outcome arrives only through the callbacks below, and
        // until onAdLoaded runs the click handlers see a null ad and take the direct path.
        InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached before any show call, so dismissal and
                        // failure to show both reach the effect dispatch below.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mInterstitialAd = null;
                                // Starts the next load at once; since it is asynchronous, a tap
                                // soon after may still find mInterstitialAd null and skip the ad.
                                InterstitialAdmob(getString(R.string.interstitial_id));
                                // Replays the tapped tile after the ad. For example, a tap on
                                // effect3 stored adCount 3, so here crackString becomes "effect3",
                                // the detector is armed and the app goes home. isShown becomes
                                // true, so the next tap skips the ad.
                                if (adCount == 1) {
                                    Constant.crackString = "effect1";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 2) {
                                    Constant.crackString = "effect2";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 3) {
                                    Constant.crackString = "effect3";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 4) {
                                    Constant.crackString = "effect4";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 5) {
                                    Constant.crackString = "effect5";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 6) {
                                    Constant.crackString = "effect6";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                                if (adCount == 7) {
                                    Constant.crackString = "effect7";
                                    shakeMethod();
                                    FirstScreen.isShown = true;
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                // Reports the click to analytics through ProgressScreen_Activity,
                                // labelled as an interstitial.
                                ProgressScreen_Activity.adClickedEvent("Interstitial");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // An interstitial object is shown at most once, so the reference
                                // is dropped, and the pick goes on as if the ad had closed.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // The object is spent once shown, so the reference is cleared;
                                // this callback stays attached to it, so dismissal still arrives.
                                mInterstitialAd = null;

                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad and makes no retry; a new load starts only
                        // after a later dismissal or the next onCreate.
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crack_screen_efect);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Built before the first load because InterstitialAdmob hands this request to the ad
        // loader.
        adRequest = new AdRequest.Builder().build();
        InterstitialAdmob(getString(R.string.interstitial_id));

        // Native ad placement is delegated to AdsClass with this activity, the native unit id, a
        // layout and the label "SelectCategory".
        AdsClass.refreshAd(this, getString(R.string.native_id), R.layout.new_ad_helper_main, "SelectCategory");



        // Built once here and reused: the shake callback starts the service with it and onResume
        // stops it.
        globalService = new Intent(ShakeActivity.this, GlobalTouchService.class);
        back = findViewById(R.id.back);
        menuItem = findViewById(R.id.menuItem);
        effect1 = findViewById(R.id.effect1);
        effect2 = findViewById(R.id.effect2);
        effect3 = findViewById(R.id.effect3);
        effect4 = findViewById(R.id.effect4);
        effect5 = findViewById(R.id.effect5);
        effect6 = findViewById(R.id.effect6);
        effect7 = findViewById(R.id.effect7);
        mp = MediaPlayer.create(ShakeActivity.this, R.raw.glass);

        // The toolbar back arrow behaves like the system back action.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        effect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Three paths. If an ad was just shown (isShown true), the flag is reset and the
                // effect runs at once. Otherwise, if an ad is loaded, the ad is shown and the
                // effect waits for its dismissal. With no ad, the effect runs at once and the flag
                // stays false, so the next tap tries for an ad again.
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect1";

                    shakeMethod();

                } else {
                    if (mInterstitialAd != null) {

                        // Set before showing so that, whatever the ad does, the tap after it skips
                        // the next ad.
                        FirstScreen.isShown = true;
                        // Tells the dismissal callback which effect to apply.
                        adCount = 1;
                        mInterstitialAd.show(ShakeActivity.this);
                        // Logs the impression with the ad unit id and this screen's name.
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");


                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect1";
                        shakeMethod();

                    }
                }


            }
        });


        // Same three paths as effect1; the tiles effect2 to effect7 differ only in adCount N and
        // the string "effectN".
        effect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect2";

                    shakeMethod();

                } else {

                    if (mInterstitialAd != null) {

                        FirstScreen.isShown = true;
                        adCount = 2;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect2";
                        shakeMethod();

                    }
                }
            }
        });


        effect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect3";

                    shakeMethod();

                } else {
                    if (mInterstitialAd != null) {

                        FirstScreen.isShown = true;
                        adCount = 3;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect3";
                        shakeMethod();

                    }
                }
            }
        });

        effect4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect4";

                    shakeMethod();

                } else {
                    if (mInterstitialAd != null) {

                        FirstScreen.isShown = true;
                        adCount = 4;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect4";
                        shakeMethod();

                    }
                }
            }
        });

        effect5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect5";

                    shakeMethod();

                } else {
                    if (mInterstitialAd != null) {

                        FirstScreen.isShown = true;
                        adCount = 5;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect5";
                        shakeMethod();

                    }
                }
            }
        });

        effect6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect6";

                    shakeMethod();

                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 6;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect6";
                        shakeMethod();

                    }
                }
            }
        });
        effect7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect7";

                    shakeMethod();

                } else {


                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 7;
                        mInterstitialAd.show(ShakeActivity.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "ShakeActivity");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect7";
                        shakeMethod();

                    }
                }

            }
        });

    }

    /**
     * Order matters. Constant.isTrue is set first so onResume will stop the service on return. The
     * shake detector is armed while this activity is still the context. Only then is the user sent
     * to the home screen, where the shake is expected.
     */
    private void shakeMethod() {
        Constant.isTrue = true;
        shake();
        minimizeApp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Privacy and about open their activities, rate opens the store listing for this package
        // through a market: URI, and other ids fall to the default handling.
        switch (item.getItemId()) {

            case R.id.privacy: {
                startActivity(new Intent(getApplicationContext(), Privacy_Policy_Activity.class));
                return true;
            }
            case R.id.about: {
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                return true;
            }
            case R.id.rate: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                return true;
            }

            default: {

                return super.onOptionsItemSelected(item);
            }

        }
    }


    private void shake() {
        // Each call builds a new ShakeListener bound to this activity and replaces the mShaker
        // reference to any earlier one.
        mShaker = new ShakeListener(this);
        mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // On a shake, the glass sound plays, the flag stays set and GlobalTouchService
                // starts with the shared intent; the service starts only here, not when an effect
                // is chosen.
                mp.start();
                Constant.isTrue = true;
                startService(globalService);

            }
        });
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);



        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);


    }

    public void minimizeApp() {
        // A HOME intent brings the launcher forward and leaves this activity in the background,
        // with NEW_TASK set on the launch.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Coming back after an effect was armed stops the service. The flag is not cleared here,
        // so every later resume also calls stopService.
        if (Constant.isTrue) {
            stopService(globalService);
        }
    }
}
