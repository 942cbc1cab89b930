/*
 * Starts each overlay service under Robolectric and inspects the windows it adds through the
 * shadow window manager. Every test creates a service and checks that exactly one full-screen
 * TYPE_APPLICATION_OVERLAY view was added with the expected touch flag. It then exercises that
 * view and checks that destroying the service, or removing its task, leaves no views. The crack
 * test loops over Constant.crackString values, the fireworks test renders its view to bitmaps, and
 * the touch test drives the alert through both buttons.
 */
package com.quasator.crackedscreen.screenprank.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quasator.crackedscreen.screenprank.Constant;
import com.quasator.crackedscreen.screenprank.Effects.FireworkLayout;
import com.quasator.crackedscreen.screenprank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * NATIVE graphics makes View.draw paint real pixels into a Bitmap, which blank() relies on to see
 * anything drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayServicesTest {

    /**
     * Robolectric's window manager shadow records addView and removeView, so an empty list means
     * every overlay of the service was removed.
     */
    private static List<View> overlays(Service service) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    /**
     * Reads the params the overlay was added with; touchable is true exactly when
     * FLAG_NOT_TOUCHABLE is absent from the flags.
     */
    private static void assertFullScreenOverlay(View view, boolean touchable) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(touchable, (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    @Test
    public void crackOverlayShowsTheEffectsPictureUntilDestroyed() {
        // Parallel arrays of each crackString value and the picture it expects; "other" lies
        // outside effect1 to effect7 and expects the same picture as effect2 (R.drawable.n7).
        String[] effects = {"effect1", "effect2", "effect3", "effect4", "effect5", "effect6", "effect7", "other"};
        int[] pictures = {R.drawable.ef1, R.drawable.n7, R.drawable.n6, R.drawable.n2, R.drawable.n4,
                R.drawable.n3, R.drawable.n1, R.drawable.n7};
        for (int i = 0; i < effects.length; i++) {
            // Set before create(), since the picture is checked right after it.
            Constant.crackString = effects[i];
            ServiceController<GlobalTouchService> controller = Robolectric.buildService(GlobalTouchService.class).create();
            List<View> views = overlays(controller.get());
            assertEquals(1, views.size());
            assertFullScreenOverlay(views.get(0), false);
            // getCreatedFromResId gives the resource the ImageView's drawable came from; the
            // effect name is the failure message.
            assertEquals(effects[i], pictures[i], shadowOf(((ImageView) views.get(0)).getDrawable()).getCreatedFromResId());
            controller.destroy();
            // controller.get() still returns the destroyed service, whose window manager must now
            // hold no views.
            assertTrue(overlays(controller.get()).isEmpty());
        }
    }

    /**
     * Draws the view into a fresh ARGB_8888 bitmap of its laid-out size; true only if every pixel
     * is 0 (fully transparent). A zero width or height makes createBitmap throw, so callers check
     * the size first.
     */
    private static boolean blank(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void fireworksOverlayDrawsOverTimeUntilDestroyed() {
        ServiceController<SensorService> controller = Robolectric.buildService(SensorService.class).create();
        List<View> views = overlays(controller.get());
        assertEquals(1, views.size());
        assertFullScreenOverlay(views.get(0), false);
        // Runs what is queued on the main looper; the size check below shows the view has been
        // laid out by then.
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay root is a LinearLayout whose first child is the FireworkLayout.
        FireworkLayout fireworks = (FireworkLayout) ((LinearLayout) views.get(0)).getChildAt(0);
        assertTrue(fireworks.getWidth() > 0 && fireworks.getHeight() > 0);

        assertFalse(blank(fireworks));
        // The view must still paint something after one second of fake time has passed, not only
        // on its first frame.
        SystemClock.sleep(1000);
        assertFalse(blank(fireworks));

        controller.destroy();
        assertTrue(overlays(controller.get()).isEmpty());
    }

    @Test
    public void fireworksOverlayGoesWithTheTask() {
        ServiceController<SensorService> controller = Robolectric.buildService(SensorService.class).create();
        // onTaskRemoved alone must take the overlay down, before any onDestroy.
        controller.get().onTaskRemoved(new Intent());
        assertTrue(overlays(controller.get()).isEmpty());
        // The stop that onTaskRemoved asks for comes back later as onDestroy, with the overlay gone.
        shadowOf(Looper.getMainLooper()).idle();
        // The second teardown must run without failing on the overlay already removed.
        controller.destroy();
    }

    @Test
    public void touchOverlayTakesTouchesAndItsAlertKeepsOrRemovesIt() {
        ServiceController<serrrvv> controller = Robolectric.buildService(serrrvv.class).create();
        serrrvv service = controller.get();
        List<View> views = overlays(service);
        assertEquals(1, views.size());
        assertFullScreenOverlay(views.get(0), true);

        // The dialog is fetched as the latest one ShadowDialog recorded.
        service.showAlert(views.get(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A service has no activity window, so the dialog needs the overlay window type to appear.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        // The title is AppCompat's own alertTitle view, while the message uses
        // android.R.id.message.
        assertEquals(service.getString(R.string.alertTitle), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(service.getString(R.string.alertMessage), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(service.getString(R.string.alertNegativeChoice), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The positive choice closes the dialog once the looper runs, and the overlay stays.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, overlays(service).size());

        // A second alert on the same view tests the other choice; the dialog is fetched again.
        service.showAlert(views.get(0));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(service.getString(R.string.alertPositiveChoice), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative choice closes the dialog and removes the overlay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(overlays(service).isEmpty());
    }
}
