// Stand-in for SpinKit's MultiplePulse (SpinKit is not served by Maven Central): a Drawable that
// draws pulsing circles, with only the constructor the app calls.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws three staggered circles that grow from the center to half the shorter side while fading,
 * redrawing every frame until stopped; SpinKit's MultiplePulse drives its pulses with
 * ValueAnimators instead.
 */
public class MultiplePulse extends Drawable implements Animatable {
    private static final int PULSES = 3;
    private static final long PERIOD_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public MultiplePulse() {
        paint.setColor(0xFF3F51B5);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float max = Math.min(b.width(), b.height()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < PULSES; i++) {
            float phase = ((now + i * PERIOD_MS / PULSES) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), max * phase, paint);
        }
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
