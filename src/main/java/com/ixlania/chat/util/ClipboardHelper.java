package com.ixlania.chat.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.ixlania.chat.helper.AppPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the inviting user's id from a copied share link or id, for the login's shareUserId.
 */
public class ClipboardHelper {

    private static final Pattern LINK_ID = Pattern.compile("(?:shareUserId|userId|uid)=(\\d+)");
    private static final Pattern PLAIN_ID = Pattern.compile("^\\s*(\\d+)\\s*$");

    /**
     * The id in the clipboard now, or else the one saved from it when the login screen opened;
     * "" when there is none.
     */
    public static String getClipboardUserId(Context context) {
        String userId = getUserIdFromClipboard(context);
        if (userId.isEmpty()) {
            userId = AppPrefs.getShareUserId(context);
        }
        return userId;
    }

    /**
     * The user id in the clipboard text ("...userId=123..." or just "123"); "" when there is none.
     */
    public static String getUserIdFromClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        if (text == null) {
            return "";
        }
        Matcher matcher = LINK_ID.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        matcher = PLAIN_ID.matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Empties the clipboard once the id has been used, so it is not sent again.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
