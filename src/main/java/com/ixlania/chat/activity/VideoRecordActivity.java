/*
 * Records a short video with the camera view inherited from CameraActivity and shows a prompt
 * built from the current user's ID card value. onCreate lets the parent set things up first, then
 * passes a fixed feature value to the view and sets the recording limits. Those limits are set by
 * reading private fields of the camera library. Callers start it for a result with request code
 * 1010.
 */
package com.ixlania.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cjt2325.cameralibrary.CaptureButton;
import com.cjt2325.cameralibrary.CaptureLayout;
import com.cjt2325.cameralibrary.JCameraView;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;

import java.lang.reflect.Field;

public class VideoRecordActivity extends CameraActivity {
    public static void start(Activity context) {
        // The caller's onActivityResult must check for request code 1010 to pick up this screen's
        // result.
        context.startActivityForResult(new Intent(context, VideoRecordActivity.class), 1010);
    }

    @Override
    protected void onCreate(Bundle onCreate) {
        super.onCreate(onCreate);
        // This comes after super.onCreate because this line and configureRecordDuration both use
        // the inherited cameraView.
        cameraView.setFeatures(258);
        configureRecordDuration();
        ((TextView) findViewById(R.id.info_tv)).setText(String.format(getString(R.string.text_say_content), "" + AppManager.getInstance().getUserInfo().getIdCard()));
    }

    /**
     * Sets the minimum and maximum recording duration on the camera library's
     * capture button via reflection, since the library exposes no setter for it.
     */
    private void configureRecordDuration() {
        try {
            // Looking up fields by name breaks if the library renames them; the resulting
            // exception is caught below.
            Field declaredField = JCameraView.class.getDeclaredField("mCaptureLayout");
            declaredField.setAccessible(true);
            CaptureLayout layout = (CaptureLayout) declaredField.get(cameraView);

            Field declaredField1 = CaptureLayout.class.getDeclaredField("btn_capture");
            declaredField1.setAccessible(true);
            CaptureButton controller = (CaptureButton) declaredField1.get(layout);
            // The lower limit is set to 5_000 and the upper limit to 15_000.
            controller.setMinDuration(5_000);
            controller.setDuration(15_000);
        } catch (Exception e) {
            // A failure is only logged, and the button keeps whatever limits it already had.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_apply_video;
    }
}
