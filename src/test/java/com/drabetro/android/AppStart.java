package com.drabetro.android;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start command (README): starts the stub server and the launcher, lets the splash hand over
 * to the main screen, and prints what that screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() {
		Activity main = AppRun.launch(Activity.class, 0);
		Activity shown = main;
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end;) {
			AppRun.idle(200);
			Activity next = AppRun.followStarted();
			if (next != null) {
				shown = next;
			}
			if (shown instanceof SplashActivity) {
				AppRun.skipGuide((SplashActivity) shown);
			}
			if (!(shown instanceof SplashActivity) && texts(shown.getWindow().getDecorView()).size() > 3) {
				AppRun.idle(3000);
				break;
			}
		}
		System.out.println("== " + shown.getClass().getName());
		for (String text : texts(shown.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0 && !out.contains(text)) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
