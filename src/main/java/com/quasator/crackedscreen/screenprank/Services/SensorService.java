/*
 * Shows a FireworkLayout over the whole screen in an overlay window that does not take touches.
 * onCreate calls initTouch, which wraps the firework view in a LinearLayout and adds it to the
 * window manager. onTaskRemoved and onDestroy each remove that layout. onTaskRemoved also clears
 * touchLayout, so the destroy that follows the stop does not remove it a second time.
 */
package com.quasator.crackedscreen.screenprank.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quasator.crackedscreen.screenprank.Effects.FireworkLayout;

public class SensorService extends Service implements View.OnTouchListener {

    private LinearLayout touchLayout;

    private WindowManager windowManager;

    FireworkLayout firework;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            initTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initTouch() {
        firework = new FireworkLayout(this);
        touchLayout = new LinearLayout(getApplicationContext());
        touchLayout.addView(firework);
        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSLUCENT);

        touchLayout.setLayoutParams(params);
        // Adding the view needs the overlay permission. A failure here is caught and printed by
        // onCreate.
        windowManager.addView(touchLayout, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Shows the touch coordinates in a short toast and returns true, which consumes the event.
        Toast.makeText(this, "Touch Event occur\n" + event.getX() + "\n" + event.getY(), Toast.LENGTH_SHORT).show();

        return true;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // This runs when the app's task is removed, for example when it is swiped away from
        // recents. The null check skips the removal if the layout is already gone.
        if (touchLayout != null) {
            windowManager.removeView(touchLayout);
            // Already removed: the onDestroy that the stop brings must not remove it again.
            touchLayout = null;
            stopService(new Intent(this, SensorService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // touchLayout is null here when onTaskRemoved has already removed the view.
        if (touchLayout != null) {
            windowManager.removeView(touchLayout);
            stopService(new Intent(this, SensorService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
