// Stand-in for the circle-progress library's DonutProgress (not served by a registry): a View
// that draws its progress as a ring. setProgress may be called from any thread.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private volatile float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Here progress is clamped to 0–100; the library instead wraps values above its max with a
        // modulo.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawArc(ring, -90, 360 * progress / 100, false, paint);
    }
}
