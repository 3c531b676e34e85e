/*
 * One share channel; share runs its full flow from an activity.
 */
package com.ixlania.chat.share.action;

import android.app.Activity;

public interface ShareAction {

    void share(Activity activity);
}
