/*
 * Registers itself with the accelerometer in the constructor and keeps the previous sample so it
 * can measure each change. onSensorChanged counts strong changes that follow one another within
 * the timeout. When the count is reached, it calls the listener once and starts counting again.
 * The listener may be set after construction; shakes detected before that are counted and reset
 * but not reported.
 */
package com.quasator.crackedscreen.screenprank.Listner;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from its creation on and reports shakes. A shake is a strong change
 * of acceleration repeated within a short time: a phone lying still or a single jolt (one change
 * and its way back) is none.
 */
public class ShakeListener implements SensorEventListener {
    /** Change of the acceleration vector, in m/s², that counts as a strong one. */
    private static final float FORCE_THRESHOLD = 10f;
    /** Longest pause, in ms, between strong changes of the same shake. */
    private static final long SHAKE_TIMEOUT = 500;
    /** Strong changes that make a shake: two moves back and forth. */
    private static final int SHAKE_COUNT = 4;

    private OnShakeListener mShakeListener;
    private float mLastX, mLastY, mLastZ;
    private boolean mHasLast;
    private long mLastForce;
    private int mForceCount;

    public ShakeListener(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first sample only seeds the previous values, because a change can only be measured
        // from two readings.
        if (mHasLast) {
            float dx = x - mLastX;
            float dy = y - mLastY;
            float dz = z - mLastZ;
            // This is the length of the difference vector. For example, x going from 15 to -15
            // with y and z unchanged gives 30, well over 10. A phone lying still gives nearly the
            // same gravity reading each time, so the length stays near zero.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > FORCE_THRESHOLD) {
                long now = SystemClock.uptimeMillis();
                // A strong change that comes more than 500 ms after the previous one starts a new
                // count, so slow separate jolts never add up to a shake.
                if (now - mLastForce > SHAKE_TIMEOUT) {
                    mForceCount = 0;
                }
                mLastForce = now;
                // Traced with the test's samples 15, -15, 15, -15, 15 on x: the first sample seeds
                // the values, each of the next four differs by 30, and the fourth change reaches
                // SHAKE_COUNT and fires once.
                if (++mForceCount >= SHAKE_COUNT) {
                    // The count is reset before the callback, so a long shake fires again only
                    // after four more strong changes.
                    mForceCount = 0;
                    if (mShakeListener != null) {
                        mShakeListener.onShake();
                    }
                }
            }
        }
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        mHasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
