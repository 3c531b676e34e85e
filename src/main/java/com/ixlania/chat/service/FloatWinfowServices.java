/*
 * Shows a draggable floating window over other apps that displays a running chronometer and opens
 * AudioChatActivity when tapped. Binding drives the setup: onBind reads the "rangeTime" extra,
 * adds the inflated view to the WindowManager, then wires the click and touch listeners. That
 * order matters, because initViews looks up children of floatView, which initFloatWindow creates.
 * The touch listener and initFloatWindow share layoutParams, and the listener changes it to move
 * the window. onDestroy removes the view that onBind added.
 */
package com.ixlania.chat.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.AudioChatActivity;

public class FloatWinfowServices extends Service {

    private WindowManager windowManager;
    private LayoutInflater layoutInflater;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private LinearLayout floatLayout;
    private Chronometer timeChronometer;
    /**
     * Chronometer base read from the bind intent; it is 0 when the extra is absent.
     */
    private long rangeTime;
    /**
     * Set on ACTION_UP when the finger lifted somewhere other than where it went down. onTouch
     * returns it so that a drag is not also taken as a click.
     */
    private boolean hasMoved;

    private int touchSlop = 50;
    private int upX;
    private int upY;
    private int downX;
    private int downY;

    private int rawX;
    private int rawY;
    /**
     * Last pointer position seen, in screen coordinates; each move shifts the window by the
     * difference from it.
     */
    private int lastRawY;
    private int lastRawX;

    public class LocalBinder extends Binder {


        public FloatWinfowServices getService() {
            return FloatWinfowServices.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        rangeTime = intent.getLongExtra("rangeTime", 0);
        initFloatWindow();
        initViews();
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addView from initFloatWindow; without it the window would stay on screen
        // after the service ends.
        windowManager.removeView(floatView);
    }

    private void initFloatWindow() {
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts with x at the display width and y 210 pixels from the top, both measured from the
        // top-left corner because of the gravity set above.
        layoutParams.x = windowManager.getDefaultDisplay().getWidth();
        layoutParams.y = 210;

        layoutInflater = LayoutInflater.from(getApplicationContext());
        floatView = layoutInflater.inflate(R.layout.view_audio_float, null);
        windowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required for overlays from Android O on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch-modal, so key events go to the app underneath and touches
        // outside the small window pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private void initViews() {
        floatLayout = floatView.findViewById(R.id.ll_float);

        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FloatWinfowServices.this, AudioChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        floatLayout.setOnTouchListener(new FloatTouchListener());
        timeChronometer = floatView.findViewById(R.id.tv_time);
        timeChronometer.setFormat("%s");
        // Format "%s" shows only the elapsed time. The base is compared against
        // SystemClock.elapsedRealtime, so the display counts up from rangeTime.
        timeChronometer.setBase(rangeTime);
        timeChronometer.start();
    }

    private class FloatTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hasMoved = false;
                    lastRawX = (int) motionEvent.getRawX();
                    lastRawY = (int) motionEvent.getRawY();
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) motionEvent.getRawX();
                    upY = (int) motionEvent.getRawY();
                    // A change of at least one pixel between down and up counts as a drag.
                    // Example: down at (100,300) and up at (100,301) sets hasMoved and suppresses
                    // the click.
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        hasMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();
                    // Moves the window by the pointer delta since the previous event. For example,
                    // last x 200 and now 215 moves it 15 pixels right.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
            }
            // Returning false on down and move lets the view keep its own click handling.
            // Returning true on up after a drag consumes the event, so onClick does not fire.
            return hasMoved;
        }
    }
}
