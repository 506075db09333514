/*
 * Tests sign-in through the login screen with the AccountRun helpers, and setUp starts the app
 * before each test. The tests cover a sign-in from the Me tab that stores the user, the field
 * checks and a wrong password, and password recovery checked against the stub server's records.
 * They also cover the network error when the stub server is stopped, and a share-platform button
 * that creates a user on the server. Each step types into fields and clicks, then waits for a
 * toast or for the form to finish.
 */
package com.drabetro.android;

import static com.drabetro.android.AccountRun.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.drabetro.model.UserInfo;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		startApp();
	}

	/** The "Me" tab's name row opens the login form; the server's user is stored and shown. */
	@Test
	public void signInFromMeStoresAndShowsTheUser() {
		DrabeTroMe me = open(DrabeTroMe.class, new Intent().putExtra("type", "app:me"));
		click(me, R.id.userName);
		// followStarted opens the screen the click started; on a signed-out Me tab the name row
		// must lead to the login form.
		Activity login = AppRun.followStarted();
		assertTrue(login instanceof DrabeTroLoginActivity);
		type(login, R.id.setting_login_name_et, "reader");
		type(login, R.id.setting_login_password_et, "123456");
		click(login, R.id.setting_login_btn);
		// Sign-in completes later, so the form must finish before the toast and stored-user checks
		// run.
		waitFinished(login);
		assertEquals("登录成功", waitToast("登录成功"));
		UserInfo user = CommonUtils.getUserInfo(RuntimeEnvironment.getApplication());
		assertEquals(1, user.getUserId());
		// A non-empty auth string beside user id 1 shows the server's whole reply was stored, not
		// just the name.
		assertFalse(user.getUserAuth().isEmpty());
		// A newly opened Me tab must read the stored user and show its name.
		assertEquals("reader", text(open(DrabeTroMe.class, new Intent().putExtra("type", "app:me")), R.id.userName));
	}

	/** Empty fields are refused before any request; a wrong password shows the server's message. */
	@Test
	public void signInRefusesEmptyFieldsAndWrongPassword() {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		// The checks run in field order: empty name first, then empty password; only with both
		// filled does a wrong password reach the server, which keeps the form open and stores no
		// user (id 0).
		click(login, R.id.setting_login_btn);
		assertEquals("用户名不能为空", waitToast("用户名不能为空"));
		type(login, R.id.setting_login_name_et, "reader");
		click(login, R.id.setting_login_btn);
		assertEquals("密码不能为空", waitToast("密码不能为空"));
		type(login, R.id.setting_login_password_et, "654321");
		click(login, R.id.setting_login_btn);
		assertEquals("用户名或密码错误", waitToast("用户名或密码错误"));
		assertFalse(login.isFinishing());
		assertEquals(0, CommonUtils.getUserInfo(login).getUserId());
	}

	/** Forgot password: the request reaches the server and its message is shown, then the login form. */
	@Test
	public void forgotPasswordSendsTheRequestAndShowsItsMessage() {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		click(login, R.id.setting_login_lostPassTv);
		assertEquals("找回密码", text(login, R.id.title_tv));
		type(login, R.id.setting_forget_name_et, "reader");
		type(login, R.id.setting_forget_email_et, "reader@mail");
		click(login, R.id.setting_forget_up_btn);
		assertEquals("邮箱格式不正确", waitToast("邮箱格式不正确"));
		type(login, R.id.setting_forget_email_et, "other@mail.com");
		click(login, R.id.setting_forget_up_btn);
		assertEquals("用户名与邮箱不匹配", waitToast("用户名与邮箱不匹配"));
		// Counts the getpassword requests so far, so the final check can prove that exactly one
		// more reached the server.
		int sent = StubServer.records("getpassword").size();
		// Registers a user whose name and email match, so the next recovery request succeeds.
		DrabeTro.getEngine().registerByMobile("finder", "finder@mail.com", "123456");
		type(login, R.id.setting_forget_name_et, "finder");
		type(login, R.id.setting_forget_email_et, "finder@mail.com");
		click(login, R.id.setting_forget_up_btn);
		assertEquals("重置密码的邮件已发送到finder@mail.com", waitToast("重置密码的邮件已发送到finder@mail.com"));
		assertEquals(sent + 1, StubServer.records("getpassword").size());
		// After a successful recovery the form switches back to the login layout.
		assertEquals(View.VISIBLE, login.findViewById(R.id.setting_login_layout).getVisibility());
	}

	/** With the server down, sign-in and password recovery both show the network error. */
	@Test
	public void signInAndPasswordRecoveryShowTheNetworkErrorWhenTheServerIsDown() {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		// The stub server is stopped after the form opens, so both requests below fail at the
		// network.
		StubServer.stop();
		type(login, R.id.setting_login_name_et, "reader");
		type(login, R.id.setting_login_password_et, "123456");
		click(login, R.id.setting_login_btn);
		assertEquals("网络不可用，请检查网络设置", waitToast("网络不可用，请检查网络设置"));
		// Clearing toasts means the second identical message must come from the recovery request,
		// not the sign-in.
		ShadowToast.reset();
		click(login, R.id.setting_login_lostPassTv);
		type(login, R.id.setting_forget_name_et, "reader");
		type(login, R.id.setting_forget_email_et, "reader@mail.com");
		click(login, R.id.setting_forget_up_btn);
		assertEquals("网络不可用，请检查网络设置", waitToast("网络不可用，请检查网络设置"));
		assertFalse(login.isFinishing());
	}

	/** A share platform's account (from the stand-in) signs in through the server's third-party login. */
	@Test
	public void signInThroughSharePlatform() {
		Activity login = open(DrabeTroLoginActivity.class, new Intent().putExtra("isRegistActivity", 0));
		// Only this platform button is shown; the other stays hidden.
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_sinaweibo).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.login_wechat).getVisibility());
		click(login, R.id.login_sinaweibo);
		waitFinished(login);
		UserInfo user = CommonUtils.getUserInfo(login);
		assertEquals("SinaWeibo user", user.getUsername());
		// The last server user is the one this sign-in created; its id must match the user stored
		// on the device, and its sex field must hold the asserted value.
		JSONObject stored = StubServer.users().get(StubServer.users().size() - 1);
		assertEquals(user.getUserId(), stored.getIntValue("userid"));
		assertEquals("男", stored.getString("usersex"));
	}
}
