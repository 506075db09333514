package com.drabetro.view.drag;

import static org.junit.Assert.assertEquals;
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

/** The side menu's scan entry: the scanner, then the scanned link's page. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemClickListenerTest {

	private static void tapScanEntry(FragmentActivity main) {
		GridView grid = (GridView) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_drag).getView()
				.findViewById(R.id.gridview);
		MenuAdapter menu = (MenuAdapter) grid.getAdapter();
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			AppRun.idle(50);
			for (int i = 0; i < menu.getCount(); i++) {
				if ("app:qrcode".equals(((AppShare) menu.getItem(i)).getUrl())) {
					menu.getView(i, null, grid).findViewById(R.id.menuCell).performClick();
					return;
				}
			}
		}
	}

	@Test
	public void scannedLinkOpensInLinkPageTitledByMenuEntry() {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		tapScanEntry(main);
		Intent scanner = shadowOf(main.getApplication()).getNextStartedActivity();
		String link = StubServer.HOST + "/page/401.html";
		AppRun.start(scanner.putExtra("result", link));
		Activity page = AppRun.follow(DrabeTroLinkErWeiMa.class, 5000);
		assertEquals("扫一扫", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		AppRun.idle(50);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl().startsWith(link));
	}

	@Test
	public void withoutCameraScanEntrySaysSo() {
		FragmentActivity main = (FragmentActivity) AppRun.main(20000);
		shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		tapScanEntry(main);
		assertEquals(main.getString(R.string.qrcode_no_camera), ShadowToast.getTextOfLatestToast());
	}
}
