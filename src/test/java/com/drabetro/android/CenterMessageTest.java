/*
 * Tests for the signed-in profile screen, opened from the "me" tab. Each text row opens
 * DrabeTroCenterChange, and change() delivers that screen's result back by hand, as the system
 * would. Gender and birthday are set in dialogs, and confirming sends the profile to the stub
 * server and updates the local user. A separate test covers the avatar camera and crop round trip,
 * followed by sign-out.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.model.UserInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class CenterMessageTest {

	@Test
	public void profileIsEditedAndSavedOnTheServer() throws Exception {
		DrabeTroCenterMessage center = open();
		// The starting values come from the user that UserRun.signIn signs in.
		assertEquals("李读者", text(center, R.id.my_message_name_tv));
		assertEquals("1990-01-01", text(center, R.id.my_message_birth_tv));
		change(center, R.id.my_message_name_ll, "王编辑");
		change(center, R.id.my_message_address_ll, "人民路1号");
		change(center, R.id.my_message_qq_ll, "12345678");
		center.findViewById(R.id.my_message_gender_ll).performClick();
		// The girl option is stored on the server as "女".
		ShadowDialog.getLatestDialog().findViewById(R.id.gender_girl_ll).performClick();
		center.findViewById(R.id.my_message_birth_ll).performClick();
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker) wheel.findViewById(R.id.year)).setValue(1995);
		((NumberPicker) wheel.findViewById(R.id.month)).setValue(5);
		((NumberPicker) wheel.findViewById(R.id.day)).setValue(20);
		// The date is formatted yyyy-MM-dd with zero padding, so month 5 shows as "05".
		wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the message queue run, so the label update posted by the dialog is applied before
		// the check.
		AppRun.idle(10);
		assertEquals("1995-05-20", text(center, R.id.my_message_birth_tv));

		center.findViewById(R.id.public_confirm_btn).performClick();
		// Polls up to 5 s until the screen finishes after a successful save.
		for (long end = System.currentTimeMillis() + 5000; !center.isFinishing() && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = StubServer.users().get(0);
		assertEquals("王编辑", stored.getString("usertruename"));
		assertEquals("女", stored.getString("usersex"));
		assertEquals("1995-05-20", stored.getString("userbirthday"));
		assertEquals("人民路1号", stored.getString("useraddress"));
		assertEquals("12345678", stored.getString("userqq"));
		// The saved fields are also written to the locally stored user, not only to the server.
		UserInfo saved = CommonUtils.getUserInfo(center);
		assertEquals("人民路1号", saved.getAddress());
		assertEquals("12345678", saved.getQq());
	}

	@Test
	public void changeScreenRefusesAnEmptyNameAndANonNumericQq() throws Exception {
		DrabeTroCenterMessage center = open();
		// An empty name leaves the change screen open and shows a toast.
		DrabeTroCenterChange change = edit(center, R.id.my_message_name_ll, "");
		assertFalse(change.isFinishing());
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		change = edit(center, R.id.my_message_qq_ll, "qq12345");
		assertFalse(change.isFinishing());
		assertEquals("QQ号码只能是数字", ShadowToast.getTextOfLatestToast());
		change = edit(center, R.id.my_message_address_ll, "幸福路2号院");
		// A valid address sets result code 9997, which change() passes back to the profile.
		assertEquals(9997, shadowOf(change).getResultCode());
	}

	@Test
	public void avatarIsTakenCroppedUploadedAndSignOutClearsTheUser() throws Exception {
		DrabeTroCenterMessage center = open();
		center.findViewById(R.id.tx_tv12).performClick();
		// Avatar menu item 0 starts the camera for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(center).getNextStartedActivityForResult().intent;
		// Writes a photo at the picker's path before returning, because the screen reads that file
		// after the camera result.
		MeSettingTest.shoot(center.photoPicker.getPhotoPath());
		shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
		// A camera result leads straight to a crop request.
		Intent crop = shadowOf(center).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		// The cropped image comes back as a Bitmap in the "data" extra.
		shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		MeSettingTest.uploadedAvatar(center);
		assertTrue(center.avatarChanged);

		center.findViewById(R.id.center_toast_bt).performClick();
		// Confirming sign-out clears the stored user to id 0 and closes the profile.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle(100);
		assertEquals(0, CommonUtils.getUserInfo(center).getUserId());
		assertTrue(center.isFinishing());
	}

	/** Signs in and opens the profile from the "me" tab's message row. */
	private static DrabeTroCenterMessage open() throws Exception {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		UserRun.signIn(me);
		me.findViewById(R.id.message).performClick();
		return (DrabeTroCenterMessage) AppRun.start(shadowOf(me).getNextStartedActivity());
	}

	/** Opens a row's change screen and confirms the typed text. */
	private static DrabeTroCenterChange edit(DrabeTroCenterMessage center, int row, String typed) {
		center.findViewById(row).performClick();
		DrabeTroCenterChange change = (DrabeTroCenterChange) AppRun.start(shadowOf(center).getNextStartedActivityForResult().intent);
		((EditText) change.findViewById(R.id.center_change_et)).setText(typed);
		change.findViewById(R.id.public_confirm_btn).performClick();
		return change;
	}

	/** Changes a row and hands the result back to the profile, as the system does. */
	private static void change(DrabeTroCenterMessage center, int row, String typed) {
		DrabeTroCenterChange change = edit(center, row, typed);
		// Feeds the change screen's original intent, result code and data to the profile, as the
		// system would after that screen finished.
		shadowOf(center).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
