// Stand-in for the cjt2325 CameraView capture bar (not served): holds the capture button and a back button.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureLayout extends LinearLayout {
    private final CaptureButton btn_capture;
    final TextView btn_return;
    final TextView txt_tip;

    public CaptureLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        txt_tip = new TextView(context);
        btn_capture = new CaptureButton(context);
        btn_return = new TextView(context);
        btn_return.setText("<");
        addView(txt_tip);
        addView(btn_capture, new LayoutParams(160, 160));
        addView(btn_return);
    }

    CaptureButton captureButton() {
        return btn_capture;
    }
}
