/*
 * Tests for attaching photos and a video to the tip-off form. TipOffRun seeds the device media and
 * picks menu items. It captures each startActivityForResult request, opens the activity that
 * request targets and delivers that activity's result back to the form. Form opening, typing and
 * submitting reuse the helpers in BaoLiaoNewTest, and the stub server checks what reached the
 * upload and tip-off endpoints.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.pic.PicGalleryActivity;
import com.drabetro.android.pic.VideoUploadActivity;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoNewMediaTest {

	/**
	 * JUnit runs this after every test, pass or fail, so the stub server never carries over into
	 * the next test.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/**
	 * Asks the adapter for a fresh cell view and clicks it, so the click goes through the cell's
	 * own listener without needing a laid-out grid.
	 */
	static void tapCell(DrabeTroBaoLiaoNew form, int position) {
		GridView grid = (GridView) form.findViewById(R.id.baoliao_photo_grid);
		grid.getAdapter().getView(position, null, grid).performClick();
	}

	/**
	 * Like tapCell, but it clicks one child view, such as the check icon, inside a cell of the
	 * gallery grid.
	 */
	static void tapInGrid(Activity screen, int position, int view) {
		GridView grid = (GridView) screen.findViewById(R.id.photo_grid_gridView);
		grid.getAdapter().getView(position, null, grid).findViewById(view).performClick();
	}

	@Test
	public void photosFromGalleryAndCameraArePreviewedRemovedAndSentAsUploadIds() {
		// Seeds three image entries and no video entries.
		TipOffRun.media(new int[] { 3000, 4000, 5000 }, new int[0]);
		// Limits photos to 3. The picker's "max" extra and the limit toast below both reflect this
		// value.
		TipOffRun.config().put("max_picnum", 3);
		DrabeTroBaoLiaoNew form = BaoLiaoNewTest.openFromMenu(TipOffRun.launchMain());
		BaoLiaoNewTest.type(form, "积水", "桥下积水很深", "张三", "13800138000");
		form.findViewById(R.id.baoliao_add_photo).performClick();
		// With no photos yet, cell 0 is the add cell, and menu item 1 opens the gallery.
		tapCell(form, 0);
		TipOffRun.choose(1);
		IntentForResult pick = TipOffRun.request(form);
		assertEquals(3, pick.intent.getIntExtra("max", 0));
		PicGalleryActivity gallery = (PicGalleryActivity) TipOffRun.open(pick);
		tapInGrid(gallery, 0, R.id.image_item_check_icon);
		// Checks images 0 and 2, which become the form's two selected photos in that order.
		tapInGrid(gallery, 2, R.id.image_item_check_icon);
		gallery.findViewById(R.id.btn_confirm).performClick();
		TipOffRun.back(form, pick, gallery);
		assertEquals(2, form.selectedPhotos.size());

		// With two photos, cell 2 is the add cell. Menu item 0 asks the camera app for a picture.
		tapCell(form, 2);
		TipOffRun.choose(0);
		IntentForResult camera = TipOffRun.request(form);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The capture target's file is found from the output URI's last path segment minus one;
		// for example, a segment of "4" gives TipOffRun.image(3).
		String shot = TipOffRun.image(Integer.parseInt(output.getLastPathSegment()) - 1);
		// The camera writes nothing under Robolectric, so the file is created by hand before the
		// result is returned.
		TipOffRun.write(shot, 6000);
		TipOffRun.back(form, camera, (Intent) null);
		assertEquals(Arrays.asList(TipOffRun.image(0), TipOffRun.image(2), shot), form.selectedPhotos);
		// Three photos fill the limit, so tapping the next cell only shows the limit toast, ending
		// in "3个".
		tapCell(form, 3);
		assertEquals(form.getString(R.string.baoliao_image_count_reached_limit) + "3个", ShadowToast.getTextOfLatestToast());

		// Tapping a filled cell opens the preview at that photo's index rather than the add menu.
		tapCell(form, 0);
		IntentForResult preview = TipOffRun.request(form);
		assertEquals(0, preview.intent.getIntExtra("index", -1));
		Activity previewer = TipOffRun.open(preview);
		previewer.findViewById(R.id.btn_del).performClick();
		previewer.findViewById(R.id.back).performClick();
		// Deleting in the preview and going back drops image(0), which leaves image(2) and the
		// camera shot.
		TipOffRun.back(form, preview, previewer);
		assertEquals(Arrays.asList(TipOffRun.image(2), shot), form.selectedPhotos);

		BaoLiaoNewTest.submit(form);
		List<JSONObject> stored = TipOffRun.awaitTipOffs(1, 10000);
		assertEquals(1, stored.size());
		// The stored tip-off lists one upload id per photo, comma-separated.
		String[] ids = stored.get(0).getString("image").split(",");
		assertEquals(2, ids.length);
		assertNotEquals(ids[0], ids[1]);
	}

	@Test
	public void videoPickedOrRecordedPreviewedAndUploadedWithProgressThenItsIdSent() {
		TipOffRun.media(new int[0], new int[] { 400000 });
		DrabeTroBaoLiaoNew form = BaoLiaoNewTest.openFromMenu(TipOffRun.launchMain());
		BaoLiaoNewTest.type(form, "车祸", "路口两车相撞", "张三", "13800138000");
		form.findViewById(R.id.baoliao_add_video).performClick();
		for (int round = 0; round < 2; round++) {
			// the first round picks a stored video, the second records one with the camera app
			form.findViewById(R.id.baoliao_video_preview).performClick();
			// Round 0 chooses menu item 1 and round 1 chooses item 0, so "isRecord" is true only
			// in the second round.
			TipOffRun.choose(1 - round);
			IntentForResult pick = TipOffRun.request(form);
			assertEquals(round == 1, pick.intent.getBooleanExtra("isRecord", false));
			Activity videos = TipOffRun.open(pick);
			if (round == 0) {
				GridView grid = (GridView) videos.findViewById(R.id.photo_grid_gridView);
				// performItemClick goes through the grid's item listener, which is what selects
				// the video.
				grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
				videos.findViewById(R.id.form_done).performClick();
			} else {
				IntentForResult camera = TipOffRun.request(videos);
				assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
				// Plays the camera app by returning a media content URI as its result.
				TipOffRun.back(videos, camera, new Intent().setData(Uri.parse("content://media/external/video/media/11")));
			}
			TipOffRun.back(form, pick, videos);
			// Both rounds resolve to the single seeded video, whose file ends in v0.mp4.
			assertTrue(form.videoPath.endsWith("v0.mp4"));

			form.findViewById(R.id.baoliao_video_preview).performClick();
			IntentForResult preview = TipOffRun.request(form);
			assertEquals(form.videoPath, preview.intent.getStringExtra("path"));
			Activity player = TipOffRun.open(preview);
			// the first round removes the video in the preview, the second keeps it
			player.findViewById(round == 0 ? 2131362247 : R.id.back).performClick();
			TipOffRun.back(form, preview, player);
		}
		// The video recorded in round 1 was kept, so the form still holds a path.
		assertTrue(form.videoPath.endsWith("v0.mp4"));

		BaoLiaoNewTest.submit(form);
		// Polls up to 10 s until the upload's progress bar leaves 0.
		for (long end = System.currentTimeMillis() + 10000; form.loadingProgress.getProgress() == 0
				&& System.currentTimeMillis() < end;) {
			AppRun.idle(20);
		}
		// During the upload, the tip text shows a percentage.
		assertTrue(form.tipText.getText().toString().endsWith("%"));
		List<JSONObject> stored = TipOffRun.awaitTipOffs(1, 10000);
		assertEquals(1, stored.size());
		String video = stored.get(0).getString("video");
		// The video is sent as a numeric upload id, and image is the empty string because no photo
		// was added.
		assertTrue(video.matches("\\d+"));
		assertEquals("", stored.get(0).getString("image"));
	}
}
