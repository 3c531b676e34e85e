// Stand-in for Tencent TUICore's PopWindowUtil (not served): shows a view in a popup at a position over an anchor's window.
package com.tencent.qcloud.tuicore.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    /** A focusable popup closed by an outside touch; with no anchor it is created but not shown. */
    public static PopupWindow popupWindow(View windowView, View parent, int x, int y) {
        PopupWindow popup = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        if (parent != null) {
            popup.showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        }
        return popup;
    }
}
