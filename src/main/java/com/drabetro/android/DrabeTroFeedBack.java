/*
 * Feedback form: a required content field and an optional contact field, with submission from the
 * title bar's right button. The button checks that the content is not empty and that the contact
 * is either empty or passes CommonUtils.isEmail; it then runs FeedBackSubmitRunnable on
 * submitThread, starting a new thread only when none is alive. Setup goes through the base class's
 * initContentView. It fills the contact field with the stored user's email when there is one, then
 * focuses that field and forces the keyboard open. Results and messages go through
 * FeedBackHandler.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import com.drabetro.model.ApiResult;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;

/**
 * 反馈界面
 */
public class DrabeTroFeedBack extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * Same object as this; it is set in onCreate and used for the toasts, user lookup and
	 * transitions.
	 */
	Activity activity;

	// 反馈内容输入框
	EditText feedbackEdit;
	// 联系方式输入框
	EditText contactEdit;
	// 登录用户
	UserInfo user;
	/**
	 * Created with the activity as an empty result object for other code to use.
	 */
	ApiResult feedbackModel = new ApiResult();
	Handler messageHandler = new FeedBackHandler(this);
	private TextView titleView;
	// 当前提交反馈的线程
	private Thread submitThread;

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_setting_feedback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了返回按钮
		case R.id.back:
			// The keyboard is hidden using the contact field's token before finishing.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contactEdit.getWindowToken(), 0);
			activity.finish();
			// 应用返回时的过渡动画
			ShareUtils.applyTransition(activity, 1);
			break;

		case R.id.right:
			// 反馈内容不能为空
			if (CommonUtils.isEmptyString(feedbackEdit.getText().toString())) {
				ToastUtils.showLongToastRes(activity, R.string.text_feedbackproblem_tip);
				feedbackEdit.requestFocus();
			} 
			// 联系方式不为空且不是合法邮箱时，反馈方式不能提交
			else {
	            if (!CommonUtils.isEmptyString(contactEdit.getText().toString()) && !CommonUtils.isEmail(contactEdit.getText().toString())) {
					ToastUtils.showLongToastRes(activity, R.string.WrongMailPrompt);
					contactEdit.requestFocus();
				}
				// 反馈内容不为空且联系方式为空或是邮箱时，可以进行提交
				else {
					// 生成线程提交反馈内容
					if (submitThread == null || !submitThread.isAlive()) {
						// A second tap while a submission is still running does not start another
						// thread.
						submitThread = new Thread(new FeedBackSubmitRunnable(this));
						submitThread.start();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.initContentView(savedInstanceState);

		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		Button rightButton = (Button) findViewById(R.id.right);
		TextView backButton = (TextView) findViewById(R.id.back);
		// 设置标题左侧的返回按钮
		ThemeHelper.setIconText(activity, backButton, R.string.text_back);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setText(getString(R.string.text_feedback_btn_submit));

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(R.string.text_feedback_prompt));

		feedbackEdit = (EditText) findViewById(R.id.feedbackproblem);
		// 联系方式输入框
		contactEdit =(EditText) findViewById(R.id.feedbackcontract);

		// 获取登录用户信息
		user = CommonUtils.getUserInfo(activity);

		// 若登录用户资料中包含有邮件地址，则自动填充至对应输入框中
		if (!CommonUtils.isEmptyString(user.getEmail())) {
			// The contact field is prefilled only when the stored user has an email.
			contactEdit.setText(user.getEmail());
		}

		// 焦点默认落在联系方式输入框中
		contactEdit.requestFocus();
		// 打开输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open for the contact field that has just taken focus.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		MyRelativeLayout myLayout= (MyRelativeLayout) findViewById(R.id.myroot);
        myLayout.setActivity(activity);
        // The root layout is given the contact field, not the content field.
        myLayout.setEditText(contactEdit);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

    /**
     * 重载返回按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            // 应用返回时的过渡动画
            ShareUtils.applyTransition(activity, 1);
        }
        // Short-circuit evaluation returns true for the back key without calling super, and passes
        // every other key to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
