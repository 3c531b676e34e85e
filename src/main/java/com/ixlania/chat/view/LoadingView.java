/*
 * Draws a spinner that turns in fixed angle steps, driven by a Handler message loop instead of an
 * animator. Frame count and frame interval come from XML attributes, and the step angle and delay
 * are derived from them once, at construction. The handler is dropped on detach and recreated by
 * the next draw, so the loop starts again when the view is shown again.
 */
package com.ixlania.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ixlania.chat.AttrStyleable;

/**
 * Rotates itself in steps on a timer. Each draw schedules a message unless one is already pending, and each message advances the
 * angle and requests the next draw, so the loop runs as long as the view keeps being drawn.
 */
public class LoadingView extends View {

    /**
     * Created on the thread that builds the view, and its Looper runs handleMessage; null after a
     * detach until onDraw creates a new one.
     */
    private Handler handler;
    private final int messageWhat = 100;//Handler的通信标志

    //旋转动画相关参数定义
    private int frameCount = 8;         //动画总帧数
    private int frameInterval = 150;    //每帧间隔时间（单位：毫秒）
    private int totalDuration = frameCount * frameInterval;   //总时长（单位：毫秒）

    private int currentFrame = 1;       //当前帧，从1到FrameCount
    private int rotation;               //当前的旋转角度（单位：度）

    private int frameDelay = 1;         //每帧之间的时间间隔
    private int rotationStep = 1;       //每次旋转的递增角度


    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == messageWhat) {
                    currentFrame++;
                    rotation += rotationStep;
                    //循环帧动画
                    if (currentFrame > frameCount) {
                        currentFrame = 1;
                    }
                    // Schedules a redraw from the handler; the onDraw that follows queues the next
                    // message, which keeps the loop going.
                    postInvalidate();
                }
            }
        };
    }


    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by index, so 0 and 1 must match the order of frame count and
            // frame interval in the LoadingView styleable array; missing values keep the field
            // defaults.
            TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleable.LoadingView);
            frameCount = array.getInt(0, frameCount);
            frameInterval = array.getInt(1, frameInterval);
            array.recycle();
        }
        initHandler();

        //在此之间参数初始化完毕，进行自身关联变量元素的统一初始化
        this.totalDuration = frameCount * frameInterval;
        // With the defaults, 8 × 150 = 1200 ms total, and 1200 / 8 gives 150 ms between messages.
        this.frameDelay = totalDuration / frameCount;
        // 8 frames give 45 degrees per step; integer division truncates, so 7 frames give 51.
        this.rotationStep = 360 / frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        // Only stores the count; frameDelay and rotationStep keep the values derived in
        // initAttributes.
        this.frameCount = frameCount;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    public void setFrameInterval(int frameInterval) {
        // Only stores the interval; frameDelay is not recomputed here.
        this.frameInterval = frameInterval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts from angle zero.
        rotation = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending message, which stops the loop so nothing reaches
            // a detached view.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //配置单次旋转的角度
        canvas.rotate(rotation);
        //保持每次旋转都在360度范围之内
        rotation %= 360;
        //旋转View
        setRotation(rotation);
        // Recreates the handler after a detach so a reattached view resumes turning.
        if (handler == null) {
            initHandler();
        }
        // The pending check keeps at most one message queued, so extra draws from layout or parent
        // invalidation do not speed up the rotation.
        if (!handler.hasMessages(messageWhat)) {
            handler.sendEmptyMessageDelayed(messageWhat, frameDelay);
        }
    }
}
