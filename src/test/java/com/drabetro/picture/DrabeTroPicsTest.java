package com.drabetro.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.android.R;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroPicsTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	/** The embedded two-column wall shows the server's first page, adds the next on refresh, and a picture opens its album. */
	@Test
	public void wallPagesAndOpensAlbum() throws Exception {
		MediaRun.copies(202, 10);
		MediaRun.embeddedActivities();
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		DrabeTroPics pics = (DrabeTroPics) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroPics.class));
		final ContentActivity wall = (ContentActivity) pics.getLocalActivityManager().getActivity("duitang");
		MediaRun.until(() -> wall.listLayout.getCount() == 10);
		assertTrue(MediaRun.texts(pics.container).contains("组图：春日花海迎客来"));
		wall.refreshButton.performClick();
		MediaRun.until(() -> wall.listLayout.getCount() == 12);
		assertTrue(MediaRun.texts(pics.container).contains("组图：雪后古城10"));

		wall.findViewById(R.id.info_item_pic).performClick();
		Intent album = shadowOf(wall).getNextStartedActivity();
		assertEquals(DrabeTroGroupPicsDetail.class.getName(), album.getComponent().getClassName());
		assertEquals(201, album.getIntExtra("contentid", 0));
	}
}
