/*
 * Robolectric tests for the path from the splash through the consent screen to the main menu. The
 * helpers read what the tests observe: the next started activity from ShadowApplication, the
 * Agreed flag in the default SharedPreferences, and analytics events found as FirebaseAnalytics
 * lines in ShadowLog. Delayed steps and ad callbacks are posted to the main looper, so the tests
 * idle it to run them.
 */
package com.quasator.crackedscreen.screenprank.Activtiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import com.quasator.crackedscreen.screenprank.R;

import java.time.Duration;

/** The start, the consent screen and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs the main looper's tasks that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean agreed() {
        // Defaults to false, so a consent that was never saved reads as not agreed.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("Agreed", false);
    }

    private static String nextScreen() {
        // Returns null when nothing was started; each call takes one intent off the queue, so a
        // second call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Compares whole log messages, so the event name and its parameters must match exactly as they
     * are printed. CrackScreensTest uses this method too.
     */
    static boolean analyticsLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void splashOpensWelcomeScreenAfterItsProgress() {
        ProgressScreen_Activity splash = Robolectric.buildActivity(ProgressScreen_Activity.class).setup().get();
        // Nothing starts before the delay has passed.
        assertNull(nextScreen());
        // Advancing two seconds reaches SPLASH_TIME and runs the posted hop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(WelcomeScreen.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeButtonShowsOnlyWhileTheBoxIsTicked() {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        View agree = welcome.findViewById(R.id.btnAgree);
        // The agree button starts hidden and follows the tick box both ways, as the two clicks
        // below show.
        assertEquals(View.GONE, agree.getVisibility());
        welcome.findViewById(R.id.cbAgree).performClick();
        assertEquals(View.VISIBLE, agree.getVisibility());
        welcome.findViewById(R.id.cbAgree).performClick();
        assertEquals(View.GONE, agree.getVisibility());
    }

    @Test
    public void agreeingWithNoAdLoadedSavesAndOpensFirstScreenAtOnce() {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // With no interstitial loaded, consent is saved and FirstScreen opens within the same
        // click.
        welcome.mInterstitialAd = null;
        welcome.findViewById(R.id.cbAgree).performClick();
        welcome.findViewById(R.id.btnAgree).performClick();
        assertTrue(agreed());
        assertEquals(FirstScreen.class.getName(), nextScreen());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void agreeingWithAnAdLoadedShowsItAndOpensFirstScreenWhenItCloses() {
        // The splash is created first so that the interstitial's show is logged.
        Robolectric.buildActivity(ProgressScreen_Activity.class).setup();
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        welcome.findViewById(R.id.cbAgree).performClick();
        welcome.findViewById(R.id.btnAgree).performClick();
        assertTrue(analyticsLogged("interstitial_ad_shown ad_unit_id=" + welcome.getString(R.string.interstitial_id) + " screen_name=WelcomeScreen"));
        // While the ad is up nothing is started or saved; both happen when its close runs on idle.
        assertNull(nextScreen());
        assertFalse(agreed());

        idle();
        assertTrue(agreed());
        assertEquals(FirstScreen.class.getName(), nextScreen());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToFirstScreen() {
        // commit writes synchronously, so the flag is in place before WelcomeScreen is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Agreed", true).commit();
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // With consent already saved, WelcomeScreen moves on and finishes during its own setup.
        assertEquals(FirstScreen.class.getName(), nextScreen());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstScreenOpensEachListOnlyWithTheOverlayPermission() {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // This test grants no overlay permission, so the first click leads to the permission page
        // for this package.
        first.findViewById(R.id.btnTouch).performClick();
        Intent permission = shadowOf(first).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:" + first.getPackageName(), permission.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted, each button opens its own list.
        first.findViewById(R.id.btnTouch).performClick();
        assertEquals(CrackScreenOnTouch.class.getName(), nextScreen());
        first.findViewById(R.id.btnShake).performClick();
        assertEquals(ShakeActivity.class.getName(), nextScreen());
    }
}
