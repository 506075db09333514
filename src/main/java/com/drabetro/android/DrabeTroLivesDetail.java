/*
 * Shows one live item picked by the int extra "contentid". On create it wires up the buttons and
 * touch listeners. It saves a Pagination row for the id if none exists, then starts
 * LivesDetailLoadThread when online; an id of 0 posts message 2 to the handler. The right button,
 * the play button and the cover image all run the same checks before handing the live URL to an
 * external video player. A rightward horizontal swipe on the main layout or the body closes the
 * screen.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.LiveVideoNews;
import com.drabetro.model.Pagination;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

public class DrabeTroLivesDetail extends DrabeTroAbscractActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * 0 means no id was passed.
	 */
	int contentId = 0;
	/**
	 * Non-null from the start, so a play request made before any detail loads does not dereference
	 * null.
	 */
	LiveVideoNews liveDetail = new LiveVideoNews();
	ImageView coverImage;
	TextView titleView, descView;
	/**
	 * One reused toast; setText replaces its text so repeated taps show one toast instead of
	 * piling up new ones.
	 */
	Toast toast;
	TextView timeView;
	private float lastTouchX, lastTouchY;
	long touchDownTime;
	float touchDownX;
	Handler handler = new LivesDetailHandler(this);
	private Button followButton;
	private boolean isMoving = false;
	private Activity activity;

	private boolean isMovingBeyondSlop(MotionEvent event) {
		// Sticky within a gesture: once true it stays true until ACTION_DOWN resets it. For
		// example, down at x=100 and a move to x=111 gives 11, which is over 10, so it is true;
		// moving back to x=100 keeps it true.
		if (isMoving || Math.abs(event.getX() - lastTouchX) > 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks run in order: network (toast), then live state (dialog), then a non-empty URL (dialog
	 * with a different hint). The first one that fails stops the call.
	 */
	private void playVideo() {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			toast.setText(R.string.no_network);
			toast.show();
			return;
		}

		if (!liveDetail.isPlaying()) {
			CommonUtils.showAlertDialog(activity, getString(R.string.lives_closed_2), activity.getString(R.string.lives_closed_2_hint));
			return;
		}

		if (CommonUtils.isEmptyString(liveDetail.getLiveUrl())) {
			CommonUtils.showAlertDialog(activity, getString(R.string.lives_closed_2), activity.getString(R.string.lives_closed_1_hint));
			return;
		} else {
			Uri uri = Uri.parse(liveDetail.getLiveUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setType clears the data URI, so the later setDataAndType is what leaves both the URI
			// and the type set.
			intent.setType("video/*");
			intent.setDataAndType(uri, "video/*");
			startActivity(intent);
			ShareUtils.applyTransition(activity,0);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lives_detail_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lives_rtn:
			finish();
			ShareUtils.applyTransition(activity,1);
			break;
		case R.id.btn_news_right:
			playVideo();
			break;
		case R.id.lives_play_btn:
			playVideo();
			break;
		case R.id.lives_img_cover:
			// Repeats the playVideo checks inline, with the URL logged first.
			CommonUtils.logMessage(liveDetail.getLiveUrl());
			if (!CommonUtils.isNetworkAvailable(activity)) {
				toast.setText(R.string.no_network);
				toast.show();
				return;
			}

			if (!liveDetail.isPlaying()) {
				CommonUtils.showAlertDialog(activity, getString(R.string.lives_closed_2), activity.getString(R.string.lives_closed_2_hint));
				return;
			}

			if (CommonUtils.isEmptyString(liveDetail.getLiveUrl())) {
				CommonUtils.showAlertDialog(activity, getString(R.string.lives_closed_2), activity.getString(R.string.lives_closed_1_hint));
				return;
			} else {
				Uri uri = Uri.parse(liveDetail.getLiveUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setType("video/*");
				intent.setDataAndType(uri, "video/*");
				startActivity(intent);
				ShareUtils.applyTransition(activity,0);
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		followButton = (Button) findViewById(R.id.btn_news_right);
		followButton.setOnClickListener(this);
		followButton.setText(getString(R.string.lives_job_size_4));
		TextView btnRtn = (TextView) findViewById(R.id.btn_lives_rtn);
		btnRtn.setOnClickListener(this);
		RelativeLayout layout_main = (RelativeLayout) findViewById(R.id.lives_main_part);
		ThemeHelper.setIconText(activity, btnRtn, R.string.icon_back);
		TextView titleName = (TextView) findViewById(R.id.lives_title_content);
		titleName.setText(getString(R.string.live_detail_label));
		// Registered on both the main layout and the body so the swipe works over either.
		layout_main.setOnTouchListener(this);
		findViewById(R.id.list_body_part).setOnTouchListener(this);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		((ImageButton) findViewById(R.id.lives_play_btn)).setOnClickListener(this);
		coverImage = (ImageView) findViewById(R.id.lives_img_cover);
		coverImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.lives_title);
		descView = (TextView) findViewById(R.id.lives_content_summary);
		timeView = (TextView) findViewById(R.id.lives_content_time);

		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", 0);
		}

		if (contentId != 0) {
			// Stores contentId as the page with count 0 and page size 1. The existence check keeps
			// each id to one row.
			Pagination page = new Pagination();
			page.setPage(contentId);
			page.setCount(0);
			page.setPageSize(1);

			NewsDealDBHelper db = new NewsDealDBHelper(this);
			if (!db.existsByContentId(contentId)) {
				db.saveNewsDeal(page);
			}
			db.close();
			// When offline, no load starts and no message is posted, so the views stay as built.
			if (CommonUtils.isNetworkAvailable(activity)) {
				new LivesDetailLoadThread(this, contentId).start();
			}
		} else {
			CommonUtils.sendMessage(handler, 2);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		ShareSDK.stopSDK(activity);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity,1);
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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The base result is returned unless a closing swipe sets it to true.
		boolean result = super.onTouchEvent(event);
		final int action = event.getAction();
		// ACTION_MASK strips pointer-index bits so multi-touch variants match these cases.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// Logs the previous gesture's value before it is overwritten.
			CommonUtils.logMessage("lastTouchX" + lastTouchX);
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			touchDownX = event.getX();
			touchDownTime = event.getEventTime();
			isMoving = false;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			isMoving = isMovingBeyondSlop(event);
			break;
		}
		case MotionEvent.ACTION_UP: {
			float touchUpX = event.getX();
			long lastTouchTime = event.getEventTime();
			float distance = Math.abs(touchDownX - touchUpX);
			// lastTouchY is set only on ACTION_DOWN, so this is the vertical distance from the
			// press. For example, down at (50,300) and up at (300,350) gives a distance of 250 and
			// a yDistance of 50, so the screen closes. The logged time plays no part in the
			// decision.
			float yDistance = Math.abs(lastTouchY - event.getY());
			CommonUtils.logMessage("Touch Event========Distance: " + distance + "px" + " Time: " + (lastTouchTime - touchDownTime) + "ms");

			// a horizontal swipe to the right closes the screen
			if (touchDownX < touchUpX && distance > 200 && yDistance < 100) {
				finish();
				ShareUtils.applyTransition(activity,1);
				result = true;
			}
			break;
		}
		}
		return result;
	}
}
