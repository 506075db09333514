/*
 * Exercises the splash screen against the stub server's splash config. It covers the three-page
 * guide of a first run, the config, columns and tip-off fields the splash stores, and the choice
 * between tab and drawer main screens. It also covers the splash image and ad tap of a later run,
 * and the offline prompt. Tests change that config object, so a copy is taken before each test and
 * put back after. Most steps poll with AppRun.idle under a wall-clock limit because the splash
 * works asynchronously.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.db.ColumnDBHelper;
import com.drabetro.model.Category;
import com.drabetro.model.Link;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Snapshot of the splash config taken before each test.
	 */
	private JSONObject saved;

	@Before
	public void keepConfig() {
		// Round-tripping through a JSON string gives an independent copy, so later puts into
		// nested objects such as app leave the snapshot unchanged.
		saved = JSON.parseObject(StubServer.splash().toJSONString());
	}

	@After
	public void restoreConfig() {
		// putAll writes every saved top-level key back; a key a test added that was not in the
		// snapshot stays in place.
		StubServer.splash().putAll(saved);
	}

	/**
	 * Also used by the update tests: it polls for up to 15 seconds, idling 100 ms between looks,
	 * for the latest alert dialog that is showing, and returns null if none shows in time.
	 */
	static AlertDialog dialog() {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end;) {
			AppRun.idle(100);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void firstRunPagesGuideAndSkipsToMainLaterRunGoesStraightOn() {
		SplashActivity splash = AppRun.launch(SplashActivity.class, 0);
		AppRun.idle(100);
		ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewpager);
		View skip = splash.findViewById(R.id.top_skip);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.guide_layout).getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// The skip control stays hidden on the middle page and shows only on the last of the
		// three.
		pager.setCurrentItem(1);
		assertNotEquals(View.VISIBLE, skip.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertNotNull(AppRun.follow(DrabeTroActivity.class, 20000));

		// On a second launch the guide layout is gone, so finishing the first run must have been
		// stored.
		splash = AppRun.launch(SplashActivity.class, 0);
		AppRun.idle(100);
		assertEquals(View.GONE, splash.findViewById(R.id.guide_layout).getVisibility());
		assertNotNull(AppRun.follow(DrabeTroActivity.class, 20000));
	}

	@Test
	public void splashStoresConfigCategoriesAndTipOffFields() {
		// AppRun.main runs the splash through to the main screen, and by then the splash data has
		// been written.
		Activity main = AppRun.main(20000);
		SharedPreferences prefs = main.getSharedPreferences("SplashData_info", 0);
		assertEquals(StubServer.splash().getJSONObject("app").getString("url"), prefs.getString("app_version_url", ""));
		assertEquals(StubServer.splash().getString("adlink"), prefs.getString("advertisementurl", ""));
		// The menu is stored as JSON text, so the check looks for the quoted link address inside
		// it.
		assertTrue(prefs.getString("menuapp", "").contains("\"app:survey\""));
		List<String> names = new ArrayList<String>();
		// News columns are read from the database in ascending localsort order.
		for (Category column : new ColumnDBHelper(main).getColumns("localsort asc", "news")) {
			names.add(column.getName());
		}
		assertEquals("[要闻, 本地, 财经]", names.toString());
		assertEquals("新闻图片", new ColumnDBHelper(main).getColumns("localsort asc", "picture").get(0).getName());
		assertTrue(CommonUtils.getBrokeInfo(main).contains("\"alias\":\"phone\""));
	}

	@Test
	public void mainScreenFollowsStyleModelWithMenuLinksAsTabs() {
		// The server's style picks the main activity class; both styles run in one test because
		// the config is only restored afterwards.
		StubServer.setMainStyle("tab");
		Activity main = AppRun.main(20000);
		assertTrue(main instanceof DrabeTroTabActivity);
		// In tab style the radio group holds five tabs, and the six further menu links are kept in
		// the favorite list in order.
		assertEquals("[资讯, 图片, 视频, 发现, 我的]", labels(DrabeTroTabActivity.radioGroup));
		List<String> more = new ArrayList<String>();
		for (Link link : DrabeTro.getFavoriteList()) {
			more.add(link.getText());
		}
		assertEquals("[直播, 专题, 活动, 投票, 调查, 爆料]", more.toString());

		StubServer.setMainStyle("drawer");
		main = AppRun.main(20000);
		assertTrue(main instanceof DrabeTroActivity);
		// In drawer style all nine menu links become tabs of the radio group.
		assertEquals("[资讯, 图片, 视频, 直播, 专题, 活动, 投票, 调查, 爆料]", labels(DrabeTroActivity.tabRadioGroup));
		// each entry of the left menu turns to a tab that names its screen
		ListView left = (ListView) main.findViewById(R.id.setting_list_view);
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		for (int i = 0; i < left.getAdapter().getCount(); i++) {
			// A null view with the position as both position and id fires the list's item-click
			// listener as a tap would.
			left.performItemClick(null, i, i);
			assertEquals(((Link) left.getAdapter().getItem(i)).getUrl(), host.getCurrentTabTag());
			assertNotNull(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent().getComponent());
		}
	}

	/**
	 * Collects the text of each radio button in child order, formatted like [a, b], for comparison
	 * with the expected list.
	 */
	private static String labels(RadioGroup group) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			out.add(((RadioButton) group.getChildAt(i)).getText().toString());
		}
		return out.toString();
	}

	@Test
	public void laterRunShowsConfigImageAndAdTapOpensAdPageWhoseBackLeadsToMain() {
		// A finished first run is needed so that the next launch skips the guide and shows the
		// config image.
		AppRun.main(20000);
		SplashActivity splash = AppRun.launch(SplashActivity.class, 0);
		ImageView image = (ImageView) splash.findViewById(R.id.home_splash);
		// Polls for up to 10 seconds until the image view holds a bitmap, then checks it is the
		// one the image loader cached under the config's image URL.
		for (long end = System.currentTimeMillis() + 10000; !(image.getDrawable() instanceof BitmapDrawable)
				&& System.currentTimeMillis() < end;) {
			AppRun.idle(100);
		}
		assertTrue(MemoryCacheUtils.findCachedBitmapsForImageUri(StubServer.splash().getString("image"),
				ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) image.getDrawable()).getBitmap()));

		splash.findViewById(R.id.splash_ad_view).performClick();
		DrabeTroLinkHomeAd ad = (DrabeTroLinkHomeAd) AppRun.followStarted();
		// The ad screen receives the config's ad link as its content extra.
		assertEquals(StubServer.splash().getString("adlink"), ad.getIntent().getStringExtra("content"));
		// After the ad opens, the splash finishes on its own without starting the main screen;
		// only pressing back on the ad screen starts it.
		for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end;) {
			AppRun.idle(100);
		}
		assertTrue(splash.isFinishing());
		assertNull(AppRun.followStarted());
		ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.followStarted() instanceof DrabeTroActivity);
	}

	@Test
	public void offlineAsksToOpenSettingsAndGoesOnToMain() {
		SplashActivity splash = AppRun.launch(SplashActivity.class, 0);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Clearing every network and the active network info makes the splash find no connection.
		network.clearAllNetworks();
		network.setActiveNetworkInfo(null);
		AppRun.skipGuide(splash);
		// The positive button starts system settings for a result; a cancelled result must still
		// let the splash go on to the main screen.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
		shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertNotNull(AppRun.follow(DrabeTroActivity.class, 5000));
	}
}
