package com.drabetro.android;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

/** Helpers of the account tests: the app's start up to its stored server config, typing, waiting. */
final class AccountRun {

	private AccountRun() {
	}

	/** Runs the launcher until the splash has stored the server's config (and made the engine). */
	static void startApp() {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// a device has an ANDROID_ID; Robolectric's settings start without one
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e7b21d4a8");
		SplashActivity splash = (SplashActivity) AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		AppRun.idle(50);
		AppRun.skipGuide(splash);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return RuntimeEnvironment.getApplication().getSharedPreferences("SplashData_info", 0).contains("app_version");
			}
		});
	}

	/** Opens an activity with the intent its caller builds. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), type);
		return type.cast(AppRun.start(intent));
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the looper and the background work until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> condition) {
		NewsRun.waitFor(condition, 10000);
	}

	/** The server's stored user of that name. */
	static JSONObject storedUser(String name) {
		for (JSONObject user : StubServer.users()) {
			if (name.equals(user.getString("username"))) {
				return user;
			}
		}
		return null;
	}

	/** Types a number on a phone screen (the send button follows it), sends the code, waits for the countdown. */
	static void sendCode(final Activity screen, int phone, final int send, String mobile) {
		type(screen, phone, mobile.substring(0, 7));
		assertFalse(screen.findViewById(send).isClickable());
		type(screen, phone, mobile);
		assertTrue(screen.findViewById(send).isClickable());
		click(screen, send);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, send).endsWith("秒后重新获取");
			}
		});
		assertFalse(screen.findViewById(send).isClickable());
	}

	/** Waits for the toast the code shows and returns its text. */
	static String waitToast(final String expected) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitFinished(final Activity activity) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(activity.getClass().getSimpleName() + " finished", activity.isFinishing());
	}
}
