/*
 * Checks the broadcast's action and passes a matching intent to a new AppLaunchThread, along with
 * this receiver and the context, so the work runs off onReceive.
 */
package com.drabetro.service.zgjdw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收推送通知被点击时发出的广播（action为com.drabetro.zgjdw，带contentid和modelid），
 * 交给AppLaunchThread打开对应内容或启动应用。
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.drabetro.zgjdw".equals(intent.getAction())) {
			new AppLaunchThread(this, intent, context).start();
		}
	}
}
