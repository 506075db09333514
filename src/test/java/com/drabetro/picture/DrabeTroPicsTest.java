/*
 * Tests the picture wall that DrabeTroPics hosts as an embedded activity under the tag "duitang".
 * The first test expects the wall to list ten pictures from the stub server, reach twelve after
 * the refresh button, and open the album for content 201 when a picture is tapped. The second test
 * builds a PicAdapter directly and binds one card first to one item and then to another while both
 * downloads may still be running. After both finish, the card must show the second item's bitmap.
 */
package com.drabetro.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.android.R;
import com.drabetro.model.PhotoNews;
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
		// MediaRun.embeddedActivities is called before the host starts, and the wall is then
		// reached through the host's LocalActivityManager rather than started on its own.
		MediaRun.embeddedActivities();
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		DrabeTroPics pics = (DrabeTroPics) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroPics.class));
		final ContentActivity wall = (ContentActivity) pics.getLocalActivityManager().getActivity("duitang");
		MediaRun.until(() -> wall.listLayout.getCount() == 10);
		assertTrue(MediaRun.texts(pics.container).contains("组图：春日花海迎客来"));
		wall.refreshButton.performClick();
		MediaRun.until(() -> wall.listLayout.getCount() == 12);
		// The refresh is checked both by the item count and by a title that is only expected once
		// the second page is in.
		assertTrue(MediaRun.texts(pics.container).contains("组图：雪后古城10"));

		wall.findViewById(R.id.info_item_pic).performClick();
		Intent album = shadowOf(wall).getNextStartedActivity();
		assertEquals(DrabeTroGroupPicsDetail.class.getName(), album.getComponent().getClassName());
		assertEquals(201, album.getIntExtra("contentid", 0));
	}

	/** A card reused for another picture before its download ends keeps each picture with its own item and shows the new one. */
	@Test
	public void reusedCardKeepsEachPictureWithItsItem() throws Exception {
		StubServer.start();
		MediaRun.embeddedActivities();
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		DrabeTroPics pics = (DrabeTroPics) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroPics.class));
		ContentActivity wall = (ContentActivity) pics.getLocalActivityManager().getActivity("duitang");
		final PhotoNews first = new PhotoNews();
		first.setThumb(StubServer.HOST + "/img/reused1.png");
		final PhotoNews second = new PhotoNews();
		second.setThumb(StubServer.HOST + "/img/reused2.png");
		PicAdapter adapter = new PicAdapter(wall, Arrays.asList(first, second));
		// getView with a null convertView creates a new card. Passing that card back for position
		// 1 reuses it, as a list does when it recycles rows.
		View card = adapter.getView(0, null, null);
		adapter.getView(1, card, null);
		// Both cached bitmaps must exist before the check. This way a download for the first item
		// that finishes late has had its chance to overwrite the reused card.
		MediaRun.until(() -> first.getCachedBitmap() != null && second.getCachedBitmap() != null);
		BitmapDrawable shown = (BitmapDrawable) ((InfoImageView) card.findViewById(R.id.info_item_pic)).getDrawable();
		// assertSame checks identity: the card must hold the exact bitmap object cached on the
		// second item.
		assertSame(second.getCachedBitmap(), shown.getBitmap());
	}
}
