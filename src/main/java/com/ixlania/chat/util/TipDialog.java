/*
 * Builds a one-button notice dialog on an activity and shows it at once. The shorter constructors
 * delegate to the six-argument one and supply an empty button text or a false isShow where those
 * are omitted. An empty title hides the title view, while an empty description or button text
 * keeps the layout's own text. Tapping the button runs the optional callback and then dismisses
 * the dialog.
 */
package com.ixlania.chat.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.ixlania.chat.R;

/**
 *
 *         统一提示弹框
 */

public class TipDialog {

    private Dialog dialog;
    private Activity activity;
    private ClickListener callback;

    public TipDialog(Activity activity, String title, String description) {
        this(activity, title, description, "", null);
    }

    public ClickListener getCallback() {
        return callback;
    }

    public TipDialog(Activity activity, String title, String description, boolean isShow, ClickListener callback) {
        this(activity, title, description, "", isShow, callback);
    }

    public TipDialog(Activity activity, String title, String description, String buttonText, ClickListener callback) {
        this(activity, title, description, buttonText, false, callback);
    }

    public TipDialog(Activity activity, String title, String description, String buttonText, boolean isShow, ClickListener callback) {
        this.callback = callback;
        this.activity = activity;
        // The callback may be null; the click handler checks it before calling.
        dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_register_tip_layout, null);
        TextView titleTV = layout.findViewById(R.id.title_tv);
        TextView desTV = layout.findViewById(R.id.des_tv);
        TextView okTV = layout.findViewById(R.id.ok_tv);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(description)) {
            desTV.setText(description);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            okTV.setText(buttonText);
        }
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    TipDialog.this.callback.onClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        Point outSize = new Point();
        // 从默认显示器中获取显示参数保存到outSize
        activity.getWindowManager().getDefaultDisplay().getSize(outSize);
        // 获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The width in the window's attributes is set to the full display width read into
            // outSize.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //宽高可设置具体大小
            lp.width = outSize.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // isShow controls both outside-touch and back-key cancelling. When it is false, only the
        // button closes the dialog here.
        dialog.setCanceledOnTouchOutside(isShow);
        dialog.setCancelable(isShow);
        // Showing is skipped when the activity is finishing or destroyed, because adding a window
        // to it fails then; the dialog is still built but not shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
