package com.drabetro.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

/** Helpers of the picture, video and live tests. */
public final class MediaRun {

	private MediaRun() {
	}

	/** Runs the app from the launcher (past the first-run guide) to the drawer main screen. */
	public static DrabeTroActivity main() {
		CommonUtils.saveFirstCome(RuntimeEnvironment.getApplication(), false);
		DrabeTroActivity main = AppRun.launch(DrabeTroActivity.class, 60000);
		assertTrue("main screen", main != null);
		return main;
	}

	/** Starts the content activity of the main screen's tab for a menu url with the intent its TabSpec holds. */
	public static Activity tab(DrabeTroActivity main, String url) {
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		return AppRun.start(shadowOf(shadowOf(host).getSpecByTag(url)).getContentAsIntent());
	}

	/** Starts the activity the app asked for last; fails when there is none. */
	public static Activity follow() {
		Activity next = AppRun.followStarted();
		assertTrue("an activity was started", next != null);
		return next;
	}

	/** Runs the looper until the condition holds (fails after 15 s). */
	public static void until(Callable<Boolean> condition) {
		assertTrue("timed out", NewsRun.waitFor(condition, 15000));
	}

	/** Visible texts under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Adds n older copies of a stored item to the stub server (a fresh server is made by StubServer.stop()). */
	public static void copies(int contentId, int n) {
		List<JSONObject> store = ReflectionHelpers.getField(StubServer.start(), "contents");
		JSONObject item = StubServer.item(contentId);
		for (int i = 1; i <= n; i++) {
			JSONObject copy = (JSONObject) item.clone();
			copy.put("contentid", contentId * 100 + i);
			copy.put("title", item.getString("title") + i);
			copy.put("sorttime", String.valueOf(item.getLongValue("sorttime") - i * 3600));
			store.add(copy);
		}
	}

	/** Lets LocalActivityManager start embedded activities under Robolectric (its sandbox-activity check needs a package service the host lacks). */
	public static void embeddedActivities() throws Exception {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
				Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { flags }, (p, m, a) -> Boolean.FALSE));
	}
}
