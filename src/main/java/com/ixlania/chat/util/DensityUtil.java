package com.ixlania.chat.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion and screen size. dp2px, dpToPx and dip2px are the same conversion.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    /**
     * Without a Context the system display metrics are used.
     */
    public static int dp2px(float dp) {
        return dp2px(Resources.getSystem(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int dp2px(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
