package com.drabetro.android.newhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroActivity;
import com.drabetro.android.R;
import com.drabetro.android.SplashActivity;
import com.drabetro.stub.StubServer;

/** Reaches a column screen as a reader does: the launcher, the guide, the main screen and its tab. */
final class TabRun {

	private TabRun() {
	}

	/** Launches the app and starts the content activity of the tab with the given url, with the intent its TabSpec carries. */
	static Activity open(String url) {
		StubServer.setMainStyle("drawer");
		Activity shown = AppRun.launch(Activity.class, 0);
		for (long end = System.currentTimeMillis() + 60000; !(shown instanceof DrabeTroActivity)
				&& System.currentTimeMillis() < end;) {
			AppRun.idle(100);
			Activity next = AppRun.followStarted();
			shown = next != null ? next : shown;
			if (shown instanceof SplashActivity) {
				AppRun.skipGuide((SplashActivity) shown);
			}
		}
		TabHost host = (TabHost) shown.findViewById(R.id.tabhost);
		Intent tab = shadowOf(shadowOf(host).getSpecByTag(url)).getContentAsIntent();
		return AppRun.start(tab);
	}
}
