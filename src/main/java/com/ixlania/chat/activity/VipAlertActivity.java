/*
 * Shows a RestrictionDialog over an empty full-screen activity and closes the activity when the
 * dialog goes away, so any Context can open the dialog through start.
 */
package com.ixlania.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.dialog.RestrictionDialog;

public class VipAlertActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VipAlertActivity.class));
    }

    @Override
    protected View getContentView() {
        return new View(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        Dialog dialog = new RestrictionDialog(this);
        dialog.show();
        // Finishing on dismiss means the blank activity never stays on screen by itself.
        dialog.setOnDismissListener(dismissed -> finish());
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }
}
