/*
 * Shows the Cyan comments for one topic and lets the user like, reply to and post comments.
 * onCreate wires the views, reads the topicid extra and asks the SDK to load the topic.
 * TopicLoadListener then stores cyanTopicId and sends message 7, whose refreshData starts a pull
 * refresh that PullRefreshListener turns into a CommentLoadTask. The package-private fields are
 * state shared with CommentHandler and the listener classes, and most UI updates from callbacks go
 * through the handler. Posting runs from the send button, through an optional platform login in
 * loginAndSubmit, to handler message 18.
 */
package com.drabetro.android.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.drabetro.adapter.MessageListAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroAbscractActivity;
import com.drabetro.model.AppConfig;
import com.drabetro.d.comment.Comment;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.FooterLoadingLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.mob.tools.utils.R;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrabeTroCyComment extends DrabeTroAbscractActivity implements
		View.OnClickListener, PlatformActionListener {
	View emptyView;
	LoadingView loadingHelper;
	private TextView cancelView;
	/**
	 * Page counter. TopicLoadListener resets it to 1, and CommentHandler case 0 rebuilds the
	 * adapter only on page 1.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * Backing list shared with the adapter. onCreate replaces it with a fresh list before building
	 * the adapter, and its size drives both empty-state helpers.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	MessageListAdapter adapter;
	/**
	 * App-side topic id taken from the topicid extra. A value of 0 means it is missing, and the
	 * screen closes.
	 */
	int topicId;
	/**
	 * Topic id returned by the SDK's topic load. Like and submit requests use this id, not
	 * topicId.
	 */
	long cyanTopicId;
	// 评论id值
	long replyToCommentId = 0;
	// 0 为匿名发表，1 为登录后发表
	int isAnonymous = 0;
	private GridView optionGrid;
	View optionMask;
	View normalBar;
	View inputBar;
	/**
	 * Set by PullRefreshListener: true for pull-down, false for pull-up.
	 */
	boolean isRefresh = true;
	// 是否有更多数据
	boolean hasMoreData = true;
	EditText inputEditText;
	View progressView;
	Activity activity;
	ListView listView;
	AppConfig appConfig;
	PullToRefreshListView refreshListView;
	private EditText commentEditText;
	SharePopup actionPopup;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity.
	 */
	Handler handler = new CommentHandler(this);
	CyanSdk cyanSdk;
	Toast toast;
	AdapterView.OnItemClickListener optionItemClickListener = new OptionItemClickListener(
			this);

	@Override
	protected int getLayoutId() {
		return com.drabetro.android.R.layout.activity_home_cy_comments;
	}

	public void setCommentEditText(EditText editText) {
		this.commentEditText = editText;
	}

	/**
	 * Submits as the given platform user. If the SDK already holds an account with the same refer
	 * id and nickname, it submits straight away with isAnonymous 1. Otherwise it sets a new
	 * account, and LoginCallback submits once that succeeds. An account that isEmptyValue reports
	 * as empty always takes the login branch.
	 */
	public void loginAndSubmit(String isvReferId, String nickname) {
		AccountInfo account = cyanSdk.getAccountInfo();
		// 判断是否已经登录
		if (!CommonUtils.isEmptyValue(account)
				&& isvReferId.equals(account.isv_refer_id)
				&& nickname.equals(account.nickname)) {
			isAnonymous=1;
			CommonUtils.sendMessage(handler, 18);
		} else {
			// 登录
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.isv_refer_id = isvReferId;
			accountInfo.nickname = nickname;
			cyanSdk.setAccountInfo(accountInfo, new LoginCallback(this));
		}
	}

	public EditText getCommentEditText() {

		return commentEditText;
	}

	/**
	 * Keeps only Tencent Weibo, Sina Weibo and QQ from the configured platforms. It returns null
	 * when no platforms are configured and an empty list when none of those three are present, and
	 * the send button checks for both.
	 */
	public List<Platform> getSharePlatforms() {
		List<Platform> list = new ArrayList<Platform>();
		Platform[] platforms = DrabeTro.getSharePlatforms();
		if (CommonUtils.isEmptyValue(platforms) || platforms.length == 0) {
			return null;
		}
		for (Platform platform : platforms) {
			if (TencentWeibo.NAME.equals(platform.getName())
					|| SinaWeibo.NAME.equals(platform.getName())
					|| QQ.NAME.equals(platform.getName())) {
				list.add(platform);
			}
		}
		return list;
	}

	/**
	 * Looks up a drawable id named logo_ plus the platform name through R.getBitmapRes and decodes
	 * it. A null platform or name returns null.
	 */
	Bitmap loadPlatformLogo(Platform platform) {
		Bitmap bitmap = null;
		if (platform != null && platform.getName() != null) {
			int bitmapRes = 0;
			String logoName = "logo_" + platform.getName();
			bitmapRes = R.getBitmapRes(activity, logoName);
			bitmap = BitmapFactory.decodeResource(getResources(), bitmapRes);
		}
		return bitmap;
	}

	/**
	 * Resolves a string resource named after the platform. A null platform or name yields an empty
	 * string.
	 */
	final String getPlatformLabel(Platform platform) {
		String format = "";
		if (platform == null) {
			return format;
		}
		if (platform.getName() == null) {
			return format;
		}
		int res = R.getStringRes(activity, platform.getName());
		format = activity.getString(res);
		return format;
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		System.out.println(platform.getDb().getUserId());
		System.out.println(platform.getDb().getUserName());
	}

	/**
	 * Handles the screen's buttons. Back closes with the exit transition; the empty view and the
	 * input bar open the input row for a new comment; the bottom cancel button clears it; send
	 * validates the text and then posts.
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case com.drabetro.android.R.id.cancel_btn:
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case com.drabetro.android.R.id.comment_blank_imageBtn:
			// When offline, a tap only shows the no-network message through code 2. Otherwise the
			// input bar opens with replyToCommentId reset, so the text is posted as a new comment.
			if (!CommonUtils.isNetworkAvailable(activity)) {
				CommonUtils.sendMessage(handler, 2);
			} else {
				normalBar.setVisibility(View.GONE);
				inputBar.setVisibility(View.VISIBLE);
				replyToCommentId = 0;
				inputEditText.requestFocus();
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
			}
			break;
		case com.drabetro.android.R.id.comment_bottom_cancel_btn:
			normalBar.setVisibility(View.VISIBLE);
			inputBar.setVisibility(View.GONE);
			inputEditText.setText("");
			break;
		case com.drabetro.android.R.id.pop_comment_layout:
			optionMask.setVisibility(View.GONE);
			break;
		case com.drabetro.android.R.id.cancel_pop:
			optionMask.setVisibility(View.GONE);
			break;
		case com.drabetro.android.R.id.input_comment_edit:
			normalBar.setVisibility(View.GONE);
			inputBar.setVisibility(View.VISIBLE);
			inputEditText.requestFocus();
			// 记录要回复的评论的id值
			replyToCommentId = 0;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
			break;
		case com.drabetro.android.R.id.comment_bottom_send_btn:
			String content = inputEditText.getText().toString();
			// Blank or whitespace-only text is refused here, with a toast and focus returned to
			// the box, before any SDK call.
			if (content == null || content.trim().equals("")) {
				ToastUtils.showToastRes(activity, com.drabetro.android.R.string.CommentContentNotNull);
				inputEditText.requestFocus();
			} else {
				// When the app config requires login (commentLogin 1) and share platforms exist,
				// the keyboard is hidden and the platform grid is shown; picking a platform ends
				// in onComplete. When login is not required or no platforms exist, the comment is
				// posted anonymously through code 18.
				if (appConfig.getCommentLogin() == 1) {
					List<Platform> platforms = getSharePlatforms();
					if (!CommonUtils.isEmptyValue(platforms)
							&& platforms.size() != 0) {
						imm.hideSoftInputFromWindow(
								inputEditText.getWindowToken(), 0);
						optionMask.setVisibility(View.VISIBLE);
						optionGrid.setAdapter(new PlatformAdapter(this,
								platforms));
						optionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
					} else {
						isAnonymous=0;
						CommonUtils.sendMessage(handler, 18);
					}
				} else {
					isAnonymous=0;
					CommonUtils.sendMessage(handler, 18);
				}
			}
			break;
		case com.drabetro.android.R.id.re_content_with_imageView:
			refreshData();
			break;
		}
	}

	/**
	 * After a platform authorisation completes, closes the platform grid and logs in to Cyan with
	 * the platform's user id and name, each turned into a string.
	 */
	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> hashMap) {
		System.out.println(platform.getDb().getUserId());
		System.out.println(platform.getDb().getUserName());
		optionMask.setVisibility(View.GONE);
		loginAndSubmit(platform.getDb().getUserId() + "",
				platform.getDb().getUserName() + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view exists, so this call runs
		// ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		appConfig = CommonUtils.getAppVersionInfo(activity);
		// 获取应用窗口大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ActivityTracker.addActivity(this);
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// The action popup is half the screen width, for example 540 px on a 1080 px display. Its
		// two items map to indexes 0 (like) and 1 (reply) in OptionItemClickListener.
		actionPopup = new SharePopup(activity, dm.widthPixels * 1 / 2);
		actionPopup.addItems(new String[] { "顶", "回复" });
		actionPopup.setOnItemClickListener(optionItemClickListener);
		View bar = findViewById(com.drabetro.android.R.id.input_comment_edit);
		bar.setOnClickListener(this);
		MyRelativeLayout myRelativeLayout = (MyRelativeLayout) findViewById(com.drabetro.android.R.id.all_layout);
		myRelativeLayout.setActivity(activity);
		// 没有数据
		emptyView = findViewById(com.drabetro.android.R.id.comment_blank_imageBtn);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(this);
		TextView titleTextView = (TextView) findViewById(com.drabetro.android.R.id.title_tv);
		titleTextView.setText(getString(com.drabetro.android.R.string.CommentsList));
		TextView rightTextView = (TextView) findViewById(com.drabetro.android.R.id.send_btn);
		TextView backTextView = (TextView) findViewById(com.drabetro.android.R.id.cancel_btn);
		rightTextView.setVisibility(View.GONE);
		ThemeHelper.setIconText(activity, backTextView,
				com.drabetro.android.R.string.txicon_goback_btn);
		backTextView.setOnClickListener(this);
		// 输入框
		inputBar = findViewById(com.drabetro.android.R.id.bottom_comment_layout);
		// 默认底部栏
		normalBar = findViewById(com.drabetro.android.R.id.input_comment_edit_layout);
		TextView clearEditTextView = (TextView) findViewById(com.drabetro.android.R.id.comment_bottom_cancel_btn);
		ThemeHelper.setIconLabel(activity, clearEditTextView,
				com.drabetro.android.R.string.txicon_comment_cancel);
		clearEditTextView.setOnClickListener(this);
		TextView submitEditTextView = (TextView) findViewById(com.drabetro.android.R.id.comment_bottom_send_btn);
		ThemeHelper.setIconLabel(activity, submitEditTextView,
				com.drabetro.android.R.string.txicon_comment_sure);
		submitEditTextView.setOnClickListener(this);
		inputEditText = (EditText) findViewById(com.drabetro.android.R.id.comment_bottom_Content);
		setCommentEditText(inputEditText);
		myRelativeLayout.setEditText(inputEditText);
		// option 分享平台
		optionMask = findViewById(com.drabetro.android.R.id.pop_comment_layout);
		optionMask.setVisibility(View.GONE);
		optionGrid = (GridView) findViewById(com.drabetro.android.R.id.pop_comment_gridview);
		cancelView = (TextView) findViewById(com.drabetro.android.R.id.cancel_pop);
		optionMask.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// 发表的进度
		progressView = findViewById(com.drabetro.android.R.id.loading_progressBar);
		// 数据加载进度
		loadingHelper = new LoadingView(activity, this);
		loadingHelper.showLoading();
		refreshListView = (PullToRefreshListView) findViewById(com.drabetro.android.R.id.lv_item_news);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(com.drabetro.android.R.drawable.news_list_line));
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
		updateRefreshTime();
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		topicId = getIntent().getIntExtra("topicid", 0);
		// A missing topicid extra reads as 0, and the screen closes before any SDK setup.
		if (topicId == 0) {
			ToastUtils.showToastText(activity, "数据有误，无法评论");
			finish();
			ShareUtils.applyTransition(activity, 1);
			return;
		}
		// 声明存放评论的集合
		comments = new ArrayList<Comment>();
		adapter = new MessageListAdapter(activity, activity, comments, topicId);
		listView.setAdapter(adapter);
		// The SDK is registered with the app config before getInstance and before loadTopic. The
		// loadTopic response arrives in TopicLoadListener.
		CommonUtils.registerCyanSdk(activity, appConfig);
		cyanSdk = CyanSdk.getInstance(this);
		String title = getIntent().getStringExtra("title");
		// 文章标题
		cyanSdk.loadTopic(topicId + "", " ", title, "", pageSize,
				1, "", 1, 10,
				new TopicLoadListener(this));
	}

	/**
	 * Shows the loading view and asks the list to start a pull refresh. When offline it sends code
	 * 22 instead, which closes both refresh states.
	 */
	final void refreshData() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			loadingHelper.showLoading();
			refreshListView.doPullRefreshing(true, 50);
		} else {
			CommonUtils.sendMessage(handler, 22);
		}
	}

	final void updateRefreshTime() {
		String refreshTime = TimeUtils
				.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(refreshTime);
	}

	/**
	 * Used after a load or an offline attempt. The empty view stays hidden; with comments present
	 * the loading view is hidden, and with none it is set to loading.
	 */
	final void updateEmptyStateWithData() {
		emptyView.setVisibility(View.GONE);
		if (comments.size() > 0) {
			loadingHelper.hide();
		} else {
			loadingHelper.setLoading(true);
		}
	}

	/**
	 * Used after a list change. It hides the loading view and shows the empty view only when
	 * comments is empty, also blanking the footer hint so no load-more text shows under it.
	 */
	final void updateEmptyView() {
		loadingHelper.hide();
		if (comments.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			FooterLoadingLayout footer = (FooterLoadingLayout) refreshListView
					.getFooterLoadingLayout();
			footer.getmHintView().setText(" ");
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from ActivityTracker, matching the addActivity call in onCreate.
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable throwable) {
		System.out.println(platform.getDb().getUserId());
		System.out.println(platform.getDb().getUserName());
	}

	/**
	 * Back closes the screen with the same exit transition as the back button and consumes the
	 * key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
