/*
 * Feeds push messages through XGPushManager.deliverMessage and checks the resulting notification,
 * the stored message and what a tap on it starts. push delivers a text and returns notification 0.
 * tap sends that notification's content intent and returns the next started activity, which
 * started polls for up to five seconds. When the main activity is the top task, a tap opens the
 * article directly. When only a launcher process runs, a tap starts the app's launch activity, and
 * the article follows once the main screen's tab is up. A repeated push must not notify again, and
 * plain text that is not in the JSON form still notifies but is not stored.
 */
package com.drabetro.service.zgjdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroArticaleDetail;
import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;
import com.drabetro.util.CommonUtils;
import com.tencent.android.tpush.XGPushManager;

/** A pushed message: its notification, the stored message, and what a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {

	/**
	 * The JSON carries a title, alert text, contentid 102 and modelid 1 under "aps". The tests
	 * expect the title as the notification title, the alert as its text, and an article detail for
	 * content 102.
	 */
	private static final String PUSH = "{\"aps\":{\"title\":\"快讯\",\"alert\":\"地铁三号线北延段今日开通试运营\",\"contentid\":102,\"modelid\":1}}";

	private final Application app = RuntimeEnvironment.getApplication();

	private Notification push(String text) {
		XGPushManager.deliverMessage(app, text);
		AppRun.idle(50);
		// Notification id 0 is read from the NotificationManager shadow, which gives null when
		// nothing is posted under that id; the duplicate check relies on this.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	private Intent tap(Notification notification) throws Exception {
		notification.contentIntent.send();
		return started();
	}

	private Intent started() {
		Intent started = null;
		// Idles in 50 ms steps until an activity start is recorded or five seconds pass. On
		// timeout it returns null, which makes the caller's next dereference fail.
		for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
			started = shadowOf(app).getNextStartedActivity();
		}
		return started;
	}

	private void appNotRunning() {
		// Only a launcher process is reported as running, so the app's own process is absent from
		// the running list.
		ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo();
		launcher.processName = "com.android.launcher";
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(launcher));
	}

	@Test
	public void pushNotifiesStoresMessageAndTapOpensArticleWhileAppInFront() throws Exception {
		Activity main = AppRun.main(20000);
		// Makes the main activity the top of the only running task, so the push arrives while the
		// app is in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app.getPackageName(), main.getClass().getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		Notification notification = push(PUSH);
		assertEquals("快讯", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("地铁三号线北延段今日开通试运营", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		List<PushMessage> stored = DbFacade.getMessages(app, 1, 10);
		// Size, content id and title are joined into one string so that a mismatch in any of them
		// shows up in a single failure message.
		assertEquals("1 102 快讯", stored.size() + " " + stored.get(0).getContentId() + " " + stored.get(0).getTitle());

		Intent opened = tap(notification);
		assertEquals(DrabeTroArticaleDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(102, opened.getIntExtra("contentid", 0));
	}

	@Test
	public void tapWhileAppNotRunningStartsAppWhoseHomeThenOpensArticle() throws Exception {
		appNotRunning();
		Intent launched = tap(push(PUSH));
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				launched.getComponent());

		// After the main screen and its tab are started, the article detail is expected as the
		// next started activity.
		AppRun.startTab(AppRun.main(20000));
		Intent opened = started();
		assertEquals(DrabeTroArticaleDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(102, opened.getIntExtra("contentid", 0));
		assertFalse(CommonUtils.getPushInfo(app).isEnabled());
	}

	@Test
	public void samePushTwiceNotifiesOnceAndUnreadableTextStillNotifiesAndTapStartsApp() throws Exception {
		appNotRunning();
		push(PUSH);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are cleared first, so a null at id 0 after the second identical push shows
		// that no new notification was posted.
		manager.cancelAll();
		assertEquals(null, push(PUSH));
		assertEquals(1, DbFacade.getMessages(app, 1, 10).size());

		// For text that is not in the JSON form, the raw text is expected as the notification
		// body. The stored message count stays at 1.
		Notification notification = push("今晚有雨");
		assertEquals("今晚有雨", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, DbFacade.getMessages(app, 1, 10).size());
		assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				tap(notification).getComponent());
	}
}
