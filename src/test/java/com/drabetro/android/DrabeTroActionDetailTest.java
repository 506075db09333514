/*
 * Tests the event detail's sign-up window using the Screens helpers. Event 702 has closed, so the
 * screen shows a hint instead of the sign-up controls. Event 703 has not opened yet, so its button
 * only shows a refusal dialog.
 */
package com.drabetro.android;

import static com.drabetro.android.Screens.boot;
import static com.drabetro.android.Screens.detail;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroActionDetailTest {

	@Test
	public void signUpOfferedOnlyInsideItsWindow() {
		boot();
		Activity ended = AppRun.start(detail(DrabeTroActionDetail.class, 702));
		// until polls because the detail loads asynchronously; the count label is used as the sign
		// that data has arrived.
		assertTrue(until(() -> "已 86人报名".equals(((TextView) ended.findViewById(R.id.jion_total)).getText().toString())));
		// The time label is the item's sorttime, in seconds, times 1000, formatted in the default
		// time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(StubServer.item(702).getLongValue("sorttime") * 1000)),
				((TextView) ended.findViewById(R.id.action_time)).getText().toString());
		assertEquals(View.VISIBLE, ended.findViewById(R.id.action_sign_hint).getVisibility());
		assertEquals(View.GONE, ended.findViewById(R.id.action_sign_up_layout).getVisibility());

		Activity unopened = AppRun.start(detail(DrabeTroActionDetail.class, 703));
		assertTrue(until(() -> "城市摄影讲座".equals(((TextView) unopened.findViewById(R.id.action_title)).getText().toString())));
		// Before sign-up opens, the button shows a dialog and starts no screen.
		unopened.findViewById(R.id.action_sign_up_btn).performClick();
		AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("报名尚未开始", shadowOf(refused).getMessage().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
