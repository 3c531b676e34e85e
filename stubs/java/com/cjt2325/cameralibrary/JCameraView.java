// Stand-in for the cjt2325 JCameraView (not served; the camera is a device): a held capture button "records" an empty video file in the app's cache.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    private final CaptureLayout mCaptureLayout;
    private int features = BUTTON_STATE_BOTH;
    private JCameraListener jCameraLisenter;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCaptureLayout = new CaptureLayout(context);
        addView(mCaptureLayout);
        // No picture is ever taken in this stub, so captureSuccess is never called.
        mCaptureLayout.captureButton().listener = new CaptureButton.RecordListener() {
            @Override
            public void recordShort(long time) {
                mCaptureLayout.txt_tip.setText("录制时间过短");
            }

            @Override
            public void recordEnd(long time) {
                if (features == BUTTON_STATE_ONLY_CAPTURE || jCameraLisenter == null) {
                    return;
                }
                File video = new File(getContext().getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
                try {
                    video.createNewFile();
                } catch (IOException e) {
                    mCaptureLayout.txt_tip.setText(e.getMessage());
                    return;
                }
                // The real view records camera video and passes its first frame; this stub passes
                // an empty file and a null frame.
                jCameraLisenter.recordSuccess(video.getAbsolutePath(), null);
            }
        };
    }

    public void setFeatures(int state) {
        this.features = state;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraLisenter = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mCaptureLayout.btn_return.setOnClickListener(v -> listener.onClick());
    }
}
