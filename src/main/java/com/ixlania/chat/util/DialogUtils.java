package com.ixlania.chat.util;

import android.app.Dialog;
import android.content.Context;

import com.ixlania.chat.R;

/**
 * The app's loading dialog: a spinner on a dim background; a tap outside does not close it.
 */
public class DialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.base_LoadingDialog);
        dialog.setContentView(R.layout.base_loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
