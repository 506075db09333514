package com.drabetro.android;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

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
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call() && System.currentTimeMillis() < end) {
				AppRun.idle(20);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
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
	}
}
