package com.drabetro.android;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drabetro.db.ColumnDBHelper;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Category;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

/**
 * Leaves the app as the splash leaves it (engine up, the server's config and news columns stored),
 * without the splash's timed ad, so a test can open a reading screen with its caller's intent.
 */
public final class NewsRun {

	private NewsRun() {
	}

	/** The splash's work: engine, config (main style given) and the stored news columns. */
	public static void prepare(String style) {
		StubServer.setMainStyle(style);
		DrabeTro app = (DrabeTro) RuntimeEnvironment.getApplication();
		app.initEngine();
		try {
			AppConfig config = new AppConfig(new JSONObject(get("index", "splash")).getJSONObject("data"));
			DrabeTro.setCurrentUser(config);
			CommonUtils.saveAppVersionPrefs(Robolectric.buildActivity(Activity.class).get(), config);
			JSONArray news = new JSONObject(get("content", "category")).getJSONObject("data").getJSONArray("news");
			List<Category> columns = new ArrayList<Category>();
			for (int i = 0; i < news.length(); i++) {
				columns.add(new Category(news.getJSONObject(i), i, "news"));
			}
			ColumnDBHelper db = new ColumnDBHelper(app);
			db.saveColumns(columns);
			db.close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The intent a main screen's tab spec carries for a column pager. */
	public static Intent tab(Class<? extends Activity> screen, String type, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("isTab", true);
		intent.putExtra("titleName", title);
		intent.putExtra("type", type);
		return intent;
	}

	/** Runs the looper until the condition holds (or the timeout passes). */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		try {
			while (!done.call() && System.currentTimeMillis() < end) {
				AppRun.idle(50);
			}
			return done.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Scrolls a refresh list to its last row and lets the scroll come to rest, as a reader's fling does. */
	public static void scrollToEnd(PullToRefreshListView refresh) {
		ListView list = refresh.getRefreshableView();
		list.setSelection(list.getAdapter().getCount() - 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String get(String controller, String action) throws Exception {
		InputStream in = new URL(StubServer.HOST + "/mobile/index.php?app=mobile&controller=" + controller
				+ "&action=" + action).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}
}
