/*
 * Custom view that drives its own animation. Each onDraw may start a new burst, then draws every
 * live particle from its starting point, its velocity and its age, and finally requests the next
 * frame. Particles store only their state at birth, so each position is computed from elapsed time
 * rather than stepped from the last frame. Expired particles are removed during drawing.
 */
package com.quasator.crackedscreen.screenprank.Effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Animated fireworks on a transparent ground: every so often a burst of coloured particles spreads
 * from a random point, falls a little and fades out.
 */
public class FireworkLayout extends View {
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA, 0xFFFF9800};
    private static final int PARTICLES_PER_BURST = 40;
    private static final long BURST_INTERVAL = 600;
    private static final long PARTICLE_LIFE = 1500;
    private static final float GRAVITY = 0.0002f;

    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float density;
    /**
     * Uptime in milliseconds at which the next burst is due; it starts at zero, so the first frame
     * that has a size bursts at once.
     */
    private long nextBurst;

    public FireworkLayout(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // A burst needs a laid-out size, because its origin is computed as a fraction of the width
        // and the height.
        if (now >= nextBurst && getWidth() > 0 && getHeight() > 0) {
            burst(now);
            nextBurst = now + BURST_INTERVAL;
        }
        Iterator<Particle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            long age = now - particle.born;
            if (age > PARTICLE_LIFE) {
                iterator.remove();
                continue;
            }
            float x = particle.x + particle.vx * age;
            // Velocity is in pixels per millisecond scaled by density, and gravity adds a term
            // that grows with the square of the age. For example, at density 2 and an age of 1000
            // ms the drop is 0.0002 × 2 × 1,000,000 = 400 px.
            float y = particle.y + particle.vy * age + GRAVITY * density * age * age;
            paint.setColor(particle.color);
            // Alpha falls linearly from 255 at birth to 0 at PARTICLE_LIFE. At 750 ms it is (int)
            // (255 × 0.5) = 127.
            paint.setAlpha((int) (255 * (1 - (float) age / PARTICLE_LIFE)));
            canvas.drawCircle(x, y, 3 * density, paint);
        }
        // Another frame is requested unconditionally, so the view redraws every frame even when no
        // particle is alive.
        postInvalidateOnAnimation();
    }

    private void burst(long now) {
        // The origin stays within 20–80% of the width and 20–70% of the height, so most of a burst
        // falls inside the view.
        float x = getWidth() * (0.2f + 0.6f * random.nextFloat());
        float y = getHeight() * (0.2f + 0.5f * random.nextFloat());
        int color = COLORS[random.nextInt(COLORS.length)];
        for (int i = 0; i < PARTICLES_PER_BURST; i++) {
            // The particles are spread evenly around a circle, 9 degrees apart for 40 of them.
            // Each gets its own random speed of 0.05 to 0.2 px/ms per density unit, which makes
            // the ring ragged.
            double angle = 2 * Math.PI * i / PARTICLES_PER_BURST;
            float speed = density * (0.05f + 0.15f * random.nextFloat());
            particles.add(new Particle(x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, color, now));
        }
    }

    /**
     * Immutable birth record of one particle; drawing derives its current position and fade from
     * this record and the frame time.
     */
    private static class Particle {
        final float x, y, vx, vy;
        final int color;
        final long born;

        Particle(float x, float y, float vx, float vy, int color, long born) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.color = color;
            this.born = born;
        }
    }
}
