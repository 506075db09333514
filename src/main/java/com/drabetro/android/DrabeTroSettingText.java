/*
 * Runs the font-size settings screen: a header with a back button, a hidden right button and a
 * list. initViews builds the header and then posts message 0 to SettingTextHandler, which was
 * constructed with this activity. Both header buttons and the back key finish the screen with the
 * closing transition.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroSettingText extends DrabeTroAbscractActivity implements
		View.OnClickListener {
	ListView listView;
	private TextView titleText;
	Activity activity;
	/**
	 * The handler is created with the activity instance before onCreate; initViews is the only
	 * place in this class that sends to it.
	 */
	private Handler handler = new SettingTextHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.cms_setting_text;
	}

	public void initViews() {
		TextView btnRightBtn = (TextView) findViewById(R.id.header_right_img);
		TextView leftText = (TextView) findViewById(R.id.header_left_text);
		// The right button is hidden here, yet the lines below still set its text and background,
		// and onClick handles it.
		btnRightBtn.setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.header_title_text);
		titleText.setText(getString(R.string.settings_fontsize_title));
		btnRightBtn.setText(getString(R.string.settings_fontsize_btn));
		ThemeHelper.setIconText(activity, leftText, R.string.icon_back);
		btnRightBtn.setBackgroundResource(R.drawable.setting_font_btn_bg);
		leftText.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.settings_top_list);
		((MyRelativeLayout) findViewById(R.id.titleLayout)).setActivity(activity);

		// Message 0 is posted only after listView is assigned.
		CommonUtils.sendMessage(handler, 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_text:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		// Handled the same way as the back text; no click listener is attached to it in this
		// class.
		case R.id.header_right_img:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);

		initViews();
	}

	@Override
	protected void onDestroy() {
		// The tracker entry is removed before super.onDestroy, unlike in the settings screen.
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
