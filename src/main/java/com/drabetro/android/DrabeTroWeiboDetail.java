/*
 * Shows one microblog post with its comments in a pull-to-refresh list. onCreate finds the header
 * views and reads "id", "Followers" and "Following" from the launch intent. It then starts a
 * WeiboDetailFetchThread, or posts message 4 to the handler when there is no network or no id. The
 * handler, the fetch thread and the refresh listener each receive this activity, so they share its
 * fields: weibo, weiboComments, the view references and the needRefresh, firstLoad and loading
 * flags. The comment and repost buttons send the same launch intent on to DrabeTroShare, with
 * transmitOrComent set to 2 or 1.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.WeiboAdapter;
import com.drabetro.model.Comment;
import com.drabetro.model.PostCommentList;
import com.drabetro.model.Post;
import com.drabetro.share.QqAuthUtils;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * blog detail activity
 * 
 */
@SuppressLint("HandlerLeak")
public class DrabeTroWeiboDetail extends DrabeTroAbscractActivity implements
		OnClickListener {

	GridView followersGrid;

	Activity activity;
	ListView listView;
	WeiboAdapter commentAdapter;
	Post weibo;
	LinearLayout actionLayout;

	RelativeLayout headerLayout, repostLayout;
	TextView nameText, infoText, actionText, descText, contentView, timeText,
			sourceText, weiboCountText, favoriteText, followText, fansText;

	ImageView headerImage, headerBackground, avatarImage, repostImage;

	GridView pictureGrid;
	View videoLayout, retweetVideoLayout;
	ImageView videoImage;
	TextView retweetContentView, retweetSourceView, retweetRepostCountView,
			retweetCommentCountView, repostCountView, commentCountView;
	GridView retweetPictureGrid;
	PullToRefreshListView pullListView;
	ProgressBar progressBar;
	String weiboId = "";
	PostCommentList userInfo = null;
	int followers = 0, following = 0;
	List<Comment> weiboComments;
	private TextView titleText;
	ImageView refreshButton;
	boolean needRefresh = false, firstLoad = true, loading = true;
	boolean noMoreData = false;

	@Override
	protected int getLayoutId() {
		return R.layout.micro_blog_detail;
	}

	@Override
	public void onClick(View view) {
		// getIntent returns this activity's own Intent, so the extras added below are written into
		// it. Everything it already carries, such as "id", travels to DrabeTroShare along with them.
		Intent intent = getIntent();
		intent.putExtra("shareType", QqAuthUtils.getWeiboType(activity));
		intent.setClass(activity, DrabeTroShare.class);
		switch (view.getId()) {

		case R.id.top_back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.top_comment:
			// weibo starts as null in onCreate, so this button does nothing until the post has
			// been loaded into weibo.
			if (weibo == null)
				break;
			intent.putExtra("weiboid", weibo.getId());
			// The comment button sends 2 and the repost button sends 1, with different default
			// prompt text.
			intent.putExtra("transmitOrComent", 2);
			intent.putExtra("defaultContent", getString(R.string.write_comment));
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;
		case R.id.top_repost:
			if (weibo == null)
				break;
			intent.putExtra("weiboid", weibo.getId());
			intent.putExtra("transmitOrComent", 1);
			intent.putExtra("defaultContent",
					getString(R.string.write_comment_transmited));
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;

		// This repeats the initial load from onCreate, except that it does not check weiboId.
		case R.id.top_reload:
			if (CommonUtils.isNetworkAvailable(activity)) {
				new WeiboDetailFetchThread(this).start();
			} else {
				CommonUtils.sendMessage(handler, 4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Field initialisers run when the activity is constructed, so the handler exists before
	 * onCreate posts to it.
	 */
	Handler handler = new WeiboDetailHandler(this);

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is added, so this comes before
		// the superclass layout setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);

		ActivityTracker.addActivity(this);
		activity = this;
		weibo = null;
		ThemeHelper.applyThemeBackground(activity);
		MyRelativeLayout root = (MyRelativeLayout) findViewById(R.id.root);
		root.setActivity(activity);

		TextView repostButton = (TextView) findViewById(R.id.top_repost);
		repostButton.setOnClickListener(this);

		TextView postButton = (TextView) findViewById(R.id.top_comment);

		ThemeHelper.setIconText(activity, repostButton,
				R.string.icon_weibo_repost);

		ThemeHelper.setIconText(activity, postButton,
				R.string.icon_weibo_comment);
		postButton.setOnClickListener(this);

		// top back
		TextView backButton = (TextView) findViewById(R.id.top_back);
		ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
		backButton.setOnClickListener(this);

		// top title
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText(getString(R.string.tab_weibo_detail));

		progressBar = (ProgressBar) findViewById(R.id.top_refresh);
		progressBar.setVisibility(View.GONE);

		refreshButton = (ImageView) findViewById(R.id.top_reload);
		refreshButton.setVisibility(View.GONE);
		refreshButton.setOnClickListener(this);

		// pull-to-refresh list
		pullListView = (PullToRefreshListView) findViewById(R.id.weibo_pull_refresh_list);
		// The pull-to-load gesture is turned off and scroll loading is turned on; refreshing goes
		// through WeiboDetailRefreshListener, which holds this activity.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		pullListView.setOnRefreshListener(new WeiboDetailRefreshListener(this));

		// Sets the "last updated" label to the current time before any data has been fetched.
		refreshUpdateTime();

		LayoutInflater mInflater = LayoutInflater.from(this);
		// The header is inflated with no parent and added to the list, so it scrolls together with
		// the comments. It is made non-clickable so that it does not react as a list row.
		View header = mInflater.inflate(R.layout.weibo_detail_header, null);
		header.setClickable(false);
		listView.addHeaderView(header);

		// header userinfo
		headerImage = (ImageView) findViewById(R.id.weibo_header_image);
		headerBackground = (ImageView) findViewById(R.id.weibo_header_image_bg);
		nameText = (TextView) findViewById(R.id.weibo_header_name);
		infoText = (TextView) findViewById(R.id.weibo_header_info);
		descText = (TextView) findViewById(R.id.weibo_header_desc);

		followText = (TextView) findViewById(R.id.user_info_text_statuses_count);
		fansText = (TextView) findViewById(R.id.user_info_text_followers_count);
		favoriteText = (TextView) findViewById(R.id.user_info_text_favourites_count);
		weiboCountText = (TextView) findViewById(R.id.user_text_status_count);

		followersGrid = (GridView) findViewById(R.id.weibo_user_info_follower_grid);

		// 头像
		avatarImage = (ImageView) findViewById(R.id.weibo_list_header_image);
		// 头像链接
		headerLayout = (RelativeLayout) findViewById(R.id.weibo_list_header_layout);

		// ACTION
		actionLayout = (LinearLayout) findViewById(R.id.weibo_list_action_layout);
		actionText = (TextView) findViewById(R.id.weibo_list_action_text);

		// REPOST
		repostLayout = (RelativeLayout) findViewById(R.id.weibo_list_repost_layout);
		repostImage = (ImageView) findViewById(R.id.weibo_list_image);

		// PICS
		pictureGrid = (GridView) findViewById(R.id.weibo_list_pic_grid);

		// 状态内容
		contentView = (TextView) findViewById(R.id.weibo_list_status);

		// timeText
		timeText = (TextView) findViewById(R.id.weibo_list_time);
		// sourceText
		sourceText = (TextView) findViewById(R.id.weibo_list_source);
		// 转发数和评论数
		repostCountView = (TextView) findViewById(R.id.weibo_list_reposts);
		commentCountView = (TextView) findViewById(R.id.weibo_list_comments);

		// VIDEO
		videoLayout = findViewById(R.id.weibo_list_video_layout);
		videoImage = (ImageView) findViewById(R.id.weibo_list_video_image);

		// 被转发的微博
		retweetContentView = (TextView) findViewById(R.id.weibo_list_repost_status);
		retweetVideoLayout = findViewById(R.id.weibo_list_repost_video_layout);
		retweetPictureGrid = (GridView) findViewById(R.id.weibo_list_repost_pic_grid);
		retweetSourceView = (TextView) findViewById(R.id.weibo_list_repost_source);
		retweetRepostCountView = (TextView) findViewById(R.id.weibo_list_repost_reposts);
		retweetCommentCountView = (TextView) findViewById(R.id.weibo_list_repost_comments);

		// The list starts empty here, so the code that fills it never has to check for null.
		weiboComments = new ArrayList<Comment>();

		// When the extra is missing or empty, weiboId stays "" and the load condition below fails.
		if (!CommonUtils.isEmptyString(getIntent().getStringExtra("id"))) {
			weiboId = getIntent().getStringExtra("id");
		}
		// A count of 0 is treated the same as a missing extra, so the field keeps its default of
		// 0.
		if (getIntent().getIntExtra("Followers", 0) != 0) {
			followers = getIntent().getIntExtra("Followers", 0);
		}
		if (getIntent().getIntExtra("Following", 0) != 0) {
			following = getIntent().getIntExtra("Following", 0);
		}
		// Loading needs both a network and a non-empty id. If either is missing, message 4 goes to
		// the handler instead.
		if (CommonUtils.isNetworkAvailable(activity)
				&& !CommonUtils.isEmptyString(weiboId)) {
			new WeiboDetailFetchThread(this).start();
		} else {
			CommonUtils.sendMessage(handler, 4);
		}

	}

	@Override
	protected void onResume() {
		// needRefresh is not set in this class. When some other code sets it, returning to this
		// screen starts a programmatic pull refresh.
		if (needRefresh) {
			pullListView.doPullRefreshing(true, 50);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Formats the current time as month, day and time, and shows it as the list's last-updated
	 * label.
	 */
	final void refreshUpdateTime() {

		String updateTime = TimeUtils
				.formatMonthDayTimeMillis(System.currentTimeMillis());
		pullListView.setLastUpdatedLabel(updateTime);
	}

	@SuppressLint("NewApi")
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen with transition 1, the same exit that the top back
		// button uses.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}

		// Key events other than back go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
