/*
 * Lets the user pick one of seven crack effects, then starts GlobalTouchService and sends the user
 * to the home screen. Each effect click reads the shared flag FirstScreen.isShown to choose
 * between running the effect at once and showing an interstitial ad first. When an ad is shown,
 * adCount remembers which effect was clicked, so the ad's dismissal callback can run that effect
 * afterwards. The chosen effect name goes into Constant.crackString before touchMethod starts the
 * service. onResume stops that service whenever the user comes back to this screen.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quasator.crackedscreen.screenprank.AdsClass;
import com.quasator.crackedscreen.screenprank.Constant;
import com.quasator.crackedscreen.screenprank.R;
import com.quasator.crackedscreen.screenprank.Services.GlobalTouchService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds at most one loaded interstitial in mInterstitialAd and requests a new one after every
 * dismissal, so a later click can show another ad.
 */
public class CrackScreenOnTouch extends AppCompatActivity {
    /**
     * Null means no ad is ready, and clicks then go straight to the effect.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Effect number, 1 to 7, of the click that last showed an ad; the dismissal callback maps it
     * back to "effect1" to "effect7". It starts at 0, and while it is 0 a dismissal runs no
     * effect, only the reload.
     */
    private int adCount;
    /**
     * Static and rebuilt in each onCreate; InterstitialAdmob reads it, so it must be assigned
     * before that call.
     */
    public static AdRequest adRequest;
    NativeAd nativeAd;
    AdView adView;
    Toolbar toolbar;
    ImageView back, menuItem,effect1,effect2,effect3,effect4,effect5,effect6,effect7;
    /**
     * Static, so the Intent that touchMethod passes to startService is the same one that onResume
     * passes to stopService.
     */
    public static Intent globalService;
    /**
     * Created once in onCreate and started by each touchMethod call to play the glass sound.
     */
    MediaPlayer mp;
    private FrameLayout adaptive_banner;

    private static final String DEBUG_TAG = "Velocity";
    private boolean isTouch = false;
    private VelocityTracker mVelocityTracker = null;

    /**
     * Loads one interstitial into mInterstitialAd, using the static adRequest, which must already
     * be built. A new load starts when an ad is dismissed, or fails to show, which is handled
     * like a dismissal. After a failed load the field stays null, and this class does not request
     * another ad.
     */
    public void InterstitialAdmob(final String adUnitId) {
        // The ad unit comes from the interstitial_id string resource, so the adUnitId argument
        // does not change which ad is loaded; the load is given the application context rather
        // than this activity.
        InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Runs both after a normal close and, through the failure callback below,
                    // after a failed show.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // The field is cleared before the reload, so a click made while the next
                        // ad is loading finds null and runs its effect at once instead of waiting
                        // for an ad.
                        mInterstitialAd = null;
                        InterstitialAdmob(getString(R.string.interstitial_id));
                        // Runs the effect that was clicked before the ad. For example, a click on
                        // effect3 set adCount to 3, so this chain sets crackString to "effect3"
                        // and calls touchMethod. isShown is set true so that the next click skips
                        // the ad.
                        if (adCount == 1) {
                            Constant.crackString = "effect1";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 2) {
                            Constant.crackString = "effect2";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 3) {
                            Constant.crackString = "effect3";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 4) {
                            Constant.crackString = "effect4";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 5) {
                            Constant.crackString = "effect5";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 6) {
                            Constant.crackString = "effect6";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                        if (adCount == 7) {
                            Constant.crackString = "effect7";
                            touchMethod();
                            FirstScreen.isShown = true;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        ProgressScreen_Activity.adClickedEvent("Interstitial");
                    }

                    // A failed show is handled like a dismissal: the field is cleared, a new ad is
                    // requested and the clicked effect still runs, so the click is not lost.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    // Clears the field as soon as the ad is on screen, so the same ad object
                    // cannot be shown a second time.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crack_screen_efect);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Built before InterstitialAdmob on the next line, which reads it.
        adRequest = new AdRequest.Builder().build();
        InterstitialAdmob(getString(R.string.interstitial_id));
        AdsClass.refreshAd(this,getString(R.string.native_id),R.layout.new_ad_helper_main,"CrackScreenOnTouch");
        // Created before any click listener can fire, because touchMethod and onResume both use
        // it.
        globalService = new Intent(this, GlobalTouchService.class);
        back = findViewById(R.id.back);
        menuItem = findViewById(R.id.menuItem);
        effect1 = findViewById(R.id.effect1);
        effect2 = findViewById(R.id.effect2);
        effect3 = findViewById(R.id.effect3);
        effect4 = findViewById(R.id.effect4);
        effect5 = findViewById(R.id.effect5);
        effect6 = findViewById(R.id.effect6);
        effect7 = findViewById(R.id.effect7);
        mp = MediaPlayer.create(this, R.raw.glass);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Seven listeners follow with the same logic and differ only in the effect name and the
        // adCount value. When isShown is true, the effect runs now and isShown becomes false. When
        // it is false and an ad is loaded, the ad shows and the effect waits for its dismissal.
        // With no ad loaded, the effect runs now. While ads keep loading, clicks therefore
        // alternate between going through an ad and running directly.
        effect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect1";
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        // Set before show, and set true again in the dismissal callback, so the
                        // click after this ad runs its effect without another ad.
                        FirstScreen.isShown = true;
                        adCount = 1;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        // isShown stays false here, so the next click tries an ad again if one has
                        // loaded by then.
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect1";
                        touchMethod();
                    }
                }
            }
        });
        effect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FirstScreen.isShown) {
                    FirstScreen.isShown = false;
                    Constant.crackString = "effect2";
                    touchMethod();

                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 2;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect2";
                        touchMethod();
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
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 3;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect3";
                        touchMethod();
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
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 4;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect4";
                        touchMethod();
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
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 5;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect5";
                        touchMethod();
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
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 6;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect6";
                        touchMethod();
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
                    touchMethod();
                } else {
                    if (mInterstitialAd != null) {
                        FirstScreen.isShown = true;
                        adCount = 7;
                        mInterstitialAd.show(CrackScreenOnTouch.this);
                        ProgressScreen_Activity.interstitialAdFirebaseAnalytics(mInterstitialAd.getAdUnitId(), "CrackScreenOnTouch");
                    } else {
                        FirstScreen.isShown = false;
                        Constant.crackString = "effect7";
                        touchMethod();
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                return true;
            case R.id.rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                return true;
            case R.id.privacy:
                startActivity(new Intent(getApplicationContext(), Privacy_Policy_Activity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers set Constant.crackString first. This method then sets Constant.isTrue, starts the
     * glass sound, starts GlobalTouchService with globalService, and only then leaves to the home
     * screen.
     */
    private void touchMethod() {
        Constant.isTrue = true;
        mp.start();
        startService(globalService);
        minimizeApp();
    }

    /**
     * An ACTION_MAIN intent with CATEGORY_HOME opens the home launcher, which puts this activity
     * in the background without finishing it; FLAG_ACTIVITY_NEW_TASK lets the launcher start in
     * its own task.
     */
    public void minimizeApp() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Coming back to this screen stops the service that touchMethod started, so the service runs
     * only while the user is away from this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stopService(globalService);
    }
}
