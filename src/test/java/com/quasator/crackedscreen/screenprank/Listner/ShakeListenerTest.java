/*
 * Feeds ShakeListener fake accelerometer readings on Robolectric's clock and counts its onShake
 * calls. setUp registers a shadow accelerometer and a counting callback. The test then runs its
 * phases in order, and the count is never reset, so each assertion checks the running total.
 */
package com.quasator.crackedscreen.screenprank.Listner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ShakeListenerTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private int shakes;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        new ShakeListener(context).setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                shakes++;
            }
        });
    }

    private void accelerate(float x, long pauseMillis) {
        // Robolectric's SystemClock.sleep moves the fake clock forward at once, so the pause sets
        // the time gap before this reading.
        SystemClock.sleep(pauseMillis);
        // Only x varies, with z held at gravity, so any shake comes from x.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.81f}).build());
    }

    @Test
    public void onlyStrongChangesRepeatedWithinAShortTimeAreAShake() {
        for (int i = 0; i < 10; i++) {
            accelerate(0, 50);
        }
        assertEquals("lying still", 0, shakes);

        accelerate(15, 50);
        accelerate(0, 50);
        assertEquals("one jolt", 0, shakes);

        for (int i = 0; i < 6; i++) {
            // Swings of 20 (15 to -5), but 800 ms apart.
            accelerate(i % 2 == 0 ? 15 : -5, 800);
        }
        assertEquals("strong changes too far apart", 0, shakes);

        for (int i = 0; i < 4; i++) {
            // Swings of 30 every 100 ms; the first 1000 ms pause parts this burst from the slow
            // one.
            accelerate(i % 2 == 0 ? 15 : -15, i == 0 ? 1000 : 100);
        }
        assertEquals("a shake", 1, shakes);
    }
}
