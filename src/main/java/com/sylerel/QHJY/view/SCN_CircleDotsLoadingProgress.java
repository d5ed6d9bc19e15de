/*
 * Drawable spinner of eight dots on a circle, one drawn opaque and the rest faint. draw picks the
 * lit dot from uptime and schedules run, whose invalidateSelf triggers the next draw, so the dots
 * keep moving for as long as the drawable keeps being drawn.
 */
package com.sylerel.QHJY.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 一圈圆点的加载动画，亮点按时间绕圈移动
 */
public class SCN_CircleDotsLoadingProgress extends Drawable implements Runnable {

    private static final int DOTS = 8;
    private static final long FRAME = 120;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;

    public SCN_CircleDotsLoadingProgress(Context context, int dotRadiusDp) {
        // Halves dp times density: dotRadiusDp 8 at density 2 gives an 8 px radius.
        dotRadius = dotRadiusDp * context.getResources().getDisplayMetrics().density / 2;
        paint.setColor(0xFFDD3434);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Shrinks the ring by one dot radius so the dots stay inside the bounds.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - dotRadius;
        // Advances one dot per 120 ms: at uptime 1000 ms, 1000 / 120 = 8, and 8 % 8 lights dot 0.
        int lit = (int) (SystemClock.uptimeMillis() / FRAME % DOTS);
        for (int i = 0; i < DOTS; i++) {
            // Dots sit 45 degrees apart, dot 0 on the right, going clockwise since screen y points
            // down.
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(i == lit ? 255 : 80);
            canvas.drawCircle(bounds.exactCenterX() + (float) (radius * Math.cos(angle)),
                    bounds.exactCenterY() + (float) (radius * Math.sin(angle)), dotRadius, paint);
        }
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME);
    }

    @Override
    public void run() {
        invalidateSelf();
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
