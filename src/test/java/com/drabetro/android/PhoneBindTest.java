/*
 * Tests phone binding against the stub server with SMS verification turned on. setUp sets the
 * splash config's mobilecode to 1 before the app starts, and tearDown puts it back to 0 for the
 * tests that follow. Accounts are made directly through the engine and signed in through the login
 * screen. The code screen or the profile's change-phone screen is then filled in with the code the
 * stub server issued for that number. Results are checked both in the signed-in user info and in
 * the server's stored user record.
 */
package com.drabetro.android;

import static com.drabetro.android.AccountRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

	@Before
	public void setUp() {
		// Set before startApp so the app reads mobilecode 1 in its config.
		StubServer.splash().put("mobilecode", 1);
		startApp();
	}

	@After
	public void tearDown() {
		StubServer.splash().put("mobilecode", 0);
	}

	/**
	 * Every account in this class is registered with password 123456, so sign-in always types that
	 * and waits for the login screen to finish.
	 */
	private static Activity signIn(String name) {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		type(login, R.id.setting_login_name_et, name);
		type(login, R.id.setting_login_password_et, "123456");
		click(login, R.id.setting_login_btn);
		waitFinished(login);
		return login;
	}

	/**
	 * Shared by the code screen and the change screen, whose view ids differ. The code typed is
	 * the one StubServer.smsCode holds for the number after sendCode asked for it.
	 */
	private static void verify(Activity screen, int phone, int send, int code, int submit, String mobile) {
		sendCode(screen, phone, send, mobile);
		type(screen, code, StubServer.smsCode(mobile));
		click(screen, submit);
		waitFinished(screen);
	}

	/** Signing in without a bound number (config mobilecode 1) goes on to the code screen, which binds one. */
	@Test
	public void signInBindsPhoneThroughCheckCaptcha() {
		DrabeTro.getEngine().registerByMobile("binder", "binder@mail.com", "123456");
		signIn("binder");
		// The stored user id is still 0 here: signing in an account with no bound number does not
		// store the user before the code step.
		assertEquals(0, CommonUtils.getUserInfo(RuntimeEnvironment.getApplication()).getUserId());
		Activity check = AppRun.followStarted();
		assertTrue(check instanceof DrabeTroCheckCaptcha);
		// On the code screen the resend button is the submit button.
		verify(check, R.id.phonenumber, R.id.sendcode, R.id.captcha, R.id.resend, "13900139001");
		assertEquals("手机绑定成功", waitToast("手机绑定成功"));
		assertEquals("13900139001", CommonUtils.getUserInfo(check).getPhone());
		assertEquals("13900139001", storedUser("binder").getString("userphone"));
		assertEquals("1", storedUser("binder").getString("mobileauth"));
	}

	/** With the server down, asking for the code and binding the number both show the network error. */
	@Test
	public void bindingWithTheServerDownShowsTheNetworkError() {
		DrabeTro.getEngine().registerByMobile("offline", "offline@mail.com", "123456");
		signIn("offline");
		Activity check = AppRun.followStarted();
		// The server is stopped only after the code screen is open, so both the send request and
		// the submit fail with the network toast.
		StubServer.stop();
		type(check, R.id.phonenumber, "13900139004");
		click(check, R.id.sendcode);
		assertEquals("网络不可用，请检查网络设置", waitToast("网络不可用，请检查网络设置"));
		// Clearing the toasts keeps the second waitToast from matching the first toast.
		ShadowToast.reset();
		type(check, R.id.captcha, "123456");
		click(check, R.id.resend);
		assertEquals("网络不可用，请检查网络设置", waitToast("网络不可用，请检查网络设置"));
		// A failed bind leaves the code screen open.
		assertFalse(check.isFinishing());
	}

	/** The profile's phone row opens the change screen; the new number comes back to the profile. */
	@Test
	public void changePhoneFromProfile() {
		// The device id is the key the code is sent under and is then passed to register, so the
		// account is created already bound to 13900139002.
		String key = CommonUtils.getDeviceId(RuntimeEnvironment.getApplication());
		DrabeTro.getEngine().sendMobileCode(key, "13900139002");
		DrabeTro.getEngine().register(key, "changer", "changer@mail.com", "123456", StubServer.smsCode("13900139002"), "13900139002");
		signIn("changer");
		Activity center = open(DrabeTroCenterMessage.class, new Intent());
		assertEquals("13900139002", text(center, R.id.my_message_phone_tv));
		click(center, R.id.my_message_phone_ll);
		// The phone row starts the change screen for a result; the test starts that screen itself
		// from the recorded intent.
		ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
		Activity change = AppRun.start(started.intent);
		verify(change, R.id.phone_input, R.id.get_code_button, R.id.code_input, R.id.re_send_code_button, "13900139003");
		// The change screen sets result code 9998, and the profile updates its phone row when that
		// code comes back with the result intent.
		assertEquals(9998, shadowOf(change).getResultCode());
		shadowOf(center).receiveResult(started.intent, 9998, shadowOf(change).getResultIntent());
		assertEquals("13900139003", text(center, R.id.my_message_phone_tv));
		assertEquals("13900139003", CommonUtils.getUserInfo(center).getPhone());
		assertEquals("13900139003", storedUser("changer").getString("userphone"));
	}
}
