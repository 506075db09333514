/*
 * Activity detail screen that reads a content id from the "contentid" intent extra and records the
 * item as read in the local database. If there is an id and a network connection, it starts
 * ActionDetailLoadThread; otherwise it posts message 4 to its handler. The two click paths, share
 * and sign-up, both work from actionInfo and show an "article not loaded" toast while it is empty.
 * Sign-up passes the event's id, signed count, topic, title and sign window to
 * DrabeTroActionSignUpDetail. Analytics pause and resume are reported through MobclickAgent, and
 * the screen is registered with ActivityTracker while it is alive.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.Pagination;
import com.drabetro.model.SignActivity;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动详情：封面、地点、起止时间、报名人数与介绍，报名期内可进入报名表单
 */
public class DrabeTroActionDetail extends DrabeTroAbscractActivity implements View.OnClickListener {

	Activity activity;
	/**
	 * Zero means no id was supplied, and the screen then neither marks anything read nor starts a
	 * load.
	 */
	int contentId = 0;
	/**
	 * The share and sign-up clicks read this and refuse to act while it is empty.
	 */
	SignActivity actionInfo;
	/**
	 * Receives both the loader's results and the message 4 posted when loading cannot start.
	 */
	Handler handler = new DetailHandler(this);

	ImageView coverImage;
	TextView hintView;
	LinearLayout signUpLayout;
	/**
	 * When true, the sign-up button shows the signup_has_ended dialog instead of opening the form.
	 */
	boolean signedUp = false;

	/**
	 * Bound to the action_title view, whatever its name suggests.
	 */
	TextView priceView;  //活动标题
	/**
	 * Bound to the jion_total view.
	 */
	TextView titleView;  //已报名人数
	TextView timeView;   //发布时间
	TextView placeView;
	TextView startTimeView;
	TextView endTimeView;
	TextView signCountView; //名额
	WebView descWebView;
	LinearLayout addressView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_action_detail;
	}

	private void loadActionData() {
		// A missing id and a missing network take the same path, so both end as message 4.
		if (contentId != 0 && CommonUtils.isNetworkAvailable(activity)) {
			new ActionDetailLoadThread(this).start();
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class sets the layout here, so every findViewById below depends on this call
		// running first.
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);

		TextView backButton = (TextView) findViewById(R.id.topbar_btn_back);
		ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
		backButton.setOnClickListener(this);
		TextView shareButton = (TextView) findViewById(R.id.topbar_btn_share);
		ThemeHelper.setIconText(activity, shareButton, R.string.icon_share);
		shareButton.setOnClickListener(this);
		TextView topTitle = (TextView) findViewById(R.id.topbar_text);
		topTitle.setText(getString(R.string.title_action_detail));

		coverImage = (ImageView) findViewById(R.id.action_image);
		priceView = (TextView) findViewById(R.id.action_title);
		titleView = (TextView) findViewById(R.id.jion_total);
		timeView = (TextView) findViewById(R.id.action_time);
		placeView = (TextView) findViewById(R.id.action_adress_detail);
		addressView = (LinearLayout) findViewById(R.id.action_address_layout);
		startTimeView = (TextView) findViewById(R.id.action_start_time);
		endTimeView = (TextView) findViewById(R.id.action_end_time);
		signCountView = (TextView) findViewById(R.id.number_text);
		hintView = (TextView) findViewById(R.id.action_sign_hint);
		signUpLayout = (LinearLayout) findViewById(R.id.action_sign_up_layout);
		findViewById(R.id.action_sign_up_btn).setOnClickListener(this);
		ThemeHelper.applySecondaryBackground(activity, R.id.action_sign_up_btn);
		descWebView = (WebView) findViewById(R.id.action_wb);
		// The description page is shown with JavaScript turned off.
		descWebView.getSettings().setJavaScriptEnabled(false);

		// The hint and the sign-up area start hidden.
		hintView.setVisibility(View.GONE);
		signUpLayout.setVisibility(View.GONE);

		if (getIntent().getIntExtra("contentid", 0) != 0) {
			// Left at 0 when the extra is absent, which skips the read-marking and makes
			// loadActionData post message 4.
			contentId = getIntent().getIntExtra("contentid", 0);
		}

		if (contentId != 0) {
			// 标记为已读
			Pagination news = new Pagination();
			news.setPage(contentId);
			news.setCount(0);
			news.setPageSize(1);
			NewsDealDBHelper dbHelper = new NewsDealDBHelper(this);
			// Saving only when no record exists keeps repeated visits from adding duplicate rows.
			if (!dbHelper.existsByContentId(contentId)) {
				dbHelper.saveNewsDeal(news);
			}
			// The helper is created for this single check and closed straight away.
			dbHelper.close();
		}
		loadActionData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_btn_back:
			activity.finish();
			// Transition 1 plays when leaving a screen; transition 0 plays when opening the
			// sign-up form.
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.topbar_btn_share:
			if (!CommonUtils.isEmptyValue(actionInfo)) {
				String shareText = actionInfo.getTitle() + "###" + actionInfo.getShareUrl() + "###" + actionInfo.getSummary();
				CommonUtils.shareContent(activity, false, null, shareText, actionInfo.getShareUrl(), actionInfo.getThumb(), actionInfo.getTitle());
			} else {
				ToastUtils.showLongToastRes(activity, R.string.article_not_load);
			}
			break;
		case R.id.action_sign_up_btn:
			if (CommonUtils.isEmptyValue(actionInfo)) {
				ToastUtils.showLongToastRes(activity, R.string.article_not_load);
				break;
			}
			// Seconds, to match getSignStart; with signStart 1000 and now 900, the "not open"
			// dialog is shown.
			long now = System.currentTimeMillis() / 1000;
			if (signedUp) {
				CommonUtils.showAlertDialog(activity, getString(R.string.sign_up), getString(R.string.signup_has_ended));
				break;
			}
			// A signStart of 0 means there is no opening time, so the form opens at once.
			if (actionInfo.getSignStart() != 0 && now < actionInfo.getSignStart()) {
				CommonUtils.showAlertDialog(activity, getString(R.string.sign_up), getString(R.string.signup_hint_unopen));
				break;
			}
			Intent intent = new Intent(activity, DrabeTroActionSignUpDetail.class);
			intent.putExtra("contentid", contentId);
			intent.putExtra("Total", actionInfo.getSigned());
			intent.putExtra("Topicid", actionInfo.getTopicId());
			intent.putExtra("Title", actionInfo.getTitle());
			intent.putExtra("Signstart", actionInfo.getSignStart());
			intent.putExtra("Signend", actionInfo.getSignEnd());
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gets the same exit transition as the top-bar back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
