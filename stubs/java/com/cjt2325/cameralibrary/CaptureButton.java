// Stand-in for the cjt2325 CameraView capture button (not served): hold to record; shorter than the minimum is refused, longer than the duration is cut.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class CaptureButton extends View {
    interface RecordListener {
        void recordShort(long time);

        void recordEnd(long time);
    }

    private int duration = 10 * 1000;
    private int minDuration = 1500;
    private long pressedAt;
    RecordListener listener;

    public CaptureButton(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMinDuration(int duration) {
        this.minDuration = duration;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedAt = SystemClock.uptimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Recording ends only on release here, and the time is just capped at duration; the
            // real button stops by itself when duration runs out.
            long time = Math.min(SystemClock.uptimeMillis() - pressedAt, duration);
            if (listener != null) {
                if (time < minDuration) {
                    listener.recordShort(time);
                } else {
                    listener.recordEnd(time);
                }
            }
        }
        return true;
    }
}
