/*
 * Draws each bar as a vertical line centred on the view's middle. While started, each frame takes
 * its phase from the wall clock modulo duration and posts another redraw 50 ms later, until
 * stop().
 */
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the voice wave animation view (vendor-distributed, not served): draws the bars it
 * is given, scaled by a phase that moves while it is started; no frame timing of its own.
 */
public class VoiceWaveView extends View {
    private final List<Integer> bars = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth = 4f;
    private float lineSpace = 4f;
    private long duration = 600L;
    private boolean running;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x45, 0x7A));
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addHeader(int height) {
        bars.add(0, height);
    }

    public void addBody(int height) {
        bars.add(height);
    }

    public void addFooter(int height) {
        bars.add(height);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float phase = running ? (System.currentTimeMillis() % duration) / (float) duration : 1f;
        paint.setStrokeWidth(lineWidth);
        float x = lineWidth / 2;
        float mid = getHeight() / 2f;
        for (int i = 0; i < bars.size(); i++) {
            float h = bars.get(i) * (0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * (phase + i / 8f))));
            canvas.drawLine(x, mid - h / 2, x, mid + h / 2, paint);
            x += lineWidth + lineSpace;
        }
        if (running) {
            postInvalidateDelayed(50);
        }
    }
}
