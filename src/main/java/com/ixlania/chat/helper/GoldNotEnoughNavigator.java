/*
 * Starts GoldNotEnoughActivity from the given activity with a plain intent that carries no extras.
 */
package com.ixlania.chat.helper;

import android.app.Activity;
import android.content.Intent;

import com.ixlania.chat.activity.GoldNotEnoughActivity;

public class GoldNotEnoughNavigator {
    public static void openGoldNotEnough(Activity context){
        Intent intent = new Intent(context, GoldNotEnoughActivity.class);

        context.startActivity(intent);
    }
}
