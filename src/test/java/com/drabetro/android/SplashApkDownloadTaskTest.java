/*
 * Covers the update offer that a later splash run makes when the config's app version is newer
 * than the installed one. Accepting downloads the apk to external storage and starts an install
 * view. A download with storage removed reports a network problem and carries on. Declining
 * carries on, and a lowest version above the installed one forces the update. The config's app
 * object is cloned at construction and put back after each test, because laterRunWith changes its
 * fields.
 */
package com.drabetro.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

/** The update offers of the splash (a later run, installed version 6.0.0) and the download they start. */
@RunWith(RobolectricTestRunner.class)
public class SplashApkDownloadTaskTest {

	/**
	 * JUnit builds a new instance for each test method, so each test restores the app object it
	 * started with.
	 */
	private final JSONObject saved = (JSONObject) StubServer.splash().getJSONObject("app").clone();

	@After
	public void restoreConfig() {
		StubServer.splash().put("app", saved);
	}

	/**
	 * Finishes a first run, then changes one field of the app config before launching the splash
	 * again, so only that launch sees the change.
	 */
	private static SplashActivity laterRunWith(String field, String value) {
		AppRun.main(20000);
		StubServer.splash().getJSONObject("app").put(field, value);
		return AppRun.launch(SplashActivity.class, 0);
	}

	@Test
	public void newerVersionAsksToUpdateAndDownloadSavesApkAndOffersInstall() throws Exception {
		// The download needs mounted external storage; the failure test sets it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		laterRunWith("version", "6.1.0");
		AlertDialog dialog = SplashActivityTest.dialog();
		assertEquals(saved.getString("description"), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = null;
		// The install intent is started from the application context, so it is looked for there,
		// polling for up to 10 seconds.
		for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end;) {
			AppRun.idle(100);
			install = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// The apk is named after the offered version, here 6.1.0.apk, at the root of external
		// storage.
		File apk = new File(Environment.getExternalStorageDirectory(), "6.1.0.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The bytes on disk must equal what the config's URL serves.
		InputStream served = new URL(saved.getString("url")).openStream();
		assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		served.close();
	}

	@Test
	public void failedDownloadReportsNetworkProblemAndGoesOnToMain() {
		// With storage removed the download fails, and the failure shows up as the network notice
		// dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		laterRunWith("version", "6.1.0");
		SplashActivityTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog problem = SplashActivityTest.dialog();
		assertEquals(problem.getContext().getString(R.string.network_notice), shadowOf(problem).getMessage());
		problem.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(AppRun.follow(DrabeTroActivity.class, 5000));
	}

	@Test
	public void declinedUpdateGoesOnToMainAndNewerLowestVersionForcesIt() {
		laterRunWith("version", "6.1.0");
		SplashActivityTest.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(AppRun.follow(DrabeTroActivity.class, 5000));

		// Raising lowestid above the installed version makes the update mandatory. The decline
		// button is gone, back leaves the dialog showing, and the splash finishes without starting
		// any screen.
		StubServer.splash().getJSONObject("app").put("lowestid", "6.0.1");
		SplashActivity splash = AppRun.launch(SplashActivity.class, 0);
		AlertDialog forced = SplashActivityTest.dialog();
		assertEquals("你的版版本较低，需要升级才能使用", shadowOf(forced).getMessage());
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(forced.isShowing());
		assertTrue(splash.isFinishing());
		AppRun.idle(200);
		assertNull(AppRun.followStarted());
	}
}
