package com.zaltaRio.createvideofromphoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round loader filled from the bottom up to the progress, in the wave colour.
 */
public class CircularFillableLoaders extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private float progress;
    private int waveColor;

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // percent, 0 to 100
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4;

        // the fill is clipped to the circle, so only its top edge moves with the progress
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        canvas.drawRect(0, cy + radius - 2 * radius * progress / 100, getWidth(), getHeight(), paint);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
