/*
 * Phone-number verification screen: the user enters a phone number, requests a code, then submits
 * that code, with both network steps done on threads that are handed this activity. onCreate reads
 * the "isRegistActivity" extra, and that decides which data the screen holds and which thread the
 * submit button starts: with 1 it keeps the registration name, email and password and starts
 * VerifyCaptchaThread, otherwise it keeps a serialized UserInfo and starts SubmitThread. Both
 * action buttons start unclickable, and each input has a CaptchaTextWatcher bound to one button
 * id. The back button and the back key both cancel any running countdownTimer and hide the
 * keyboard before finishing.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

/**
 * 手机号码验证界面
 */
public class DrabeTroCheckCaptcha extends DrabeTroAbscractActivity implements View.OnClickListener {
    // 验证码重发倒计时
    public static int countdownSeconds = 60;

    /**
     * Set to this instance in onCreate so that listeners and helper calls can pass it where an
     * Activity is expected.
     */
    Activity activity;

    // 手机号码输入框
    EditText phoneEdit;
    // 验证码输入框
    EditText codeEdit;
    // 发送验证码按钮
    TextView sendCodeButton;
    // 提交验证码按钮
    TextView resendCodeButton;

    // 是否从注册界面打开
    boolean isRegistration = false;

    // 登录用户
    UserInfo user;
    // 注册过程时的用户名称，密码和邮件地址
    String userName;
    String userPassword;
    String userEmail;
    JSONObject responseJson;

    // 倒计时计时器
    Timer countdownTimer = null;
    // 当前剩余秒数
    int remainingSeconds = countdownSeconds;

    /**
     * Built once per activity instance with a reference back to it, so that work off the UI thread
     * can reach this screen through messages.
     */
    Handler countdownHandler = new CheckCaptchaHandler(this);

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen, supplied to the base activity.
        return R.layout.drabetro_checkcaptcha;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击了返回按钮
            case R.id.back:
                // Stop any pending resend countdown before leaving, and null the field so that the
                // emptiness check elsewhere sees no timer.
                if (!CommonUtils.isEmptyValue(countdownTimer)) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the phone field's window token while the window
                // still exists, before finish() is called.
                imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
                break;

            // 提交验证码
            case R.id.resend:
                // 停止最近一次发送验证码的计时器
                if (!CommonUtils.isEmptyValue(countdownTimer)) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                // Submitting resets the countdown to the full countdownSeconds (60) and puts the
                // send button back into a clickable "resend code" state, so the user can ask for a
                // new code right after a submit.
                remainingSeconds = countdownSeconds;
                sendCodeButton.setTextSize(12);
                sendCodeButton.setClickable(true);
                sendCodeButton.setText("重新发送验证码");
                sendCodeButton.setTextColor(getResources().getColor(R.color.Gray));
                sendCodeButton.setBackgroundResource(R.drawable.btn_listitem_jsb);
                // Both values are trimmed, so a code typed with surrounding spaces is sent without
                // them.
                String verifyCode = codeEdit.getText().toString().trim();
                String phoneNumber = phoneEdit.getText().toString().trim();
                // The isRegistration flag from onCreate selects the flow: the registration path
                // verifies the code, and the existing-user path submits it.
                if (isRegistration) {
                    new VerifyCaptchaThread(this, verifyCode, phoneNumber).start();
                } else {
                    new SubmitThread(this, verifyCode, phoneNumber).start();
                }
                break;

            // 发送验证码
            case R.id.sendcode:
                // Each click starts a new SendCaptchaThread for the current activity.
                new SendCaptchaThread(this).start();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ThemeHelper.applyThemeBackground(activity);

        /**	隐藏右侧按钮**/
        findViewById(R.id.right).setVisibility(View.GONE );
        // 应用标题栏样式
        TextView backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        // 设置标题
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("手机验证");
        // 设置标题左侧的返回按钮
        ThemeHelper.setIconText(activity, backButton, R.string.text_back);

        phoneEdit = (EditText) findViewById(R.id.phonenumber);
        // 获得发送验证码按钮对象
        sendCodeButton = (TextView) findViewById(R.id.sendcode);
        // Stays unclickable at first; the watcher on phoneEdit is given this button's id.
        sendCodeButton.setClickable(false);
        sendCodeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new CaptchaTextWatcher(this,R.id.sendcode));
        codeEdit = (EditText) findViewById(R.id.captcha);
        // 提交验证码按钮
        resendCodeButton = (TextView) findViewById(R.id.resend);
        // The code field's watcher is bound to the submit button's id, which also starts
        // unclickable.
        codeEdit.addTextChangedListener(new CaptchaTextWatcher(this,R.id.resend));
        resendCodeButton.setClickable(false);
        resendCodeButton.setOnClickListener(this);

        // 从注册界面打开时此值为1
        int registNo = getIntent().getIntExtra("isRegistActivity", 2);
        if (registNo == 1) {
            isRegistration = true;
            userName = getIntent().getStringExtra("name");
            userEmail = getIntent().getStringExtra("email");
            userPassword = getIntent().getStringExtra("password");
        } else {
            // 获取用户信息
            user = (UserInfo) getIntent().getSerializableExtra("user");
        }
    }

    /**
     * 重载返回按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the back button, but calls finish() on this instance directly and
        // consumes the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 停止最近一次发送验证码的计时器
            if (!CommonUtils.isEmptyValue(countdownTimer)) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
            finish();
            // 应用返回时的过渡动画
            ShareUtils.applyTransition(activity, 1);
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
