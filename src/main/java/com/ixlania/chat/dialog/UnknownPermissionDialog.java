/*
 * Two-button prompt with a title and a tips line; both clicks are forwarded to an
 * OnDialogActionListener and neither closes the dialog, which is left to the listener. The text
 * views are bound in onCreate, so setTitleText, setTipsText and setCancelText work only after the
 * dialog has been shown. A label set at that point replaces the default from onCreate.
 */
package com.ixlania.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlania.chat.R;

public class UnknownPermissionDialog extends Dialog implements View.OnClickListener {

    private Context context;


    private TextView cancelTv;
    private TextView setTv;
    private OnDialogActionListener listener;
    private TextView tipsTv;
    private TextView titleTv;

    public UnknownPermissionDialog(Context context) {
        super(context, R.style.DialogStyle_Dark_Background);
        this.context = context;
    }

    /**
     * Passed to setCancelable, which decides whether Back and outside touches close the dialog.
     */
    public void setDismissible(boolean result){
        setCancelable(result);
    }

    public void setCancelText(String text){
        cancelTv.setText(text);
    }

    public void setOnActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    public void setTipsText(String text) {
        tipsTv.setText(text);
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // A listener is required before the buttons are tapped, since it is called here
                // without a null check.
                listener.onCancel();
                break;
            case R.id.set_tv:
                listener.onConfirm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_unkown_permission_layout);
        titleTv = findViewById(R.id.tv_title);
        tipsTv = findViewById(R.id.tv_tips_info);
        cancelTv = findViewById(R.id.cancel_tv);
        setTv = findViewById(R.id.set_tv);
        cancelTv.setText(R.string.cancel);
        setTv.setText(R.string.confirm);

        cancelTv.setOnClickListener(this);
        setTv.setOnClickListener(this);
    }

    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

}
