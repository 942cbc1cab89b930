/*
 * Robolectric tests for the two effect lists, their menu and the native ads. setUp resets the
 * static flags that screens share, gives ShadowMediaPlayer a media length so sounds can play,
 * grants the overlay permission, and creates a splash so analytics logging is live. open goes
 * through FirstScreen's button and builds the started list from the captured intent. The tests
 * then click and send sensor events, and they read back started and stopped services and
 * activities from ShadowApplication.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.quasator.crackedscreen.screenprank.BuildConfig;
import com.quasator.crackedscreen.screenprank.Constant;
import com.quasator.crackedscreen.screenprank.R;
import com.quasator.crackedscreen.screenprank.Services.GlobalTouchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

/** The two effect lists, as FirstScreen opens them, with their menus and ads. */
@RunWith(RobolectricTestRunner.class)
public class CrackScreensTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // Static fields survive between tests in one process, so each test starts with no
        // interstitial shown, no effect picked and Constant.isTrue false.
        FirstScreen.isShown = false;
        Constant.crackString = null;
        Constant.isTrue = false;
        // Every data source reports a length of 300 ms with no preparation delay, so an effect's
        // sound can start and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // With the permission granted, FirstScreen opens the lists instead of the settings page.
        ShadowSettings.setCanDrawOverlays(true);
        // Creating the splash sets up analytics, so interstitial and click events reach the log
        // that analyticsLogged searches.
        Robolectric.buildActivity(ProgressScreen_Activity.class).setup();
    }

    /** Opens a list as FirstScreen does; its interstitial and native ad are loaded by then. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> open(int button) throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // Drops anything started while FirstScreen was being built, so the next captured intent is
        // the one from the button.
        app.clearNextStartedActivities();
        first.findViewById(button).performClick();
        Intent intent = app.getNextStartedActivity();
        // The list class is read from the intent, so the test follows whatever FirstScreen
        // actually starts. setup() then takes the list through create, start and resume, which
        // loads its ads.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /**
     * An armed touch effect is checked in three ways: its name is stored, GlobalTouchService is
     * started, and the home screen is launched.
     */
    private void assertOverlayStartedWith(String effect) {
        assertEquals(effect, Constant.crackString);
        assertEquals(GlobalTouchService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertTrue(app.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void touchPickWithNoAdPlaysTheSoundStartsTheOverlayAndGoesHome() throws Exception {
        CrackScreenOnTouch list = this.<CrackScreenOnTouch>open(R.id.btnTouch).get();
        // Dropping the loaded interstitial makes the pick take the direct path with no ad.
        list.mInterstitialAd = null;
        list.findViewById(R.id.effect3).performClick();
        assertTrue(list.mp.isPlaying());
        assertOverlayStartedWith("effect3");
    }

    @Test
    public void touchPicksAlternateAdAndDirectAndTheAdsPickApplyWhenItCloses() throws Exception {
        CrackScreenOnTouch list = this.<CrackScreenOnTouch>open(R.id.btnTouch).get();
        list.findViewById(R.id.effect2).performClick();
        // The first pick on a fresh list goes through the interstitial, whose show is logged. No
        // service starts until the main looper is idled and the ad's close is handled.
        assertTrue(ScreensTest.analyticsLogged("interstitial_ad_shown ad_unit_id=" + list.getString(R.string.interstitial_id) + " screen_name=CrackScreenOnTouch"));
        assertNull(app.getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertOverlayStartedWith("effect2");

        // The pick after an ad goes through directly, and the pick after that shows an ad again,
        // because isShown alternates.
        list.findViewById(R.id.effect5).performClick();
        assertOverlayStartedWith("effect5");

        list.findViewById(R.id.effect7).performClick();
        assertNull(app.getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();
        assertOverlayStartedWith("effect7");
    }

    @Test
    public void shakePickGoesHomeAndOnlyAShakeStartsTheOverlay() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        ShakeActivity list = this.<ShakeActivity>open(R.id.btnShake).get();
        list.mInterstitialAd = null;
        list.findViewById(R.id.effect4).performClick();
        // A shake pick stores the effect and goes home, but it starts no service until a shake
        // arrives.
        assertEquals("effect4", Constant.crackString);
        assertTrue(app.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertNull(app.getNextStartedService());

        // Five samples alternate x between 15 and -15. The first seeds ShakeListener and the other
        // four are changes of 30, exactly enough for one shake.
        for (int i = 0; i < 5; i++) {
            float x = i % 2 == 0 ? 15 : -15;
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.81f}).build());
        }
        assertTrue(list.mp.isPlaying());
        assertEquals(GlobalTouchService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void comingBackToAListStopsTheOverlay() throws Exception {
        ActivityController<ShakeActivity> shake = open(R.id.btnShake);
        // The first check uses the message "nothing armed yet": opening a list with nothing picked
        // has not stopped the overlay service.
        assertNull("nothing armed yet", app.getNextStoppedService());
        shake.get().mInterstitialAd = null;
        shake.get().findViewById(R.id.effect1).performClick();
        // Stopping and restarting the list brings it back to the front, and that must stop
        // GlobalTouchService.
        shake.pause().stop().restart().start().resume();
        assertEquals(GlobalTouchService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

        ActivityController<CrackScreenOnTouch> touch = open(R.id.btnTouch);
        // Drains every stop that is already queued, so the assertion below sees only the stop
        // caused by the restart.
        while (app.getNextStoppedService() != null) {
            // the stops of the list's first start
        }
        touch.get().mInterstitialAd = null;
        touch.get().findViewById(R.id.effect1).performClick();
        touch.pause().stop().restart().start().resume();
        assertEquals(GlobalTouchService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void menuOpensAboutPrivacyPolicyAndTheStorePage() throws Exception {
        // Both lists offer the same three menu entries, so each list is checked in turn.
        for (int button : new int[]{R.id.btnTouch, R.id.btnShake}) {
            Activity list = open(button).get();
            shadowOf(list).clickMenuItem(R.id.about);
            Intent about = app.getNextStartedActivity();
            // The about screen is built from the intent the menu started, which checks both the
            // navigation and the version text.
            TextView text = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(R.id.tvAbout);
            assertTrue(text.getText().toString().contains(BuildConfig.VERSION_NAME));

            shadowOf(list).clickMenuItem(R.id.privacy);
            Intent privacy = app.getNextStartedActivity();
            WebView page = Robolectric.buildActivity(Privacy_Policy_Activity.class, privacy).setup().get().findViewById(R.id.webView);
            assertEquals(list.getString(R.string.url_privacy), shadowOf(page).getLastLoadedUrl());

            // Rate must open this package's store page through the market scheme with ACTION_VIEW.
            shadowOf(list).clickMenuItem(R.id.rate);
            Intent rate = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=" + list.getPackageName(), rate.getDataString());
        }
    }

    @Test
    public void nativeAdShowsInTheAdFrameOfEachScreenAndItsClickIsLogged() throws Exception {
        // WelcomeScreen is built directly, and it loads a native ad into its own frame too.
        Activity[] screens = {open(R.id.btnTouch).get(), open(R.id.btnShake).get(),
                Robolectric.buildActivity(WelcomeScreen.class).setup().get()};
        for (Activity screen : screens) {
            ViewGroup frame = screen.findViewById(R.id.fl_adplaceholder);
            // Each frame holds exactly one NativeAdView, and its headline text is compared with
            // the native_id string.
            assertEquals(1, frame.getChildCount());
            TextView headline = ((NativeAdView) frame.getChildAt(0)).findViewById(R.id.ad_headline);
            assertEquals(screen.getString(R.string.native_id), headline.getText().toString());
        }
        ((ViewGroup) screens[0].findViewById(R.id.fl_adplaceholder)).getChildAt(0).findViewById(R.id.ad_headline).performClick();
        assertTrue(ScreensTest.analyticsLogged("ad_clicked ad_type=Native"));
    }
}
