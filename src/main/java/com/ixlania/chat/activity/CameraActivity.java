package com.ixlania.chat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.ixlania.chat.R;

/**
 * A camera screen on the layout of getLayoutId() (with camera_view): a recorded video comes back
 * to the caller as RESULT_OK with its file under "video_path"; back closes the screen.
 */
public abstract class CameraActivity extends AppCompatActivity {
    protected JCameraView cameraView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        cameraView = findViewById(R.id.camera_view);
        cameraView.setLeftClickListener(this::finish);
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                setResult(RESULT_OK, new Intent().putExtra("video_path", url));
                finish();
            }
        });
    }
}
