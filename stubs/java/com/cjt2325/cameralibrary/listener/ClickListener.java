// Stand-in for CJT2325 CameraView's listener (cjt2325:cameralibrary, not served): a plain click callback.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
