/*
 * Drives the side menu of the main screen. With a camera, the scan entry starts the scanner.
 * Giving the scanner's intent a result link must open the link page titled 扫一扫 and load that link
 * in its WebView. Without a camera, the entry shows the no-camera toast instead. The last test
 * reads the menu's grid, expects seven cells, and clicks each one, requiring every click to start
 * an activity that has a component.
 */
package com.drabetro.view.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroLinkErWeiMa;
import com.drabetro.android.R;
import com.drabetro.model.AppShare;
import com.drabetro.stub.StubServer;

/** The side menu: every cell opens its screen; the scan entry: the scanner, then the scanned link's page. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemClickListenerTest {

	@Test
	public void scannedLinkOpensInLinkPageTitledByMenuEntry() {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		assertTrue(AppRun.tapSideMenu(main, "app:qrcode"));
		// The scanner intent is taken from the application's started-activity record and started
		// directly with a "result" extra, in place of a real scan.
		Intent scanner = shadowOf(main.getApplication()).getNextStartedActivity();
		String link = StubServer.HOST + "/page/401.html";
		AppRun.start(scanner.putExtra("result", link));
		Activity page = AppRun.follow(DrabeTroLinkErWeiMa.class, 5000);
		assertEquals("扫一扫", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		AppRun.idle(50);
		// startsWith lets the loaded URL carry more text after the link and still match.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl().startsWith(link));
	}

	@Test
	public void withoutCameraScanEntrySaysSo() {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		assertTrue(AppRun.tapSideMenu(main, "app:qrcode"));
		assertEquals(main.getString(R.string.qrcode_no_camera), ShadowToast.getTextOfLatestToast());
	}

	/** Every cell of the side menu, the server's apps and the app's own, opens its screen. */
	@Test
	public void everyCellOpensItsScreen() {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		assertTrue(AppRun.tapSideMenu(main, "app:message"));
		// The activity started by the message entry is drained here, so each loop step reads the
		// intent from its own click.
		shadowOf(main.getApplication()).getNextStartedActivity();
		GridView grid = (GridView) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_drag).getView()
				.findViewById(R.id.gridview);
		assertEquals(7, grid.getAdapter().getCount());
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.menuCell).performClick();
			Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
			// The item's URL serves as the failure message, naming the cell whose click started
			// nothing.
			assertNotNull(((AppShare) grid.getAdapter().getItem(i)).getUrl(), opened.getComponent());
		}
	}
}
