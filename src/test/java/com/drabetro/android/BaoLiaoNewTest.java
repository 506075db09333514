/*
 * Tests for the tip-off form: how it opens from the menu, its validation messages, what a
 * successful submit stores on the stub server, and the location line. That line is built from a
 * shadowed Geocoder and a faked GPS fix. BaoLiaoNewMediaTest reuses the static helpers
 * openFromMenu, type and submit.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.model.UserInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoNewTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Opens the form the way the app menu's app:baoliao entry does. */
	static DrabeTroBaoLiaoNew openFromMenu(Activity main) {
		Intent intent = new Intent();
		intent.putExtra("isTab", false);
		// The title bar shows titleName, as the first test asserts.
		intent.putExtra("titleName", "爆料");
		intent.setClass(main, DrabeTroBaoLiaoNew.class);
		return (DrabeTroBaoLiaoNew) AppRun.start(intent);
	}

	/**
	 * Fills the title and content, then the contact columns in order. Columns beyond the given
	 * fields keep whatever text they already had.
	 */
	static void type(DrabeTroBaoLiaoNew form, String title, String content, String... fields) {
		((EditText) form.findViewById(R.id.edit_title)).setText(title);
		((EditText) form.findViewById(R.id.edit_content)).setText(content);
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.columnViews.get(i).findViewById(R.id.drabetro_signup_input_et)).setText(fields[i]);
		}
	}

	static String submit(DrabeTroBaoLiaoNew form) {
		// Returns the latest toast. If a click shows no toast, the text comes from an earlier one.
		form.findViewById(R.id.action_title_button).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The device's geocoder: every place lies in one district. */
	@Implements(Geocoder.class)
	public static class Place {
		/**
		 * Reports a geocoder as present, so the form tries reverse geocoding.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("四川省");
			address.setLocality("成都市");
			address.setSubLocality("锦江区");
			return Arrays.asList(address);
		}
	}

	@Test
	@Config(shadows = Place.class)
	public void tipOffFromMenuSendsTitleTextFieldsAndLocation() throws Exception {
		// the location singletons outlive a test: a fresh app starts them afresh
		for (Class<?> type : new Class<?>[] { com.tencent.map.geolocation.TencentLocationManager.class,
				com.drabetro.android.pic.photo.LocationManager.class }) {
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			// setAccessible lets the write go through whatever the field's access level is. A null
			// instance makes the next use create a new one.
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location("gps");
		fix.setLatitude(30.66);
		fix.setLongitude(104.06);
		fix.setTime(System.currentTimeMillis());
		// The fix the location code can read as the last known GPS position.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);

		DrabeTroBaoLiaoNew form = openFromMenu(TipOffRun.launchMain());
		assertEquals("爆料", ((TextView) form.findViewById(R.id.title_name)).getText().toString());
		// The text is the admin area, a "●", then the locality and sub-locality, all taken from
		// Place.
		assertEquals("四川省●成都市锦江区", form.locationText.getText().toString());
		// The form shows three contact columns, and column 1 is the required phone field.
		assertEquals(3, form.columnContainer.getChildCount());
		EditText phone = (EditText) form.columnViews.get(1).findViewById(R.id.drabetro_signup_input_et);
		assertEquals("手机(必填)", phone.getHint().toString());

		type(form, "路灯坏了", "人民南路的路灯一周没亮", "张三", "13800138000", "zs@mail.cn");
		submit(form);
		List<JSONObject> stored = TipOffRun.awaitTipOffs(1, 10000);
		assertEquals(1, stored.size());
		JSONObject tip = stored.get(0);
		assertEquals("路灯坏了", tip.getString("title"));
		assertEquals("人民南路的路灯一周没亮", tip.getString("content"));
		assertEquals("四川省●成都市锦江区", tip.getString("location"));
		assertEquals("张三", tip.getString("name"));
		assertEquals("13800138000", tip.getString("phone"));
		assertEquals("zs@mail.cn", tip.getString("email"));
		assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
		// A successful submit finishes the form.
		assertTrue(form.isFinishing());
	}

	@Test
	public void missingInputIsRefusedAndSignInAskedWhenTheConfigRequiresIt() {
		// islogin set to 1 makes the form ask for sign-in before it checks the contact fields.
		TipOffRun.config().put("islogin", 1);
		DrabeTroBaoLiaoNew form = openFromMenu(TipOffRun.launchMain());
		// Checks run in order: an empty title is refused first, then empty content, then a missing
		// sign-in.
		assertEquals(form.getString(R.string.baoliao_regist_input_title), submit(form));
		type(form, "路灯坏了", "");
		assertEquals(form.getString(R.string.baoliao_regist_input_content), submit(form));

		type(form, "路灯坏了", "一周没亮");
		assertEquals(form.getString(R.string.baoliao_regist_login_tip), submit(form));
		Intent login = shadowOf(form).getNextStartedActivity();
		assertEquals(DrabeTroLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(0, login.getIntExtra("isRegistActivity", -1));

		UserInfo reader = new UserInfo();
		reader.setUsername("reader");
		reader.setUserAuth("auth");
		// Saving a user to the preferences counts as signed in, so the next submit moves on to the
		// contact checks.
		CommonUtils.saveUserPrefs(form, reader);
		assertEquals("联系人不能为空", submit(form));
		// A 7-digit phone number is refused.
		type(form, "路灯坏了", "一周没亮", "张三", "1380013");
		assertEquals(form.getString(R.string.alert_phone), submit(form));
		// "zs@" fails the e-mail check.
		type(form, "路灯坏了", "一周没亮", "张三", "13800138000", "zs@");
		assertEquals(form.getString(R.string.alert_email), submit(form));
		// Gives any stray request time to arrive, then confirms no tip-off was stored.
		AppRun.idle(300);
		assertTrue(StubServer.records("baoliao").isEmpty());
	}

	/** Line breaks pasted into a field are dropped. */
	@Test
	public void pastedLineBreaksAreDropped() {
		DrabeTroBaoLiaoNew form = openFromMenu(TipOffRun.launchMain());
		EditText title = (EditText) form.columnViews.get(0).findViewById(R.id.drabetro_signup_input_et);
		title.setText("路灯\n坏了\n");
		assertEquals("路灯坏了", title.getText().toString());
	}

	@Test
	public void requiredContactIsCheckedWhenNoSignInIsRequired() {
		DrabeTroBaoLiaoNew form = openFromMenu(TipOffRun.launchMain());
		type(form, "路灯坏了", "一周没亮");
		assertEquals("联系人不能为空", submit(form));
		AppRun.idle(300);
		assertTrue(StubServer.records("baoliao").isEmpty());
	}
}
