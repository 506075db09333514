package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TabHost;

import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.model.UserInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

/** Reaches the user's own screens as the app does, with the splash's engine set-up done. */
final class UserRun {

	private UserRun() {
	}

	/** The stub server, a mounted SD card, the media scanner and the engine the splash sets up. */
	static DrabeTro app() {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		DrabeTro app = (DrabeTro) RuntimeEnvironment.getApplication();
		app.initEngine();
		return app;
	}

	/** Signs the stub's reader in and stores the user as the login screen does. */
	static UserInfo signIn(Activity activity) throws Exception {
		JSONObject reply = DrabeTro.getEngine().login("reader", "123456");
		UserInfo user = new UserInfo(new JSONObject(reply.getString("data")));
		CommonUtils.saveUserPrefs(activity, user);
		return user;
	}

	/** The intent of the tab screen's "me" tab. */
	static Intent meTab() {
		StubServer.setMainStyle("tab");
		Activity tabs = AppRun.start(new Intent(app(), DrabeTroTabActivity.class));
		TabHost host = (TabHost) tabs.findViewById(R.id.tabhost);
		return shadowOf(shadowOf(host).getSpecByTag("app:me")).getContentAsIntent();
	}

	/** Opens the settings screen from the drawer's settings menu. */
	static DrabeTroSetting settings() {
		StubServer.setMainStyle("drawer");
		Activity main = AppRun.start(new Intent(app(), DrabeTroActivity.class));
		main.findViewById(R.id.person_center_item).performClick();
		return (DrabeTroSetting) AppRun.followStarted();
	}

	/** The system's media scanner as far as the camera intent uses it: a file's content address. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
