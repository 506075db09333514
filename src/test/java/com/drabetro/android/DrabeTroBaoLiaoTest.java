/*
 * Drives the tip-off form through Robolectric: fills its five text fields, picks images and a
 * video through a list dialog and a faked chooser result, submits, then checks what the stub
 * server stored and which toasts appeared. The helpers open, type and pickFile are the shared
 * steps, and pickFile needs a list dialog to be showing when it is called. A refused submit must
 * leave the server's "baoliao" records empty.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroBaoLiaoTest {

	/**
	 * Runs after every test so that records left in the stub server do not reach the next test.
	 */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Nothing in the app opens the old form: it is started as its declared activity. */
	static DrabeTroBaoLiao open() {
		return (DrabeTroBaoLiao) AppRun.start(new Intent(TipOffRun.launchMain(), DrabeTroBaoLiao.class));
	}

	static void type(DrabeTroBaoLiao form, String title, String content, String name, String email, String phone) {
		form.titleEdit.setText(title);
		form.contentEdit.setText(content);
		form.nameEdit.setText(name);
		form.emailEdit.setText(email);
		form.phoneEdit.setText(phone);
	}

	/** Picks an item of the list dialog shown last; the picker app answers with the given file. */
	static void pickFile(DrabeTroBaoLiao form, int item, Uri picked) {
		// The item index is used as both the position and the id; the click must make the form
		// start a chooser for a result, which is asserted before the picked Uri is sent back as
		// the result's data.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
		IntentForResult request = TipOffRun.request(form);
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		TipOffRun.back(form, request, new Intent().setData(picked));
	}

	@Test
	public void oldFormSendsTextContactPhotoAndVideoWithFiles() {
		TipOffRun.media(new int[] { 3000, 4000 }, new int[] { 300000 });
		DrabeTroBaoLiao form = open();
		type(form, "广告牌松动", "大风里广告牌摇晃", "张三", "zs@mail.cn", "13800138000");
		GridView grid = (GridView) form.findViewById(R.id.baoliao_imagegrid);
		form.findViewById(R.id.baoliao_btn_image).performClick();
		pickFile(form, 1, Uri.parse("content://com.android.providers.media.documents/document/image%3A2"));
		assertEquals(TipOffRun.image(1), form.imageList.get(0).getUrl());
		// Cell 1 of the grid, the cell after the first picked image, opens the picker again; after
		// this second pick the form's list holds 3 entries, while the stored "image" field checked
		// below holds 2 comma-separated ids.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		pickFile(form, 1, Uri.parse("content://com.android.providers.media.documents/document/image%3A1"));
		assertEquals(3, form.imageList.size());

		form.findViewById(R.id.baoliao_btn_video).performClick();
		pickFile(form, 1, Uri.parse("content://media/external/video/media/11"));
		assertTrue(form.videoPath.endsWith("v0.mp4"));

		form.submitButton.performClick();
		List<JSONObject> stored = TipOffRun.awaitTipOffs(1, 10000);
		assertEquals(1, stored.size());
		JSONObject tip = stored.get(0);
		assertEquals("广告牌松动", tip.getString("title"));
		assertEquals("大风里广告牌摇晃", tip.getString("content"));
		assertEquals("张三", tip.getString("name"));
		assertEquals("zs@mail.cn", tip.getString("email"));
		assertEquals("13800138000", tip.getString("phone"));
		// The stored "image" value is a comma-joined list, so two picked images give two parts.
		assertEquals(2, tip.getString("image").split(",").length);
		// The stored video value must consist only of digits.
		assertTrue(tip.getString("video").matches("\\d+"));
		// After submitting, the status text ends in a percent sign.
		assertTrue(form.statusText.getText().toString().endsWith("%"));
		assertEquals("提交成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checksRefuseMissingTextBadContactAndContactWithoutName() {
		DrabeTroBaoLiao form = open();
		String[][] cases = { { "", "正文", "", "", "", "notify_no_title" },
				{ "标题", "", "", "", "", "notify_no_bullet" },
				{ "标题", "正文", "张三", "zs@mail", "", "hint_email_format" },
				{ "标题", "正文", "张三", "", "1380013", "hint_mobile" },
				{ "标题", "正文", "", "zs@mail.cn", "13800138000", "notify_no_name" } };
		for (String[] c : cases) {
			type(form, c[0], c[1], c[2], c[3], c[4]);
			form.submitButton.performClick();
			// Resolves each resource name to its id at run time so the table can hold names; a
			// name missing from the resources gives 0, and getString(0) then throws.
			int id = form.getResources().getIdentifier(c[5], "string", form.getPackageName());
			assertEquals(c[5], form.getString(id), ShadowToast.getTextOfLatestToast());
		}
		// Leaves time for any request to arrive before checking that none of the five refused
		// submits reached the server.
		AppRun.idle(300);
		assertTrue(StubServer.records("baoliao").isEmpty());
	}
}
