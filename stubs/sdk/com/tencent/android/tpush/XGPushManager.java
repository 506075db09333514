// Stand-in for the Tencent XG push SDK's XGPushManager: registerPush reports success with a device
// token kept in the app's preferences (made once per install); onActivityStarted does nothing;
// deliverMessage stands in for a message arriving from the push service and hands its text to the
// app's push entry point, PushNotifier.showNotification, on the main thread.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.drabetro.service.zgjdw.PushNotifier;

import java.util.UUID;

public class XGPushManager {

	private static final String PREFS = "xg_push_stub";

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String saved = prefs.getString("token", null);
		if (saved == null) {
			saved = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", saved).commit();
		}
		final String token = saved;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(token, 0);
				}
			});
		}
	}

	public static void onActivityStarted(Activity activity) {
	}

	public static void deliverMessage(final Context context, final String content) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new PushNotifier().showNotification(context, content);
			}
		});
	}
}
