/*
 * Tests the city chooser two ways: as the weather screen opens it for a result, and opened
 * directly while offline. weatherScreen starts the weather activity with isTab false, cities waits
 * up to ten seconds for the list adapter, and shown renders every row as text, prefixing "group:"
 * where a section header is visible. The offline test relies on the first, online start having
 * cached the city JSON; once that cache is emptied, the only outcome left is the network error
 * toast.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.model.City;
import com.drabetro.util.CommonUtils;

/** Choosing the weather city from the weather screen: the server's cities in sections, a tap returns the city. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroChooseCityTest {

	private static Activity weatherScreen() {
		AppRun.main(20000);
		Intent menu = new Intent(RuntimeEnvironment.getApplication(), DrabeTroWeatherActivity.class);
		return AppRun.start(menu.putExtra("isTab", false).putExtra("titleName", "天气"));
	}

	private static ListView cities(Activity chooser) {
		ListView list = (ListView) chooser.findViewById(R.id.cities);
		NewsRun.waitFor(() -> list.getAdapter() != null, 10000);
		return list;
	}

	/**
	 * Each row is built with getView on a fresh view, so every row is read even if it is not laid
	 * out; in "[北京:北京, 海淀, 上海:上海]", 海淀 shares the 北京 section and shows no header.
	 */
	private static String shown(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView group = (TextView) row.findViewById(R.id.city_list_group);
			rows.add((group.getVisibility() == View.VISIBLE ? group.getText() + ":" : "")
					+ ((TextView) row.findViewById(R.id.city_item)).getText());
		}
		return rows.toString();
	}

	@Test
	public void tappedCityIsStoredReturnedAndItsWeatherShown() {
		Activity weather = weatherScreen();
		// the screen's own first fetch is shown before another city is chosen
		TextView humidity = (TextView) weather.findViewById(R.id.humidityview);
		NewsRun.waitFor(() -> humidity.getText().length() > 0, 10000);
		weather.findViewById(R.id.choosedate).performClick();
		// The chooser is not launched on its own; the recorded intent is started by hand, and its
		// result is delivered back later with receiveResult.
		IntentForResult request = shadowOf(weather).getNextStartedActivityForResult();
		Activity chooser = AppRun.start(request.intent);
		ListView list = cities(chooser);
		assertEquals("[北京:北京, 海淀, 上海:上海]", shown(list));

		// Position 1 is 海淀, the row that has no header.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		ShadowActivity result = shadowOf(chooser);
		assertTrue(chooser.isFinishing());
		// The choice is also persisted: getCityInfo reads it back as a name and a weather id.
		City stored = CommonUtils.getCityInfo(chooser);
		assertEquals("海淀 101010200", stored.getName() + " " + stored.getWeatherId());
		// Hands the chooser's result code and intent to the weather screen as if the chooser had
		// returned, which must lead it to show 海淀.
		shadowOf(weather).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
		TextView city = (TextView) weather.findViewById(R.id.cityview);
		NewsRun.waitFor(() -> "海淀".equals(city.getText().toString()), 10000);
		assertEquals("海淀", city.getText().toString());
	}

	@Test
	public void offlineShowsCachedCitiesOrElseNetworkErrorToast() {
		Context app = RuntimeEnvironment.getApplication();
		Intent choose = new Intent(app, DrabeTroChooseCity.class);
		AppRun.main(20000);
		Activity first = AppRun.start(choose);
		cities(first);
		// With no active network, the second start can only fill its list from what the first
		// start cached.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("[北京:北京, 海淀, 上海:上海]", shown(cities(AppRun.start(choose))));

		// Empties the cached city JSON, so with neither network nor cache the chooser shows the
		// network error toast.
		CommonUtils.saveAllCityJson(first, "");
		AppRun.start(choose);
		assertEquals(app.getString(R.string.text_networkerror), ShadowToast.getTextOfLatestToast());
	}
}
