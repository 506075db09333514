package com.drabetro.android;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The start command (README): starts the stub server and the launcher, lets the splash hand over
 * to the main screen, prints what that screen shows, then starts its current tab's content activity
 * as the TabHost would and prints its column titles and first list items. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() {
		Activity main = AppRun.main(30000);
		AppRun.idle(500);
		System.out.println("== " + main.getClass().getName());
		print(main.getWindow().getDecorView(), "");
		if (main.findViewById(R.id.tabhost) == null) {
			return;
		}
		Activity tab = AppRun.startTab(main);
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && items(tab) < 1;) {
			AppRun.idle(200);
		}
		System.out.println("== tab " + tab.getClass().getName() + " " + tab.getIntent().getExtras());
		print(tab.getWindow().getDecorView(), "");
	}

	private static int items(Activity tab) {
		List<ListView> lists = new ArrayList<ListView>();
		find(tab.getWindow().getDecorView(), lists);
		int n = 0;
		for (ListView list : lists) {
			n += list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		return n;
	}

	private static void find(View view, List<ListView> out) {
		if (view instanceof ListView && view.getGlobalVisibleRect(new Rect())) {
			out.add((ListView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The distinct texts of a list row, joined. */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		List<View> todo = new ArrayList<View>();
		todo.add(view);
		while (!todo.isEmpty()) {
			View v = todo.remove(0);
			if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
				String text = ((TextView) v).getText().toString().trim();
				if (text.length() > 0 && out.indexOf(text) < 0) {
					out.append(out.length() > 0 ? " | " : "").append(text);
				}
			} else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					todo.add(((ViewGroup) v).getChildAt(i));
				}
			}
		}
		return out.toString();
	}

	/** Prints the texts on screen, one line per row of views. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				System.out.println(indent + text);
			}
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			int first = list.getHeaderViewsCount();
			int rows = Math.min(first + 5, list.getCount() - list.getFooterViewsCount());
			for (int i = first; i < rows; i++) {
				System.out.println(indent + "- " + texts(list.getAdapter().getView(i, null, list)));
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
