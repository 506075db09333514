package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.model.CaptchaInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.view.VoteCodeDialog;

/** Small helpers for the content screens' tests: the app's engine, finding and tapping shown texts, waiting. */
public final class Screens {

	private Screens() {
	}

	/** The stub server, and the network engine the splash sets up, for a screen started by its caller's intent. */
	public static void boot() {
		StubServer.start();
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
	}

	/** The intent a list tap builds for ShareUtils.openDetail: contentid. */
	public static Intent detail(Class<?> screen, int contentId) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("contentid", contentId);
	}

	/** Runs the looper until the condition holds (10 s at most); true when it does. */
	public static boolean until(Callable<Boolean> condition) {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			AppRun.idle(50);
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception e) {
				// not yet
			}
		}
		return false;
	}

	/** The shown TextView whose text is the given one, or null. */
	public static TextView text(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static TextView text(Activity activity, String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	/** The first shown list with an adapter under root, or null. */
	public static AbsListView list(View root) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof AbsListView && ((AbsListView) root).getAdapter() != null) {
			return (AbsListView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			AbsListView found = list(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The row views the list's adapter makes for every position, headers included. */
	public static List<View> rows(AbsListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getView(i, null, list));
		}
		return rows;
	}

	/** The texts shown in the rows of the first list under the activity's window. */
	public static List<String> rowTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list(activity.getWindow().getDecorView()))) {
			collect(row, texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Taps the row of the first list that shows the given text (waiting for it), and returns the intent the app starts. */
	public static Intent tapRow(Activity activity, String text) {
		until(() -> rowTexts(activity).contains(text));
		AbsListView list = list(activity.getWindow().getDecorView());
		List<View> rows = rows(list);
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = headers; i < rows.size(); i++) {
			if (text(rows.get(i), text) != null) {
				if (rows.get(i).hasOnClickListeners()) {
					rows.get(i).performClick();
				} else {
					list.performItemClick(rows.get(i), i, list.getAdapter().getItemId(i));
				}
				break;
			}
		}
		AppRun.idle(50);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The vote captcha dialog once it shows the image it fetched. */
	public static VoteCodeDialog captcha() {
		until(() -> ShadowDialog.getLatestDialog() instanceof VoteCodeDialog && shadowOf((WebView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.webview_code)).getLastLoadedUrl().startsWith("data:image/png;base64,"));
		return (VoteCodeDialog) ShadowDialog.getLatestDialog();
	}

	/** The session id of the captcha the dialog fetched, as the server issued it. */
	public static String captchaSession(VoteCodeDialog dialog) throws Exception {
		Field field = VoteCodeDialog.class.getDeclaredField("voteCode");
		field.setAccessible(true);
		return ((CaptchaInfo) field.get(dialog)).getSessionId();
	}
}
