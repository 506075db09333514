/*
 * Covers the Me tab and the settings screen together. It checks the signed-out and signed-in
 * header, an avatar taken by camera then cleared, the push switch and the splash screen's
 * registration, the mobile-data image switch, and cache size and clearing. Each test starts the Me
 * tab through UserRun, often signs in, and then checks that settings shows the same stored state.
 * Helpers wait for text or a downloaded picture, write a camera photo fetched from the stub
 * server, and confirm the avatar upload on both server and device.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class MeSettingTest {

	@Test
	public void meAndSettingsShowTheSignedInUserOrTheSignInEntry() throws Exception {
		Intent meTab = UserRun.meTab();
		DrabeTroMe me = (DrabeTroMe) AppRun.start(meTab);
		// Signed out, the name row shows the sign-in prompt, and a tap starts the login screen.
		assertEquals("点击登录", text(me, R.id.userName));
		me.findViewById(R.id.userName).performClick();
		assertEquals(DrabeTroLoginActivity.class.getName(), next(me).getComponent().getClassName());

		UserRun.signIn(me);
		// The tab is started again after signIn so that it reads the stored user afresh.
		me = (DrabeTroMe) AppRun.start(meTab);
		assertEquals("reader", text(me, R.id.userName));
		assertNotNull(loaded((ImageView) me.findViewById(R.id.avatar)));
		DrabeTroSetting settings = UserRun.settings();
		assertEquals("reader", text(settings, R.id.member_name));
		assertNotNull(loaded(settings.avatarView));
	}

	@Test
	public void avatarTakenOnMeIsUploadedAndShown() throws Exception {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		UserRun.signIn(me);
		me.findViewById(R.id.avatar).performClick();
		// The avatar tap shows a chooser dialog whose item 0 must be the camera option.
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("拍照", dialog.getItems()[0]);
		dialog.clickOnItem(0);
		Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs under the test, so the photo is written at photoCapture's path before the
		// result is delivered, giving the screen a picture to upload.
		shoot(me.photoCapture.getPath());
		shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
		uploadedAvatar(me);
		assertNotNull(loaded((ImageView) me.findViewById(R.id.avatar)));
		// clearing the avatar empties the stored one
		me.findViewById(R.id.avatar).performClick();
		// Item 2 of the same dialog clears the avatar, and its confirmation must be accepted
		// before the stored avatar empties.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The result of waitFor is ignored; the assertEquals after it fails if the avatar never
		// empties within 5 seconds.
		NewsRun.waitFor(() -> CommonUtils.getUserInfo(me).getAvatar().isEmpty(), 5000);
		assertEquals("", CommonUtils.getUserInfo(me).getAvatar());

		DrabeTroSetting settings = UserRun.settings();
		settings.avatarView.performClick();
		// On the settings screen, item 1 of the avatar dialog must be the album option.
		assertEquals("从相册选择", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
	}

	@Test
	public void pushSwitchIsStoredAndTheSplashRegistersOnlyWhenOn() {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		// Push is stored off at once, so the splash started afterwards leaves no token in the
		// xg_push_stub preferences.
		me.findViewById(R.id.toggle_push).performClick();
		assertFalse(CommonUtils.isPushEnabled(me));
		AppRun.start(new Intent(me, SplashActivity.class));
		AppRun.idle(100);
		assertNull(me.getSharedPreferences("xg_push_stub", 0).getString("token", null));

		DrabeTroSetting settings = UserRun.settings();
		// Turning push on from settings stores it, and the token appears after idling with no
		// second splash start.
		settings.findViewById(R.id.member_push_toggle).performClick();
		assertTrue(CommonUtils.isPushEnabled(me));
		AppRun.idle(100);
		assertNotNull(me.getSharedPreferences("xg_push_stub", 0).getString("token", null));
	}

	@Test
	public void imagesOverMobileDataFollowTheSwitch() throws Exception {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		UserRun.signIn(me);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) me.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
		// The active connection is set to mobile data, so the image switch decides whether
		// pictures download.
		network.setBackgroundDataSetting(true);
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// With the switch off, a newly started tab still shows the default head icon after 500 ms
		// of idling.
		me.findViewById(R.id.toggle_mobiledata).performClick();
		assertFalse(CommonUtils.isWifiImageEnabled(me));
		me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		AppRun.idle(500);
		Drawable placeholder = ((ImageView) me.findViewById(R.id.avatar)).getDrawable();
		assertEquals(R.drawable.login_head_default_icon, shadowOf(placeholder).getCreatedFromResId());

		DrabeTroSetting settings = UserRun.settings();
		settings.findViewById(R.id.member_mobile_img_toggle).performClick();
		assertTrue(CommonUtils.isWifiImageEnabled(me));
		// Turning it back on lets the settings avatar download.
		assertNotNull(loaded(UserRun.settings().avatarView));
	}

	@Test
	public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		AppRun.idle(200);
		me.findViewById(R.id.clearCache).performClick();
		// With no files cached, the clear button reports that there is nothing to clear.
		assertEquals("没有需要清除的缓存", ShadowToast.getTextOfLatestToast());

		// Writes 1536 KiB of zeros under the app root dir; 1536 / 1024 = 1.5, shown as 1.5M.
		File cached = new File(FileBitmapUtils.getAppRootDir(), "cached.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[1536 * 1024]);
		out.close();
		// The tab is restarted so that it measures the cache size again.
		me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		waitFor(me.cacheSizeText, "1.5M");
		me.findViewById(R.id.clearCache).performClick();
		waitFor(me.cacheSizeText, "0.0M");
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());

		cached.getParentFile().mkdirs();
		out = new FileOutputStream(cached);
		// 2048 KiB shows as 2.0M on the settings screen, whose clear row empties it the same way.
		out.write(new byte[2048 * 1024]);
		out.close();
		DrabeTroSetting settings = UserRun.settings();
		waitFor(settings.cacheSizeText, "2.0M");
		settings.findViewById(R.id.category_clear).performClick();
		waitFor(settings.cacheSizeText, "0.0M");
		assertFalse(cached.exists());
	}

	/**
	 * Polls for up to 5 seconds for the exact text, then asserts it, so a timeout fails showing
	 * the last text shown.
	 */
	private static void waitFor(TextView view, String text) {
		NewsRun.waitFor(() -> text.equals(view.getText().toString()), 5000);
		assertEquals(text, view.getText().toString());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The downloaded picture in the view (not the layout's placeholder), after waiting for it. */
	static Drawable loaded(ImageView view) {
		// A drawable built from a resource reports that resource id; -1 means it did not come from
		// a resource, which tells the downloaded picture apart from the placeholder. Returns null
		// if none appears within 5 seconds.
		return NewsRun.waitFor(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1,
				5000) ? view.getDrawable() : null;
	}

	/** Writes a picture where the camera was told to save it. */
	static void shoot(String path) throws Exception {
		// Copies the stub server's photo.png in 4 KiB chunks; read returns -1 at the end, which
		// ends the loop.
		InputStream in = new URL(StubServer.HOST + "/img/photo.png").openStream();
		FileOutputStream out = new FileOutputStream(new File(path));
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
	}

	/** Waits for the avatar upload's toast; the server keeps the file and the stored user names it. */
	static void uploadedAvatar(Activity screen) {
		// Waits for any toast, then requires it to be the upload success message.
		NewsRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		// The first server user is taken as the signed-in one; its avatar URL must lie under
		// /files/ and equal the avatar stored on the device.
		String avatar = StubServer.users().get(0).getString("avatar");
		assertTrue(avatar, avatar.contains("/files/"));
		assertEquals(avatar, CommonUtils.getUserInfo(screen).getAvatar());
	}
}
