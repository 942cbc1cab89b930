/*
 * Checks that FirstScreen shows no app-open ad on its first start but does show one once the app
 * returns from the background. The ad stubs answer through main-looper posts, so each lifecycle
 * step is followed by idling, and a shown ad is read from ShadowLog.
 */
package com.quasator.crackedscreen.screenprank.OpenAd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.quasator.crackedscreen.screenprank.Activtiy.FirstScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * True if any log line tagged MyApplication reads exactly "App open ad shown".
     */
    private static boolean adShown() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyApplication")) {
            if (item.msg.equals("App open ad shown")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appOpenAdLoadedOnOneStartIsShownOnTheNext() {
        // Android creates the manifest's providers, which join ProcessLifecycleOwner to the app.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<FirstScreen> screen = Robolectric.buildActivity(FirstScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adShown());

        screen.pause().stop();
        // ProcessLifecycleOwner dispatches the app's stop about 700 ms after its last activity
        // stops, so idling a second lets it fire before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adShown());
    }
}
