package com.ixlania.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.VipCenterActivity;

/**
 * Tells the user that the feature is for VIPs only; "open VIP" goes to the VIP center.
 */
public class RestrictionDialog extends Dialog {

    public RestrictionDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restriction_layout);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            VipCenterActivity.start(getContext(), false);
            dismiss();
        });
    }
}
