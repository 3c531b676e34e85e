/*
 * Opens PromotionPosterActivity from the given activity; no URL lookup or other check happens
 * before the launch.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;
import android.content.Intent;

import com.ixlania.chat.activity.PromotionPosterActivity;

public class PosterAction implements ShareAction {

    @Override
    public void share(Activity activity) {
        activity.startActivity(new Intent(activity, PromotionPosterActivity.class));
    }
}
