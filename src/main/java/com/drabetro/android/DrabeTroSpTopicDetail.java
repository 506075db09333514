/*
 * Detail screen for one special topic: an ExpandableListView whose header holds a cover image and
 * a summary. The data is loaded by a LoadTopicDetailRunnable on a new thread started at the end of
 * onCreate, and results reach the screen's fields and the SpTopicDetailHandler. The title bar
 * offers back and share. Sharing is allowed only once loadState is non-zero and topicDetail has a
 * share URL.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.adapter.TopicDetailAdapter;
import com.drabetro.model.CategoryGroup;
import com.drabetro.model.NewsItem;
import com.drabetro.model.SpecialDetail;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroSpTopicDetail extends DrabeTroAbscractActivity implements
		OnClickListener {
	Activity activity;
	TextView titleView;
	SpecialDetail topicDetail;
	Handler handler = new SpTopicDetailHandler(this);
	ExpandableListView expandableList;
	ImageView coverImage;
	TextView summaryView;
	/**
	 * Starts at 0; sharing is refused while it stays 0.
	 */
	int loadState = 0;
	List<CategoryGroup> groups = new ArrayList<CategoryGroup>();
	boolean isLoaded = false;
	ArrayList<String> groupTitles = new ArrayList<String>();
	ArrayList<ArrayList<NewsItem>> childItems = new ArrayList<ArrayList<NewsItem>>();

	TopicDetailAdapter detailAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_sp_topic_detail;
	}

	@Override
	public void onClick(View v) {
		// Falls back to a single space when topicDetail or one of its getters throws; otherwise
		// title, share URL and description are joined with "###", so "T", "u" and "d" give
		// "T###u###d".
		String content = " ";
		try {
			content = topicDetail.getTitle() + "###"
					+ topicDetail.getShareUrl() + "###"
					+ topicDetail.getDescription();
		} catch (Exception e) {
		}
		switch (v.getId()) {
		case R.id.left_return_title:
			activity.finish();
            ShareUtils.applyTransition(activity,1);
			break;
		case R.id.right_return_title:
			// Sharing needs a non-zero loadState, a topicDetail and a non-empty share URL;
			// otherwise a no-content toast is shown.
			if (loadState != 0
					&& !CommonUtils.isEmptyValue(topicDetail)
					&& !CommonUtils.isEmptyString(topicDetail
							.getShareUrl())) {
                CommonUtils.shareContent(activity,false,null, content,topicDetail.getShareUrl(),topicDetail.getThumb(),topicDetail.getTitle());
			} else {
				ToastUtils.showLongToastRes(activity,
						R.string.container_no_content);

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// initContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		MyRelativeLayout container = (MyRelativeLayout) findViewById(R.id.main_container);
		container.setActivity(activity);
		titleView = (TextView) findViewById(R.id.subject_view_chosen);
		TextView rightView = (TextView) findViewById(R.id.right_return_title);
		TextView leftView = (TextView) findViewById(R.id.left_return_title);
		ThemeHelper.setIconText(activity, rightView, R.string.share_icon);
		rightView.setOnClickListener(this);
		ThemeHelper.setIconText(activity, leftView, R.string.left_return_icon);
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		expandableList = (ExpandableListView) findViewById(R.id.sp_detail_list);
		View headersView = LayoutInflater.from(activity).inflate(
				R.layout.sp_detail_header, null);
		coverImage = (ImageView) headersView.findViewById(R.id.sp_big_image);
		coverImage.setScaleType(ScaleType.FIT_XY);
		coverImage.setVisibility(View.GONE);
		// A null indicator removes the default expand/collapse arrow from group rows.
		expandableList.setGroupIndicator(null);
		summaryView = (TextView) headersView.findViewById(R.id.sp_summary_desc);
		// The cover spans the full screen width and is half as tall, so a width of 1080 gives a
		// height of 540; it starts hidden.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DrabeTro.screenWidth, DrabeTro.screenWidth * 1 / 2);
		coverImage.setLayoutParams(layoutParams);
		// The header carrying the cover and summary scrolls as the list's first row.
		expandableList.addHeaderView(headersView);
		// Detail loading runs off the main thread and starts only after every view field has been
		// assigned.
		new Thread(new LoadTopicDetailRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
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
	public void onStart() {
		super.onStart();
	}
}
