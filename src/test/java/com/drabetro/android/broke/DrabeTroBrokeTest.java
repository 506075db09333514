/*
 * Runs the tip-off form as a reader does. The app is launched to its main screen and the form is
 * opened with aboutType 2. Media comes from TipOffRun's media store, and pickers opened for a
 * result start from parcelled intents that hand their results back. One test sends a full tip-off
 * and checks the record the stub server stored. Another opens an attached video, seeks by dragging
 * and deletes it. The third checks the no-camera toast, when the send button is enabled, and the
 * sign-in requirement.
 */
package com.drabetro.android.broke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroLoginActivity;
import com.drabetro.android.R;
import com.drabetro.android.TipOffRun;
import com.drabetro.android.pic.NewsBrokeVideoActivity;
import com.drabetro.stub.StubServer;
import com.drabetro.view.FullScreenVideoView;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroBrokeTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Opens the form the way the Me screen's tip-off row does. */
	static DrabeTroBroke openFromMe(Activity main) {
		Intent intent = new Intent();
		intent.putExtra("aboutType", 2);
		intent.setClass(main, DrabeTroBroke.class);
		return (DrabeTroBroke) AppRun.start(intent);
	}

	/**
	 * The send button is enabled only when both fields hold text, as the sign-in test checks.
	 */
	static void type(DrabeTroBroke form, String title, String content) {
		((EditText) form.findViewById(R.id.baoliao_title)).setText(title);
		((EditText) form.findViewById(R.id.baoliao_description)).setText(content);
	}

	/** Picks the media store's first item in the picker the form opened for a result. */
	static void pickFirst(DrabeTroBroke form, int check, int done) {
		// The picker starts from a parcelled copy of the form's last request, so it sees only the
		// extras that survive parcelling.
		IntentForResult request = TipOffRun.request(form);
		Activity picker = TipOffRun.open(request);
		GridView grid = (GridView) picker.findViewById(R.id.photo_grid_gridView);
		// A non-zero check taps that view inside the first cell, as the photo picker's check icon
		// needs; zero clicks the cell itself, as the video picker expects.
		if (check != 0) {
			grid.getAdapter().getView(0, null, grid).findViewById(check).performClick();
		} else {
			grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		}
		picker.findViewById(done).performClick();
		// The picker's result code and parcelled result intent go back to the form.
		TipOffRun.back(form, request, picker);
	}

	/** Taps the dialog's confirming (left) button. */
	static void confirmLastDialog() {
		TextView ok = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_btn_left);
		// The left button must carry a label other than the cancel text, so a dialog whose left
		// button cancels fails here instead of being dismissed.
		assertTrue(ok.getText().length() > 0 && !ok.getText().toString().equals("取消"));
		ok.performClick();
	}

	@Test
	public void tipOffFromMeSendsTitleTextAnonymityPhotoAndVideo() {
		TipOffRun.media(new int[] { 3000 }, new int[] { 300000 });
		DrabeTroBroke form = openFromMe(TipOffRun.launchMain());
		type(form, "井盖丢了", "小区门口的井盖不见了");
		form.findViewById(R.id.baoliao_anonymous_flag).performClick();
		// Item 0 of the anonymity sheet turns anonymity on; the view then shows the discard label
		// and the record is sent with anonymous set to 1.
		TipOffRun.choose(0);
		assertEquals(form.getString(R.string.discard), form.anonymousView.getText().toString());
		form.findViewById(R.id.baoliao_add_photo_button).performClick();
		// Item 1 of the photo and video sheets opens the in-app picker; item 0 is the camera, as
		// the sign-in test shows.
		TipOffRun.choose(1);
		pickFirst(form, R.id.image_item_check_icon, R.id.btn_confirm);
		form.findViewById(R.id.baoliao_add_video_button).performClick();
		TipOffRun.choose(1);
		pickFirst(form, 0, R.id.form_done);

		// Sending asks twice: first the send confirmation, then the mobile-data prompt.
		form.findViewById(R.id.activity_header_right_button).performClick();
		confirmLastDialog();
		// not on wifi: the form asks before uploading over mobile data
		confirmLastDialog();
		List<JSONObject> stored = TipOffRun.awaitTipOffs(1, 10000);
		assertEquals(1, stored.size());
		JSONObject tip = stored.get(0);
		assertEquals("井盖丢了", tip.getString("title"));
		assertEquals("小区门口的井盖不见了", tip.getString("content"));
		assertEquals("1", tip.getString("anonymous"));
		// The server stores the uploaded picture and video as numeric ids.
		assertTrue(tip.getString("image").matches("\\d+"));
		assertTrue(tip.getString("video").matches("\\d+"));
		// Success leaves the progress bar at 100, shows the thank-you toast and finishes the form.
		assertEquals(100, form.progressBar.getProgress());
		assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	/** An attached video opens in the video screen, where a drag seeks, and whose delete takes it off the form. */
	@Test
	public void attachedVideoOpensAndIsDeleted() {
		TipOffRun.media(new int[] { 3000 }, new int[] { 300000 });
		DrabeTroBroke form = openFromMe(TipOffRun.launchMain());
		form.findViewById(R.id.baoliao_add_video_button).performClick();
		TipOffRun.choose(1);
		pickFirst(form, 0, R.id.form_done);
		LinearLayout videos = (LinearLayout) form.findViewById(R.id.baoliao_video_container);
		assertEquals(1, videos.getChildCount());
		videos.getChildAt(0).performClick();
		IntentForResult request = TipOffRun.request(form);
		assertEquals(NewsBrokeVideoActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity screen = TipOffRun.open(request);
		// a finger dragged to the right seeks forward
		FullScreenVideoView video = (FullScreenVideoView) screen.findViewById(R.id.videoview);
		// A 100-second length lets the 190-pixel rightward drag below, from x 10 to x 200, map to
		// a position above zero.
		shadowOf(video).setDuration(100000);
		long t = SystemClock.uptimeMillis();
		// Both events share the down time t, and the move comes 50 ms later.
		video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
		assertTrue(video.getCurrentPosition() > 0);
		// Delete finishes the video screen with a result; once that result is handed back, the
		// video row leaves the container.
		screen.findViewById(R.id.newsbrokevideo_delete).performClick();
		TipOffRun.back(form, request, screen);
		assertEquals(0, videos.getChildCount());
	}

	@Test
	public void cameraNeedsOneAndSendingNeedsTitleTextAndSignInWhenTheConfigRequiresIt() {
		// islogin is set to 1 before launch so that the splash reads it with the rest of the
		// tip-off config.
		TipOffRun.config().put("islogin", 1);
		DrabeTroBroke form = openFromMe(TipOffRun.launchMain());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		form.findViewById(R.id.baoliao_add_photo_button).performClick();
		// Item 0 of the photo sheet tries the camera, and here it ends in the no-camera toast.
		TipOffRun.choose(0);
		assertEquals(form.getString(R.string.no_camera_label), ShadowToast.getTextOfLatestToast());
		type(form, "井盖丢了", "");
		// Send stays disabled with an empty description and is enabled once both fields have text.
		assertFalse(form.findViewById(R.id.activity_header_right_button).isEnabled());
		type(form, "井盖丢了", "小区门口");
		assertTrue(form.findViewById(R.id.activity_header_right_button).isEnabled());
		form.findViewById(R.id.activity_header_right_button).performClick();
		// Signed out, the send is refused with a toast, the login screen is started, and no record
		// reaches the server.
		assertEquals(form.getString(R.string.broke_not_logged), ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(form).getNextStartedActivity();
		assertEquals(DrabeTroLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(StubServer.records("baoliao").isEmpty());
	}
}
