/*
 * Robolectric tests of the about screen in its three modes. One opens it from the Me tab's about
 * entry and checks the title, the version line and the website link, then opens it as the
 * disclaimer. The other checks the version page before and after the stub server announces a newer
 * version, then feeds the web view a package download and waits for the install intent.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.AppConfig;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void aboutAndDisclaimerPagesAreShown() {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		me.findViewById(R.id.about).performClick();
		// The about entry's started activity is only recorded by Robolectric, so it is started
		// here from the recorded intent.
		DrabeTroAboutUs about = (DrabeTroAboutUs) AppRun.start(shadowOf(me).getNextStartedActivity());
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.header_title_text)).getText().toString());
		assertTrue(page(about).contains("当前版本：6.0.0"));
		about.findViewById(R.id.about_website).performClick();
		assertEquals(DrabeTroLinkErWeiMa.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		// aboutType 2 gives the disclaimer, where the website link is hidden.
		DrabeTroAboutUs disclaimer = (DrabeTroAboutUs) AppRun.start(new Intent(me, DrabeTroAboutUs.class).putExtra("aboutType", 2));
		assertEquals("免责声明", ((TextView) disclaimer.findViewById(R.id.header_title_text)).getText().toString());
		assertEquals(View.GONE, disclaimer.findViewById(R.id.about_website).getVisibility());
	}

	@Test
	public void newVersionLinkDownloadsThePackageAndOffersToInstallIt() throws Exception {
		DrabeTroSetting settings = UserRun.settings();
		assertTrue(versionPage(settings).contains("当前已是最新版本"));

		StubServer.splash().getJSONObject("app").put("version", "6.1.0");
		// The splash reply is fetched over HTTP from the stub and read whole (the \\A delimiter
		// matches only at input start), then its data object is saved as the stored app version.
		String reply = new Scanner(new URL(StubServer.HOST + "/mobile/index.php?app=mobile&controller=index&action=splash")
				.openStream(), "UTF-8").useDelimiter("\\A").next();
		CommonUtils.saveAppVersionPrefs(settings, new AppConfig(new JSONObject(reply).getJSONObject("data")));
		DrabeTroAboutUs version = (DrabeTroAboutUs) AppRun.start(versionIntent(settings));
		String url = StubServer.HOST + "/download/app.apk";
		assertTrue(page(version).contains("最新版本：6.1.0"));
		assertTrue(page(version).contains("href=\"" + url + "\""));

		// Starts a 22-byte download with the package MIME type through the web view's download
		// listener.
		shadowOf(version.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 22);
		Intent install = null;
		// Polls for up to 5 s, running the looper in 50 ms steps, until the activity has started
		// something.
		for (long end = System.currentTimeMillis() + 5000; install == null && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
			install = shadowOf(version).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("app.apk", apk.getName());
		// The saved file must hold the whole 22-byte download.
		assertEquals(22, apk.length());
	}

	private static Intent versionIntent(DrabeTroSetting settings) {
		settings.findViewById(R.id.category_about_update).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	private static String versionPage(DrabeTroSetting settings) {
		DrabeTroAboutUs version = (DrabeTroAboutUs) AppRun.start(versionIntent(settings));
		assertEquals("版本信息", ((TextView) version.findViewById(R.id.header_title_text)).getText().toString());
		return page(version);
	}

	private static String page(Activity about) {
		return shadowOf(((DrabeTroAboutUs) about).webView).getLastLoadDataWithBaseURL().data;
	}
}
