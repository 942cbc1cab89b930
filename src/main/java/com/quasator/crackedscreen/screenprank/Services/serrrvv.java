/*
 * Covers the screen with a transparent LinearLayout in a full-screen overlay window anchored
 * top-left. Only FLAG_NOT_FOCUSABLE is set, so the window can receive touches. onCreate builds and
 * adds the layout with this service as its touch listener, and onDestroy removes it. showAlert
 * shows a dialog above other apps; its negative button removes the overlay through onDestroy and
 * then stops the service.
 */
package com.quasator.crackedscreen.screenprank.Services;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.quasator.crackedscreen.screenprank.R;

public class serrrvv extends Service implements View.OnTouchListener {

    private LinearLayout touchLayout;
    private String TAG = getClass().getSimpleName();
    private WindowManager mWindowManager;


    @Override
    public void onCreate() {
        super.onCreate();
        touchLayout = new LinearLayout(this);

        // These params only give the layout its size. The separate params passed to addView below
        // decide the window's type, flags and placement.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        touchLayout.setLayoutParams(lp);
        // touch event intercept
        touchLayout.setOnTouchListener(this);

        mWindowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);

        // FLAG_NOT_TOUCHABLE is absent, so touches inside this full-screen window go to it.
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);


// top left side
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // add a touchLayout to the view stack
        Log.i(TAG, "add View");
        mWindowManager.addView(touchLayout, params);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // mWindowManager is null only if onCreate stopped before it called getSystemService.
        if (mWindowManager != null) {
            if (touchLayout != null) mWindowManager.removeView(touchLayout);
            // Already removed: a later onDestroy must not remove it again.
            touchLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false means the listener does not consume the event.
        return false;
    }

    public void showAlert(View view) {
        // Wraps the service context in R.style.AppTheme, and the dialog takes its styling from
        // that theme.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        builder1.setMessage(getString(R.string.alertMessage));
        builder1.setTitle(getString(R.string.alertTitle));
        builder1.setPositiveButton(getString(R.string.alertPositiveChoice),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive choice only closes the dialog and leaves the overlay in
                        // place.
                        dialog.dismiss();
                    }
                });

        builder1.setNegativeButton(getString(R.string.alertNegativeChoice),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Calls onDestroy directly to remove the overlay view at once, then stops
                        // the service.
                        onDestroy();
                        stopSelf();
                    }
                });

        // create builds the dialog so that its window exists and its type can be changed before
        // show is called.
        AlertDialog dialog1 = builder1.create();
        // in order that the alert can be displayed on the top
        dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        // A service has no window token of its own. Without the overlay type set above, showing
        // the dialog from this context would fail.
        dialog1.show();
    }
}
