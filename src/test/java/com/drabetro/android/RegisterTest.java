/*
 * Tests the register tab of the login screen against the stub server. One test has SMS
 * verification off, so the account is made and signed in at once. One covers the form's own checks
 * and a server refusal. One has mobilecode 1, so the form leads on to the code screen. tearDown
 * puts mobilecode back to 0, because the third test changes the server's config before startApp.
 */
package com.drabetro.android;

import static com.drabetro.android.AccountRun.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.drabetro.model.UserInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;
import com.drabetro.view.EditPasswordView;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@After
	public void tearDown() {
		StubServer.splash().put("mobilecode", 0);
	}

	/** The login screen's register tab, filled in as a reader does. */
	private static Activity registerForm(String name, String email, String password) {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		// send_btn switches the login screen to its register layout; the password field is filled
		// by appending to the EditPasswordView's text instead of through the type helper.
		click(login, R.id.send_btn);
		assertEquals(View.VISIBLE, login.findViewById(R.id.setting_register_layout).getVisibility());
		type(login, R.id.setting_register_name_et, name);
		type(login, R.id.setting_register_email_et, email);
		((EditPasswordView) login.findViewById(R.id.setting_register_password_et)).getText().append(password);
		return login;
	}

	/** Without SMS verification the account is made at once and signed in. */
	@Test
	public void registerWithoutSmsSignsIn() {
		startApp();
		Activity login = registerForm("newreader", "newreader@mail.com", "abc123");
		click(login, R.id.setting_register_btn);
		waitFinished(login);
		UserInfo user = CommonUtils.getUserInfo(login);
		assertEquals("newreader", user.getUsername());
		// The app's user id must equal the one the stub server gave the record, and the record
		// keeps mobileauth "0" since no code step ran.
		assertEquals(storedUser("newreader").getIntValue("userid"), user.getUserId());
		assertEquals("0", storedUser("newreader").getString("mobileauth"));
	}

	/** The form's own checks, then the server's refusal of a name in use. */
	@Test
	public void registerRefusesShortPasswordAndTakenName() {
		startApp();
		// "abc" has 3 characters, under the 6-character minimum, so the button is not clickable,
		// yet the click still reaches the check that shows the length toast.
		Activity login = registerForm("reader", "reader2@mail.com", "abc");
		assertFalse(login.findViewById(R.id.setting_register_btn).isClickable());
		click(login, R.id.setting_register_btn);
		assertEquals("密码不能少于6位", waitToast("密码不能少于6位"));
		((EditPasswordView) login.findViewById(R.id.setting_register_password_et)).getText().append("1234");
		assertTrue(login.findViewById(R.id.setting_register_btn).isClickable());
		((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(false);
		click(login, R.id.setting_register_btn);
		assertEquals("请先阅读并同意用户协议", waitToast("请先阅读并同意用户协议"));
		((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
		click(login, R.id.setting_register_btn);
		// The name "reader" already exists on the stub server, so the server's refusal shows and
		// the screen stays open with its button clickable.
		assertEquals("用户名已存在", waitToast("用户名已存在"));
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.setting_register_btn).isClickable());
	}

	/** With SMS verification (config mobilecode 1) the form goes on to the code screen. */
	@Test
	public void registerWithSmsCode() {
		// Set before startApp so the app's config asks for SMS verification.
		StubServer.splash().put("mobilecode", 1);
		startApp();
		Activity login = registerForm("phonereader", "phonereader@mail.com", "abc123");
		click(login, R.id.setting_register_btn);
		// The login screen finishes right after the click, and the code screen is the activity it
		// started.
		assertTrue(login.isFinishing());
		Activity check = AppRun.followStarted();
		assertTrue(check instanceof DrabeTroCheckCaptcha);
		sendCode(check, R.id.phonenumber, R.id.sendcode, "13800138001");
		String code = StubServer.smsCode("13800138001");
		// Types a code sure to differ from the issued one: 000000, or 111111 when the issued code
		// is itself 000000, so the wrong-code toast must show.
		type(check, R.id.captcha, "000000".equals(code) ? "111111" : "000000");
		click(check, R.id.resend);
		assertEquals("手机验证码不正确", waitToast("手机验证码不正确"));
		// With the issued code the registration goes through and the code screen finishes.
		type(check, R.id.captcha, code);
		click(check, R.id.resend);
		waitFinished(check);
		assertEquals("注册成功", waitToast("注册成功"));
		UserInfo user = CommonUtils.getUserInfo(check);
		assertEquals("phonereader", user.getUsername());
		assertEquals("13800138001", storedUser("phonereader").getString("userphone"));
	}
}
