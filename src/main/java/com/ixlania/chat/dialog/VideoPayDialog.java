package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixlania.chat.bean.ActiveFileBean;

import java.util.List;

/**
 * Viewer / pay gate of a dynamic's files (missing in the tree): the shortest form the feed needs.
 * A locked file (see {@link ActiveFileBean#judgePrivate}) shows its price; an open one its
 * address. (Issue 8 writes the full dialog.)
 */
public class VideoPayDialog {

    public static void showActiveFiles(Activity activity, List<ActiveFileBean> files, int ownerId, int index) {
        if (activity == null || activity.isFinishing() || files == null || index < 0 || index >= files.size()) {
            return;
        }
        ActiveFileBean file = files.get(index);
        new AlertDialog.Builder(activity)
                .setMessage(file.judgePrivate(ownerId) ? file.t_gold + "金币" : file.t_file_url)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
