/*
 * Checks weather in the popup opened from the tab screen's left arrow and in the weather screen,
 * with the city read from the "city" preferences. The first test runs with no stored city and
 * expects the default city's weather. The second stores weather with a fetch time ten minutes old
 * and opens the screen from the side menu. It then reopens the screen with the same intent to show
 * that a second fetch does not happen. The @After step puts the stub back to the drawer style that
 * the first test changes.
 */
package com.drabetro.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.android.AppRun;
import com.drabetro.android.NewsRun;
import com.drabetro.android.R;
import com.drabetro.model.AppShare;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.drag.MenuLoadThread;
import com.drabetro.view.drag.ProfileUpdateThread;

/** Weather: the tab screen's weather popup and the weather screen, for the stored city or on a first run. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroWeatherActivityTest {

	@After
	public void drawerStyle() {
		StubServer.setMainStyle("drawer");
	}

	static void storeCity(Context context, String name, String weatherId) {
		// Mode 0 is private mode, and commit writes at once, so the screen started next reads this
		// city.
		context.getSharedPreferences("city", 0).edit().putString("name", name).putString("weatherid", weatherId).commit();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void waitText(View root, int id, String expected) {
		NewsRun.waitFor(() -> expected.equals(text(root, id)), 10000);
		// Asserts after the wait, so a timeout fails showing the text actually displayed.
		assertEquals(expected, text(root, id));
	}

	/** Whether a menu load of the side menu or the weather fetch that it starts still runs. */
	static boolean stillFetching() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MenuLoadThread || thread instanceof ProfileUpdateThread) {
				return true;
			}
		}
		// With no such thread left, a main looper that still has pending tasks also counts as
		// fetching.
		return !shadowOf(Looper.getMainLooper()).isIdle();
	}

	/** A first run has no stored city: the popup and the weather screen show the default city's weather. */
	@Test
	public void tabArrowPopupShowsFirstRunWeatherAndOpensWeatherScreenWithIcon() {
		StubServer.setMainStyle("tab");
		Activity main = AppRun.main(20000);
		AppRun.startTab(main).findViewById(R.id.tab_arrow_left).performClick();
		View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
		waitText(popup, R.id.weather_city_text, "北京");
		assertEquals("12℃~3℃", text(popup, R.id.weather_temperature_full_text));
		// The type text is compared with the string for icon index 0, the same string the weather
		// screen shows below.
		assertEquals(main.getString(ThemeHelper.getIconRes(0)), text(popup, R.id.weather_weather_type_text));

		popup.findViewById(R.id.weathr_layout).performClick();
		Activity weather = AppRun.follow(DrabeTroWeatherActivity.class, 5000);
		waitText(weather.getWindow().getDecorView(), R.id.humidityview, "12℃~3℃");
		assertEquals("北京", text(weather.getWindow().getDecorView(), R.id.cityview));
		assertEquals(main.getString(ThemeHelper.getIconRes(0)), text(weather.getWindow().getDecorView(),
				R.id.weatherdescicon));
	}

	@Test
	public void menuWeatherRefetchesOnlyWhenStoredWeatherIsTenMinutesOld() throws Exception {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		// the start's own menu loads and their first-run weather fetches end before the test stores its weather
		assertTrue(NewsRun.waitFor(() -> CommonUtils.getRefreshWeatherTime(main) > 0 && !stillFetching(), 20000));
		Adapter menu = ((GridView) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_drag).getView()
				.findViewById(R.id.gridview)).getAdapter();
		String urls = "";
		for (int i = 0; i < menu.getCount(); i++) {
			urls += ((AppShare) menu.getItem(i)).getUrl() + ",";
		}
		// the app's own cells beside the server's apps
		assertTrue(urls, urls.contains("app:weather,app:favorite,app:search,app:message,"));
		InputStream in = new URL(StubServer.HOST
				+ "/mobile/index.php?app=mobile&controller=weather&action=weather&weatherid=101010100").openStream();
		CommonUtils.saveWeatherInfo(main, new String(in.readAllBytes(), "UTF-8"));
		in.close();
		// 10 * 60 * 1000 is 600000 ms, so the stored fetch looks exactly ten minutes old and the
		// menu tap must fetch again, for the stored 上海.
		CommonUtils.saveRefreshWeatherTime(main, System.currentTimeMillis() - 10 * 60 * 1000);
		storeCity(main, "上海", "101020100");
		assertTrue(AppRun.tapSideMenu(main, "app:weather"));
		// Peeking leaves the intent queued for follow and keeps it for starting the screen a
		// second time.
		Intent opened = shadowOf(main.getApplication()).peekNextStartedActivity();
		View weather = AppRun.follow(DrabeTroWeatherActivity.class, 5000).getWindow().getDecorView();
		waitText(weather, R.id.cityview, "上海");

		long fetched = CommonUtils.getRefreshWeatherTime(main);
		storeCity(main, "海淀", "101010200");
		// This start comes right after a fetch, so the newly stored 海淀 is not fetched and 上海
		// stays; the fetch time read above must also be unchanged.
		weather = AppRun.start(opened).getWindow().getDecorView();
		waitText(weather, R.id.cityview, "上海");
		// The extra idle gives any late fetch time to change the screen or the stored time before
		// the last checks.
		AppRun.idle(500);
		assertEquals("上海", text(weather, R.id.cityview));
		assertEquals(fetched, CommonUtils.getRefreshWeatherTime(main));
	}
}
