package com.drabetro.android;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;

import com.drabetro.model.AppShare;
import com.drabetro.stub.StubServer;

/**
 * Runs the app as a reader does: the stub server, then the launcher activity, following the
 * activities each screen starts while the main looper and the app's background work run.
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the launcher and follows the started activities until one of the given type is up. */
	public static <T extends Activity> T launch(Class<T> until, long timeoutMs) {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity current = start(launch);
		return until.isInstance(current) ? until.cast(current) : follow(until, timeoutMs);
	}

	/** Runs the looper and starts the activities the app asks for until one of the given type is up (else null). */
	public static <T extends Activity> T follow(Class<T> until, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle(50);
			Activity next = followStarted();
			if (until.isInstance(next)) {
				return until.cast(next);
			}
		}
		return null;
	}

	/** Starts the launcher, skips the first run's guide and follows the splash to the screen it hands over to. */
	public static Activity main(long timeoutMs) {
		Activity current = launch(Activity.class, 0);
		long end = System.currentTimeMillis() + timeoutMs;
		while (current instanceof SplashActivity && System.currentTimeMillis() < end) {
			skipGuide((SplashActivity) current);
			idle(100);
			Activity next = followStarted();
			if (next != null) {
				current = next;
			}
		}
		return current;
	}

	/** Starts the content activity of a main screen's current tab from its TabSpec's intent, as the TabHost would. */
	public static Activity startTab(Activity main) {
		TabHost host = (TabHost) main.findViewById(R.id.tabhost);
		return start(shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent());
	}

	/** Waits for the drawer screen's side menu to list the cell for a url and taps it; returns false if it never shows. */
	public static boolean tapSideMenu(FragmentActivity main, String url) {
		GridView grid = (GridView) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_drag).getView()
				.findViewById(R.id.gridview);
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			idle(50);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (url.equals(((AppShare) grid.getAdapter().getItem(i)).getUrl())) {
					grid.getAdapter().getView(i, null, grid).findViewById(R.id.menuCell).performClick();
					return true;
				}
			}
		}
		return false;
	}

	/** On the first run's guide, pages to the last page and taps skip, as a reader does. */
	public static void skipGuide(SplashActivity splash) {
		View guide = splash.findViewById(R.id.guide_layout);
		if (guide != null && guide.getVisibility() == View.VISIBLE) {
			ViewPager pager = (ViewPager) splash.findViewById(R.id.guide_viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			idle(50);
			splash.findViewById(R.id.top_skip).performClick();
		}
	}

	/** Starts the activity that the app asked for last, if any. */
	public static Activity followStarted() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : start(next);
	}

	/** Starts the activity an intent names, as the system would. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper and the background threads run for a while. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
