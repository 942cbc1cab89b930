/*
 * Shows a chosen crack image as a full-screen, translucent overlay window that lets touches pass
 * through. onCreate creates the ImageView, and initTouch picks its drawable from
 * Constant.crackString and adds it to the window manager. onDestroy removes that same view, using
 * the view and window manager held in fields between the two callbacks.
 */
package com.quasator.crackedscreen.screenprank.Services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasator.crackedscreen.screenprank.Constant;
import com.quasator.crackedscreen.screenprank.R;

public class GlobalTouchService extends Service implements View.OnTouchListener {
    private String TAG = getClass().getSimpleName();
    ImageView img;
    RelativeLayout crc;
    private WindowManager windowManager;
    private ImageView toggleHead;

    @Override
    public void onCreate() {
        super.onCreate();
        toggleHead = new ImageView(this);
        try {
            initTouch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTouch() {
        windowManager = ((WindowManager) getSystemService(Service.WINDOW_SERVICE));

        // These branches compare with ==, which matches by reference. A branch is taken only when
        // crackString refers to the same interned String as its literal, for example a value set
        // from the literal "effect3". Any other value, null included, falls to the else branch and
        // shows n7.
        if (Constant.crackString == "effect1"){
            toggleHead.setImageResource(R.drawable.ef1);
        } else if (Constant.crackString == "effect2"){
            toggleHead.setImageResource(R.drawable.n7);
        } else if (Constant.crackString == "effect3"){
            toggleHead.setImageResource(R.drawable.n6);
        } else if (Constant.crackString == "effect4"){
            toggleHead.setImageResource(R.drawable.n2);
        } else if (Constant.crackString == "effect5"){
            toggleHead.setImageResource(R.drawable.n4);
        } else if (Constant.crackString == "effect6"){
            toggleHead.setImageResource(R.drawable.n3);
        } else if (Constant.crackString == "effect7"){
            toggleHead.setImageResource(R.drawable.n1);
        }else {
            toggleHead.setImageResource(R.drawable.n7);
        }
        // FIT_XY stretches the image to the view's bounds, here the whole screen, without keeping
        // its aspect ratio.
        toggleHead.setScaleType(ImageView.ScaleType.FIT_XY);
        WindowManager.LayoutParams params;

        // full-screen overlay that lets touches pass through
        params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                , PixelFormat.TRANSLUCENT
        );

        // x and y are offsets applied relative to this gravity.
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 100;

        // TYPE_APPLICATION_OVERLAY windows need the draw-over-other-apps permission. Without it
        // addView throws, and onCreate catches the exception and prints it.
        windowManager.addView(toggleHead, params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // The overlay stays on screen until the window manager is told to remove the view.
        if (toggleHead != null) {
            windowManager.removeView(toggleHead);

        }
        this.stopService(new Intent(this, GlobalTouchService.class));
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed. Because of FLAG_NOT_TOUCHABLE, the overlay
        // receives no touches anyway.
        return false;
    }
}
