/*
 * Tests the event sign-up form, whose fields are built from the server's field list for event 701.
 * Text, choice-list and image fields are filled the way a user would fill them. Images come back
 * through MediaStoreProvider, which plays the media store. The tests check the stored sign-up
 * record, the event's signed count, and the checks for required fields, length, choice count and
 * file size.
 */
package com.drabetro.android;

import static com.drabetro.android.Screens.boot;
import static com.drabetro.android.Screens.detail;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroActionSignUpDetailTest {

	/** The device's media store as the image picker's result reaches it: the picked file's path. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Set by pick before each image is returned, and read by query.
		 */
		static String picked;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// Only the "_id=?" lookup gets a row. That row holds one value, so the caller must ask
			// for one column, because MatrixCursor rejects a row whose length differs from the
			// column count.
			if ("_id=?".equals(selection)) {
				cursor.addRow(new Object[] { picked });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void formFromServerFieldsSentWithUploadsAndSignedCountRises() throws Exception {
		// Reads the signed count before submitting, so the final check can expect exactly one
		// more.
		int signed = StubServer.item(701).getIntValue("signed");
		LinearLayout form = openForm();
		assertEquals(8, form.getChildCount());
		input(form, 0, "张三");
		input(form, 1, "13800000000");
		// Choices are sent 1-based: option 1 of field 2 is stored as people "2", option 0 of field
		// 5 as age "1", and options 0 and 2 of field 6 as tools "1,3".
		tap(form, 2, 1);
		input(form, 3, "带两棵树苗");
		pick(form, 4, image(40));
		tap(form, 5, 0);
		tap(form, 6, 0);
		tap(form, 6, 2);
		pick(form, 7, image(20));
		Activity screen = (Activity) form.getContext();
		screen.findViewById(R.id.signup_content_submit).performClick();
		assertTrue(until(() -> screen.isFinishing()));

		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		List<JSONObject> sent = StubServer.records("signup");
		JSONObject record = sent.get(sent.size() - 1);
		assertEquals("张三", record.getString("name"));
		assertEquals("2", record.getString("people"));
		assertEquals("带两棵树苗", record.getString("remark"));
		assertEquals("1", record.getString("age"));
		assertEquals("1,3", record.getString("tools"));
		// Both image fields are sent as positive upload ids, and field 7's id is larger than field
		// 4's.
		assertTrue(record.getIntValue("photo") > 0 && record.getIntValue("proof") > record.getIntValue("photo"));
		assertEquals(signed + 1, StubServer.item(701).getIntValue("signed"));
	}

	@Test
	public void requiredFieldsAndLimitsChecked() throws Exception {
		LinearLayout form = openForm();
		Activity screen = (Activity) form.getContext();
		input(form, 0, "李四");
		screen.findViewById(R.id.signup_content_submit).performClick();
		// With only the name filled, the form refuses to send and lists no single field.
		assertEquals("请填写所有必填项", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		input(form, 3, "长".repeat(60));
		// The remark field keeps only 50 of the 60 typed characters.
		assertEquals(50, edit(form, 3).length());
		tap(form, 6, 0);
		tap(form, 6, 1);
		// Field 6 allows two choices, so the third tap is refused with a toast.
		tap(form, 6, 2);
		assertEquals("已超过最多可选数量", ShadowToast.getTextOfLatestToast());

		input(form, 1, "13800000000");
		tap(form, 2, 0);
		File big = File.createTempFile("big", ".png");
		RandomAccessFile grow = new RandomAccessFile(image(20), "r");
		FileOutputStream out = new FileOutputStream(big);
		// Copies a real PNG and then appends 2 MiB of zeros, so the file starts as a valid image
		// but is too large for the form's size check.
		byte[] head = new byte[(int) grow.length()];
		grow.readFully(head);
		grow.close();
		out.write(head);
		out.write(new byte[2 * 1024 * 1024]);
		out.close();
		pick(form, 7, big.getPath());
		int before = StubServer.records("signup").size();
		screen.findViewById(R.id.signup_content_submit).performClick();
		assertEquals("报名材料文件过大，请重新选择", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		AppRun.idle(200);
		assertFalse(screen.isFinishing());
		// The form stays open and no new sign-up reaches the server.
		assertEquals(before, StubServer.records("signup").size());
	}

	/** The event detail as a list tap opens it, then its sign-up button, then the form built from the server's fields. */
	private static LinearLayout openForm() {
		boot();
		Activity event = AppRun.start(detail(DrabeTroActionDetail.class, 701));
		// Waits for the sign-up controls, which appear only after the event has loaded and is open
		// for sign-up.
		assertTrue(until(() -> event.findViewById(R.id.action_sign_up_layout).getVisibility() == View.VISIBLE));
		event.findViewById(R.id.action_sign_up_btn).performClick();
		Activity screen = AppRun.followStarted();
		LinearLayout form = (LinearLayout) screen.findViewById(R.id.sign_up_fields_container);
		// Fields are added only after the server's field list arrives, so the form polls until the
		// container has children.
		assertTrue(until(() -> form.getChildCount() > 0));
		return form;
	}

	private static EditText edit(LinearLayout form, int field) {
		EditText single = (EditText) form.getChildAt(field).findViewById(R.id.drabetro_signup_input_et);
		// A field uses either the single-line or the long input, and only one of them is visible.
		return single.getVisibility() == View.VISIBLE ? single
				: (EditText) form.getChildAt(field).findViewById(R.id.drabetro_signup_input_et_long);
	}

	private static void input(LinearLayout form, int field, String text) {
		edit(form, field).setText(text);
	}

	private static void tap(LinearLayout form, int field, int option) {
		((ListView) form.getChildAt(field).findViewById(R.id.drabetro_sign_list)).getChildAt(option).performClick();
	}

	private static String image(int size) throws Exception {
		File file = File.createTempFile("pick", ".png");
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Taps the field's image slot, chooses the album in its menu and returns the picked image as the picker does. */
	private static void pick(LinearLayout form, int field, String path) {
		Activity screen = (Activity) form.getContext();
		MediaStoreProvider.picked = path;
		// Registers the provider under the "media" authority, which is where the form resolves a
		// picked document's _id to a file path.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		form.getChildAt(field).findViewById(R.id.pictureView).performClick();
		// Item 1 of the image slot's menu is the album.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		// The document URI carries the image's id, which the form looks up through the provider
		// registered above.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));
	}
}
