/*
 * Runs the sign-in screen, switching one layout between three forms and offering third-party
 * sign-in through ShareSDK. onCreate wires every view and picks the starting form from the
 * isRegistActivity extra. It also reads the app settings that later decide the register path and
 * which third-party buttons show, and it builds the loading dialog that the platform methods rely
 * on. onClick dispatches each button: field checks run on the main thread, then network work goes
 * to LoginTask, ResetLoginTask, RegisterTask or ThirdPartyLoginTask threads. Third-party results
 * arrive through the PlatformActionListener callbacks, which post message codes to handler instead
 * of touching views.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.drabetro.android.pic.photo.LocationManager;
import com.drabetro.model.ApiResult;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareAppConfig;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DialogHelper;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.EditPasswordView;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class DrabeTroLoginActivity extends DrabeTroAbscractActivity implements View.OnClickListener, PlatformActionListener {
    /**
     * Set to this in onCreate and used as the Context for toasts, intents and theming; null until
     * onCreate runs.
     */
    Activity activity;
    private Button loginButton;
    TextView titleView;
    private TextView aboutLink;
    private TextView forgotPasswordLink;
    private TextView registerTab;
    Button registerSubmitButton;
    private EditText loginPasswordInput;
    private Button submitButton;
    private EditText nameInput;
    private EditText resetPasswordInput;
    LinearLayout loginFormLayout;
    LinearLayout registerFormLayout;
    LinearLayout resetFormLayout;
    private EditText accountInput;
    EditText resetAccountInput;
    private EditText emailInput;
    private EditPasswordView registerPasswordView;
    private CheckBox agreeCheckBox;
    UserInfo appConfig;
    ApiResult userInfoStore;
    /**
     * Mirrors the agreement checkbox: the initial true is replaced in onCreate by the checkbox's
     * real state. Both updateRegisterButton and the register click refuse to proceed while it is
     * false.
     */
    boolean agreeChecked = true;
    /**
     * App settings loaded in onCreate. getMobileCode() picks the captcha or direct register path,
     * and getPlatforms() decides which third-party buttons appear.
     */
    AppConfig shareSettings;
    private View shareLayout;
    /**
     * True while the form opened by the lost-password link is shown; makes the cancel button
     * return to the login form instead of closing the activity.
     */
    boolean isForgotMode = false;
    JSONObject userJson = null;
    /**
     * Limit passed to every InputLimitWatcher created in onCreate, including the email and
     * password fields.
     */
    private int maxInputLength = 15;
    private int maxEmailLength = 15;
    /**
     * Loading dialog built in onCreate; authorize and loginWithPlatform call it without a null
     * check, so they depend on onCreate having run.
     */
    private Dialog progressDialog;
    /**
     * Receives the what codes 102 to 105 posted by the ShareSDK callbacks and by authorize, with
     * the platform name attached to 104.
     */
    Handler handler = new LoginHandler(this);

    /**
     * Starts third-party sign-in for one platform with the loading dialog shown. A null platform
     * just closes the dialog again. If the platform already holds a valid session with a name, it
     * skips authorization and posts what=104 with that name, the same message onComplete sends.
     * Otherwise this activity becomes the listener, and showUser(null) asks the platform for the
     * current user, so the result comes back later through onComplete, onError or onCancel.
     */
    private void authorize(Platform platform) {
        // Shows the dialog only if it is not already up, for example when a second button is
        // tapped while a request is pending.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        if (platform == null) {
            dismissProgress();
        } else {
            if (platform.isValid()) {
                String name = platform.getName();
                if (name != null) {
                    // Already authorized: continue with the stored account
                    Message message = new Message();
                    message.what = 104;
                    message.obj = name;
                    this.handler.sendMessage(message);
                    return;
                }
            }
            // The listener must be set before showUser, because these callbacks are the only way
            // the result comes back.
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            platform.showUser(null);
        }
    }

    /**
     * Builds the third-party profile from the platform's locally stored account data and starts
     * ThirdPartyLoginTask with the user id, user name, localized gender and icon. The loading
     * dialog is left showing; closing it is left to other code such as dismissProgress.
     */
    void loginWithPlatform(String platformName) {
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        String userName = platform.getDb().getUserName();
        String userId = platform.getDb().getUserId();
        platform.getDb().getToken();
        String gender;
        // Gender mapping: null gives the unknown string and exactly "m" gives man. Any other
        // value, including an empty string or "f", gives woman.
        if (platform.getDb().getUserGender() == null) {
            gender = getString(R.string.unknown);
        } else if (platform.getDb().getUserGender().equals("m")) {
            gender = getString(R.string.man);
        } else {
            gender = getString(R.string.woman);
        }
        String userIcon = platform.getDb().getUserIcon();
        com.tencent.map.geolocation.TencentLocation lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation != null) {
            new StringBuilder(String.valueOf(lastLocation.getCity())).append(lastLocation.getDistrict()).toString();
        }
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(platform.getDb().getExpiresTime()));
        new ThirdPartyLoginTask(this, userId, userName, gender, userIcon).start();
    }

    /**
     * Closes the loading dialog only if it exists and is showing, so any result path can call it,
     * even before the dialog was built or after it was closed.
     */
    final void dismissProgress() {
        if (!CommonUtils.isEmptyValue(this.progressDialog) && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * One layout holds the login, register and reset forms; onCreate and onClick toggle their
     * visibility instead of switching layouts.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }

    /**
     * Validates the two fields of the layout opened by the lost-password link and, when both pass,
     * starts LoginTask on a new thread. Checks stop at the first failure, which focuses that field
     * and shows a toast. The order is: empty account, then empty second field, then a second field
     * that CommonUtils.isEmail rejects. For example, account "abc" with a blank second field stops
     * at the second check.
     */
    public void attemptLogin() {
        String account = this.accountInput.getText().toString();
        String password = this.loginPasswordInput.getText().toString();
        if (CommonUtils.isEmptyString(account)) {
            this.accountInput.requestFocus();
            ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userNameNotNull));
        } else if (CommonUtils.isEmptyString(password)) {
            this.loginPasswordInput.requestFocus();
            ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userEmailNotNull));
        } else if (!CommonUtils.isEmail(password)) {
            this.loginPasswordInput.requestFocus();
            ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userEmailNotIllegal));
        } else {
            // LoginTask is wrapped in a plain Thread, while the other tasks here call start() on
            // themselves.
            new Thread(new LoginTask(this, account, password)).start();
        }
    }

    /**
     * Handles the login-form button. Both fields must be non-empty, account checked first, before
     * ResetLoginTask starts; unlike attemptLogin there is no format check on the second field.
     */
    public void attemptResetLogin() {
        String account = this.resetAccountInput.getText().toString();
        String password = this.resetPasswordInput.getText().toString();
        if (CommonUtils.isEmptyString(account)) {
            this.resetAccountInput.requestFocus();
            ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userNameNotNull));
        } else if (CommonUtils.isEmptyString(password)) {
            this.resetPasswordInput.requestFocus();
            ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userPassWordNotNull));
        } else {
            new ResetLoginTask(this, account, password).start();
        }
    }

    /**
     * Recomputes the register button's state from the current field texts and the agreement flag.
     * The button is clickable and themed only when all three trimmed fields are non-empty, the
     * agreement is checked and the trimmed password has 6 to 16 characters; otherwise it is greyed
     * and unclickable.
     */
    public void updateRegisterButton() {
        String name = this.nameInput.getText().toString().trim();
        String email = this.emailInput.getText().toString().trim();
        String password = this.registerPasswordView.getText().toString().trim();
        // Length bounds are exclusive: "abcde" (5) stays disabled, while "abcdef" (6) and a
        // 16-character password enable it, and 17 characters disables it again. Trimming means "
        // abc  " counts as 3.
        if (this.agreeChecked && !CommonUtils.isEmptyString(name) && !CommonUtils.isEmptyString(email) && !CommonUtils.isEmptyString(password) && password.length() > 5 && password.length() < 17) {
            this.registerSubmitButton.setClickable(true);
            this.registerSubmitButton.setTextColor(getResources().getColor(R.color.text_white_core));
            // Enabled styling comes from the theme, while the disabled branch uses a fixed
            // drawable.
            ThemeHelper.applySecondaryBackground(this.activity, R.id.setting_register_btn);
        } else {
            this.registerSubmitButton.setClickable(false);
            this.registerSubmitButton.setTextColor(getResources().getColor(R.color.text_dark_core));
            this.registerSubmitButton.setBackgroundResource(R.drawable.setting_use_check_account_normal);
        }
    }

    /**
     * Same enable and disable pattern for loginButton, which onClick routes to attemptResetLogin:
     * either field empty disables it, otherwise it is enabled. Fields are not trimmed here, so a
     * single space counts as filled.
     */
    public void updateResetButton() {
        String account = this.resetAccountInput.getText().toString();
        String password = this.resetPasswordInput.getText().toString();
        if (CommonUtils.isEmptyString(account) || CommonUtils.isEmptyString(password)) {
            this.loginButton.setClickable(false);
            this.loginButton.setTextColor(getResources().getColor(R.color.text_dark_core));
            this.loginButton.setBackgroundResource(R.drawable.setting_use_check_account_normal);
            return;
        }
        this.loginButton.setClickable(true);
        this.loginButton.setTextColor(getResources().getColor(R.color.text_white_core));
        ThemeHelper.applySecondaryBackground(this.activity, R.id.setting_login_btn);
    }

    /**
     * User dismissed authorization: clears the platform's stored account, then posts what=102.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        platform.removeAccount(true);
        this.handler.sendEmptyMessage(102);
    }

    /**
     * Dispatches every click by view id. Ids do not match roles: send_btn is the register tab,
     * setting_login_btn triggers attemptResetLogin and setting_forget_up_btn triggers
     * attemptLogin.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cancel_btn:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.resetAccountInput.getWindowToken(), 0);
                // The keyboard is hidden first so it does not stay open over the next screen. In
                // forgot mode, cancel only goes back to the login form and restores the register
                // tab, without finishing.
                if (this.isForgotMode) {
                    this.isForgotMode = false;
                    this.registerTab.setVisibility(View.VISIBLE);
                    this.registerFormLayout.setVisibility(View.GONE);
                    this.resetFormLayout.setVisibility(View.GONE);
                    this.loginFormLayout.setVisibility(View.VISIBLE);
                    this.titleView.setText(getString(R.string.userLogin));
                    return;
                }
                this.activity.finish();
                ShareUtils.applyTransition(this.activity, 1);
                break;
            case R.id.setting_register_agreeTv:
                // Opens DrabeTroAboutUs with aboutType 1 for the agreement text linked from the
                // register form.
                intent = new Intent();
                intent.putExtra("aboutType", 1);
                intent.setClass(this.activity, DrabeTroAboutUs.class);
                this.activity.startActivity(intent);
                ShareUtils.applyTransition(this.activity, 1);
                break;
            case R.id.setting_register_btn:
                String name = this.nameInput.getText().toString();
                String email = this.emailInput.getText().toString();
                String password = this.registerPasswordView.getText().toString();
                // These checks mirror updateRegisterButton but add an email format check and
                // CommonUtils.isValidUsername on the password. They also test the untrimmed
                // password against a minimum of 6 characters, with no upper bound here.
                if (CommonUtils.isEmptyString(name)) {
                    this.nameInput.requestFocus();
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userNameNotNull));
                } else if (CommonUtils.isEmptyString(email)) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userEmailNotNull));
                    this.emailInput.requestFocus();
                } else if (!CommonUtils.isEmail(email)) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userEmailNotIllegal));
                    this.emailInput.requestFocus();
                } else if (CommonUtils.isEmptyString(password)) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userPassWordNotNull));
                    this.registerPasswordView.requestFocus();
                } else if (password.length() < 6) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userPassWordNotLowsix));
                    this.registerPasswordView.requestFocus();
                } else if (!CommonUtils.isValidUsername(password)) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.userPassWordNotIllegal));
                    this.registerPasswordView.requestFocus();
                } else if (!this.agreeChecked) {
                    ToastUtils.showToastText(this.activity, this.activity.getString(R.string.toAgreeDisclaimer));
                    this.agreeCheckBox.requestFocus();
                } else {
                    // Disabled before either path so repeated taps cannot submit twice.
                    this.registerSubmitButton.setClickable(false);
                    // With mobile code 1, registration continues in DrabeTroCheckCaptcha. This
                    // activity's own intent is reused, so its existing extras travel along and
                    // isRegistActivity is overwritten with 1. The activity then finishes, so
                    // RegisterTask never starts on this path.
                    if (this.shareSettings.getMobileCode() == 1) {
                        intent = getIntent();
                        intent.setClass(this.activity, DrabeTroCheckCaptcha.class);
                        intent.putExtra("name", name);
                        intent.putExtra("email", email);
                        intent.putExtra("password", password);
                        intent.putExtra("isRegistActivity", 1);
                        this.activity.startActivity(intent);
                        this.activity.finish();
                        ShareUtils.applyTransition(this.activity, 1);
                        return;
                    }
                    new RegisterTask(this, name, email, password).start();
                }
                break;
            case R.id.setting_login_lostPassTv:
                // Shows the layout holding accountInput and loginPasswordInput and hides the
                // register tab; isForgotMode makes cancel come back to the login form.
                this.isForgotMode = true;
                this.registerTab.setVisibility(View.GONE);
                this.resetFormLayout.setVisibility(View.VISIBLE);
                this.loginFormLayout.setVisibility(View.GONE);
                this.registerFormLayout.setVisibility(View.GONE);
                this.titleView.setText(getString(R.string.restPassword));
                break;
            case R.id.setting_login_btn:
                attemptResetLogin();
                break;
            case R.id.send_btn:
                // The register tab swaps to the register form but changes neither isForgotMode nor
                // the tab's own visibility.
                this.resetFormLayout.setVisibility(View.GONE);
                this.loginFormLayout.setVisibility(View.GONE);
                this.registerFormLayout.setVisibility(View.VISIBLE);
                this.titleView.setText(getString(R.string.userRegister));
                break;
            case R.id.setting_forget_up_btn:
                attemptLogin();
                break;
            case R.id.login_wechat:
                // Each third-party button passes its ShareSDK platform to authorize; a null
                // platform only shows and hides the dialog.
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.login_sinaweibo:
                authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.login_qq:
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            default:
                break;
        }
    }

    /**
     * Authorization succeeded: posts what=104 with the platform name. authorize sends the same
     * message for an already valid session, so both paths continue identically from handler.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 104;
        message.obj = platform.getName();
        this.handler.sendMessage(message);
    }

    /**
     * Wires all views and listeners, then chooses the first form and the third-party buttons.
     * shareSettings and progressDialog are set near the end; click handlers that read them only
     * run after this method returns, since clicks are dispatched on the same main thread.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered with ActivityTracker here and removed in onDestroy; the two calls must stay
        // paired.
        ActivityTracker.addActivity(this);
        this.activity = this;
        this.registerTab = (TextView) findViewById(R.id.send_btn);
        TextView textView = (TextView) findViewById(R.id.cancel_btn);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        ThemeHelper.setIconText(this.activity, textView, R.string.txicon_goback_btn);
        this.registerTab.setText("注册");
        this.registerTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        textView.setOnClickListener(this);
        this.registerTab.setOnClickListener(this);
        this.registerTab.setVisibility(View.VISIBLE);
        this.registerFormLayout = (LinearLayout) findViewById(R.id.setting_register_layout);
        this.emailInput = (EditText) findViewById(R.id.setting_register_email_et);
        this.nameInput = (EditText) findViewById(R.id.setting_register_name_et);
        this.registerPasswordView = (EditPasswordView) findViewById(R.id.setting_register_password_et);
        // Every input gets its own InputLimitWatcher keyed by its view id, all with
        // maxInputLength.
        InputLimitWatcher inputLimitWatcher = new InputLimitWatcher(this, R.id.setting_register_password_et, this.maxInputLength);
        this.registerPasswordView.addTextWatcher(inputLimitWatcher);
        this.emailInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_register_email_et, this.maxInputLength));
        this.nameInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_register_name_et, this.maxInputLength));
        this.aboutLink = (TextView) findViewById(R.id.setting_register_agreeTv);
        this.aboutLink.setOnClickListener(this);
        this.registerSubmitButton = (Button) findViewById(R.id.setting_register_btn);
        this.registerSubmitButton.setOnClickListener(this);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
        // Reads the checkbox's initial state so agreeChecked matches the layout's default before
        // any change event arrives.
        this.agreeChecked = this.agreeCheckBox.isChecked();
        this.agreeCheckBox.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
        this.loginFormLayout = (LinearLayout) findViewById(R.id.setting_login_layout);
        this.resetAccountInput = (EditText) findViewById(R.id.setting_login_name_et);
        this.resetPasswordInput = (EditText) findViewById(R.id.setting_login_password_et);
        this.resetAccountInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_login_name_et, this.maxInputLength));
        this.resetPasswordInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_login_password_et, this.maxInputLength));
        // The keyboard action on resetPasswordInput goes to ResetEditorListener;
        // loginPasswordInput below gets LoginEditorListener.
        this.resetPasswordInput.setOnEditorActionListener(new ResetEditorListener(this));
        this.forgotPasswordLink = (TextView) findViewById(R.id.setting_login_lostPassTv);
        this.forgotPasswordLink.setOnClickListener(this);
        this.loginButton = (Button) findViewById(R.id.setting_login_btn);
        this.loginButton.setOnClickListener(this);
        this.resetFormLayout = (LinearLayout) findViewById(R.id.setting_forget_layout);
        this.accountInput = (EditText) findViewById(R.id.setting_forget_name_et);
        this.loginPasswordInput = (EditText) findViewById(R.id.setting_forget_email_et);
        this.loginPasswordInput.setOnEditorActionListener(new LoginEditorListener(this));
        this.submitButton = (Button) findViewById(R.id.setting_forget_up_btn);
        this.submitButton.setOnClickListener(this);
        this.loginPasswordInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_forget_email_et, this.maxInputLength));
        this.accountInput.addTextChangedListener(new InputLimitWatcher(this, R.id.setting_forget_name_et, this.maxInputLength));
        ThemeHelper.applyThemeBackground(this.activity);
        View wechatButton = findViewById(R.id.login_wechat);
        wechatButton.setOnClickListener(this);
        View sinaButton = findViewById(R.id.login_sinaweibo);
        sinaButton.setOnClickListener(this);
        View qqButton = findViewById(R.id.login_qq);
        qqButton.setOnClickListener(this);
        MyRelativeLayout rootLayout = (MyRelativeLayout) findViewById(R.id.all_layout);
        rootLayout.setActivity(this.activity);
        rootLayout.setEditText(this.resetAccountInput);
        // Defaults to 2 when the extra is missing. A value of 0 opens the login form and 1 the
        // register form; any other value, including the default, keeps the visibility set in the
        // layout file.
        int intExtra = getIntent().getIntExtra("isRegistActivity", 2);
        if (intExtra == 0) {
            this.resetAccountInput.requestFocus();
            this.isForgotMode = false;
            this.resetFormLayout.setVisibility(View.GONE);
            this.registerFormLayout.setVisibility(View.GONE);
            this.loginFormLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(getString(R.string.userLogin));
        } else if (intExtra == 1) {
            this.isForgotMode = false;
            this.nameInput.requestFocus();
            this.resetFormLayout.setVisibility(View.GONE);
            this.loginFormLayout.setVisibility(View.GONE);
            this.registerFormLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(getString(R.string.userRegister));
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        this.shareSettings = CommonUtils.getAppVersionInfo(this.activity);
        this.progressDialog = DialogHelper.getInstance(this.activity).createLoadingDialog((String) null);
        // Cancelable and dismissable by an outside touch, so the user can close the loading dialog
        // while a request runs.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.shareLayout = findView(R.id.third_login);
        ArrayList<ShareAppConfig> shareApps = this.shareSettings.getPlatforms();
        // With no platforms configured, the whole third-party area is hidden and the method
        // returns early, skipping the per-button loop and the dividers.
        if (CommonUtils.isEmptyValue(shareApps) || shareApps.size() == 0) {
            this.shareLayout.setVisibility(View.GONE);
            return;
        }
        int size = shareApps.size();
        for (int i = 0; i < size; i++) {
            ShareAppConfig shareAppConfig = shareApps.get(i);
            String name = shareAppConfig.getPlatform();
            // A button is shown only when its platform is listed with isLogin() true, and the
            // WeChat button is keyed to the name "Weixitimeline". Buttons not listed keep their
            // layout-defined visibility.
            if ("SinaWeibo".equals(name) && shareAppConfig.isLogin()) {
                sinaButton.setVisibility(View.VISIBLE);
            } else if ("Weixitimeline".equals(name) && shareAppConfig.isLogin()) {
                wechatButton.setVisibility(View.VISIBLE);
            } else if ("QQ".equals(name) && shareAppConfig.isLogin()) {
                qqButton.setVisibility(View.VISIBLE);
            }
        }
        // Show the dividers between visible third-party login buttons
        if (wechatButton.getVisibility() == View.VISIBLE && (sinaButton.getVisibility() == View.VISIBLE || qqButton.getVisibility() == View.VISIBLE)) {
            findView(R.id.login_space_two).setVisibility(View.VISIBLE);
        }
        // Worked cases: WeChat and QQ visible shows only login_space_two, QQ and SinaWeibo visible
        // shows only login_space_one, and all three visible shows both.
        if (qqButton.getVisibility() == View.VISIBLE && sinaButton.getVisibility() == View.VISIBLE) {
            findView(R.id.login_space_one).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes this activity from ActivityTracker before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    /**
     * Authorization or the user request failed, so the stored account is cleared. It then posts
     * what=105 when the error's simple class name is one of three WeChat exceptions and what=103
     * otherwise. Matching uses the exact simple name, so a differently named subclass goes to 103.
     */
    @Override
    public void onError(Platform platform, int i, Throwable th) {
        platform.removeAccount(true);
        String simpleName = th.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(simpleName) || "WechatTimelineNotSupportedException".equals(simpleName) || "WechatFavoriteNotSupportedException".equals(simpleName)) {
            this.handler.sendEmptyMessage(105);
        } else {
            this.handler.sendEmptyMessage(103);
        }
        th.printStackTrace();
    }

    /**
     * Back (key code 4, KEYCODE_BACK) finishes with the same transition as the cancel button, even
     * in forgot mode. It returns true so the default back handling is skipped; other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            finish();
            ShareUtils.applyTransition(this.activity, 1);
        }
        return i == KeyEvent.KEYCODE_BACK || super.onKeyDown(i, keyEvent);
    }

    /**
     * Ends the Umeng analytics session started in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Starts the Umeng analytics session before the superclass resume; paired with onPause.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
