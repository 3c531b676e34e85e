/*
 * Broadcast receiver that responds to any intent it is given by logging a debug line and asking
 * the shared AppManager instance to start its connect service.
 */
package com.ixlania.chat.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlania.chat.util.StubLogger;
import com.ixlania.chat.base.AppManager;

public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		StubLogger.logDebug("w_log_c","jiPush执行");
		AppManager.getInstance().startConnectService();
	}
}
