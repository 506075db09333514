package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

/**
 * The tip-off screens as a reader reaches them: the app from its launcher to the main screen, a
 * media store holding the reader's own pictures and videos, and the picker screens the forms open
 * for a result, each started from a parcelled intent and handing its result back the same way.
 */
public final class TipOffRun {

	private TipOffRun() {
	}

	/** The device's media store: pictures and videos with their file, album, length and title. */
	public static class Media extends ContentProvider {
		static final String[] COLUMNS = { "_id", "_data", "bucket_display_name", "duration", "title" };
		static List<Object[]> images, videos;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(COLUMNS);
			String id = a != null ? a[0] : uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
			int column = s != null && s.startsWith("_data") ? 1 : 0;
			for (Object[] row : uri.getPath().contains("video") ? videos : images) {
				if (id == null || id.equals(row[column].toString())) {
					c.addRow(row);
				}
			}
			return c;
		}

		/** A scanned file joins the pictures; its content address is handed back. */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			if ("scan_file".equals(method)) {
				images.add(new Object[] { images.size() + 1, arg, "Camera", 0, new File(arg).getName() });
				out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + images.size()));
			}
			return out;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Puts files of the given sizes on the device and lists them in the media store. */
	public static void media(int[] imageSizes, int[] videoSizes) {
		Robolectric.setupContentProvider(Media.class, "media");
		Media.images = new ArrayList<Object[]>();
		Media.videos = new ArrayList<Object[]>();
		for (int i = 0; i < imageSizes.length; i++) {
			Media.images.add(new Object[] { i + 1, file("p" + i + ".jpg", imageSizes[i]), i == 0 ? "Camera" : "Shots", 0, "p" + i });
		}
		for (int i = 0; i < videoSizes.length; i++) {
			Media.videos.add(new Object[] { i + 11, file("v" + i + ".mp4", videoSizes[i]), "Camera", 5000 + i, "v" + i });
		}
	}

	public static String file(String name, int size) {
		return write(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name).getPath(), size);
	}

	public static String write(String path, int size) {
		try {
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			if (path.endsWith(".jpg")) {
				// a picture, padded to the size
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			out.write(new byte[size]);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return path;
	}

	/** The file of the media store's i-th picture. */
	public static String image(int i) {
		return (String) Media.images.get(i)[1];
	}

	/** The tip-off settings of the server's splash config, to change before the app starts. */
	public static JSONObject config() {
		return StubServer.splash().getJSONObject("config").getJSONObject("baoliao");
	}

	/** Starts the app and lets the splash hand over to the main screen. */
	public static Activity launchMain() {
		Activity shown = AppRun.launch(Activity.class, 0);
		for (long end = System.currentTimeMillis() + 30000; shown instanceof SplashActivity
				&& System.currentTimeMillis() < end;) {
			AppRun.skipGuide((SplashActivity) shown);
			AppRun.idle(100);
			Activity next = AppRun.followStarted();
			if (next != null) {
				shown = next;
			}
		}
		return shown;
	}

	/** The intent as the system hands it over: written to a parcel and read back. */
	public static Intent parcel(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	/** Taps an item of the bottom-sheet dialog shown last (0 first, 1 second, 2 third). */
	public static void choose(int item) {
		int[] ids = { R.id.dialog_bottomsheet_item_first, R.id.dialog_bottomsheet_item_second,
				R.id.dialog_bottomsheet_item_third };
		ShadowDialog.getLatestDialog().findViewById(ids[item]).performClick();
	}

	/** The request the caller made last for a result. */
	public static IntentForResult request(Activity caller) {
		return shadowOf(caller).getNextStartedActivityForResult();
	}

	/** Starts the screen the caller asked for a result. */
	public static Activity open(IntentForResult request) {
		Activity screen = AppRun.start(parcel(request.intent));
		AppRun.idle(300);
		return screen;
	}

	/** Hands the result the finished screen set back to the caller. */
	public static void back(Activity caller, IntentForResult request, Activity screen) {
		Intent data = shadowOf(screen).getResultIntent();
		shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				data == null ? null : parcel(data));
		AppRun.idle(100);
	}

	/** Hands a result from an outside app (camera, document picker) back to the caller. */
	public static void back(Activity caller, IntentForResult request, Intent data) {
		shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, data);
		AppRun.idle(100);
	}

	/** Waits until the server has stored a tip-off, or the timeout runs out. */
	public static List<JSONObject> awaitTipOffs(int count, long timeoutMs) {
		NewsRun.waitFor(() -> StubServer.records("baoliao").size() >= count, timeoutMs);
		AppRun.idle(200);
		return StubServer.records("baoliao");
	}
}
