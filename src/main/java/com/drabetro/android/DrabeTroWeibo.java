/*
 * Shows a pull-to-refresh list of weibo posts under a fixed account header. The right title button
 * acts as a refresh, bind or share control, depending on its current text and on the platform read
 * from QqAuthUtils. loadWeibo starts a WeiboFetcher thread when online and keeps the button
 * unclickable meanwhile; screen updates come back through the handler as numbered messages.
 * Sharing goes to a QQ task thread or a Sina path that either sends stored share params directly
 * or calls ShareHelper.shareContent. onResume shows a bound account, or starts a QqWeiboLoader
 * thread when needsBind is set and nothing is bound.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.adapter.WeiboListAdapter;
import com.drabetro.model.AppConfig;
import com.drabetro.model.CommentList;
import com.drabetro.model.Post;
import com.drabetro.model.ShareAppConfig;
import com.drabetro.model.WeiboUser;
import com.drabetro.share.QqAuthUtils;
import com.drabetro.share.ShareHelper;
import com.drabetro.share.ShareManager;
import com.drabetro.share.ShareParams;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroWeibo extends DrabeTroAbscractActivity implements View.OnClickListener {

	private TextView titleView;
	TextView userNameView;
	TextView contentView;
	TextView timeView;
	ImageView iconView;
	Button shareButton;
	ListView listView;
	WeiboListAdapter weiboAdapter;
	Activity activity;
	PullToRefreshListView pullListView;
	ProgressBar progressBar;
	CommentList userInfo = null;
	/**
	 * Read once in onCreate; "qq" and "sina" choose the share path in onClick, and any other value
	 * shows a login notice.
	 */
	String platform;
	int pageIndex = 0;
	int totalPages = 0;
	WeiboUser shareInfo = null;
	String nextCursor = "";

	List<Post> weiboList;
	boolean isFirstPage = true;
	/**
	 * Checked in onResume; when true and no account is bound, a QqWeiboLoader thread starts.
	 */
	boolean needsBind = false;
	/**
	 * Taken from the "isTab" extra; it controls the left button and the double-press exit.
	 */
	boolean isTabLaunch = false;
	boolean isSinaEnabled = true;
	boolean isRefreshing = true;

	Handler handler = new WeiboHandler(this);
	private long lastBackPressTime = 0;

	/**
	 * Online, the button stays unclickable while the fetcher runs; offline, it stays clickable and
	 * message 4 is sent.
	 */
	private void loadWeibo() {
		if (CommonUtils.isNetworkAvailable(DrabeTroWeibo.this)) {
			shareButton.setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
			new WeiboFetcher(this).start();
		} else {
			shareButton.setClickable(true);
			CommonUtils.sendMessage(handler, 4);
		}
	}

	final void updateRefreshTime() {
		String time = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		pullListView.setLastUpdatedLabel(time);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weibo;
	}

	/**
	 * Returns false when either the app key or the app secret of the platform found in the config
	 * is empty.
	 */
	public boolean hasValidAccount(AppConfig config, String type) {
		ShareAppConfig shareConfig = AppConfig.findPlatform(config, type);
		if (CommonUtils.isEmptyString(shareConfig.getAppKey()) || CommonUtils.isEmptyString(shareConfig.getAppSecret())) {
			return false;
		}
		return true;
	}

	/**
	 * A bound account shows the bound label and disables the button; otherwise the bind label is
	 * shown and the button can be clicked.
	 */
	public void refreshShareButton() {
		shareButton.setVisibility(View.VISIBLE);
		if (QqAuthUtils.isWeiboBound(activity)) {
			shareButton.setText(getString(R.string.share_account_bound));
			shareButton.setClickable(false);
		} else {
			shareButton.setClickable(true);
			shareButton.setText(getString(R.string.share_account_bind));
		}
	}

	/**
	 * Same 2000 ms window as elsewhere: a press within 2000 ms of the last toast finishes; a later
	 * one shows the toast again.
	 */
	public void exitOnDoubleBack() {
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.exit_msg);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_textview:
			if (isTabLaunch && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggle();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		case R.id.layout_right_textview:
			// The network check comes first, so offline clicks never reach refresh or share.
			if (!CommonUtils.isNetworkAvailable(DrabeTroWeibo.this)) {
				CommonUtils.sendMessage(handler, 4);
				return;
			}
			// The button still reads the refresh label that onCreate sets, so this click reloads
			// the list instead of sharing.
			if (getString(R.string.refresh_label).equals(shareButton.getText().toString()))
				loadWeibo();
			else if ("qq".equals(platform)) {
				Thread thread = new Thread(new QqWeiboShareTask(this));
				thread.start();
			} else if ("sina".equals(platform)) {
				// The weibo client is created only when ShareHelper reports it still needs setup.
				if (ShareHelper.needsInit()) {
					ShareHelper.initWeiboClient(this);
				}
				ShareParams shareParams = ShareManager.getInstance(this).getShareParams();
				// With stored share params, it shares at once behind a cancelable spinner kept in
				// the static ShareHelper.progressDialog, on its own thread; without them,
				// ShareHelper.shareContent is called with shareInfo's id and the handler.
				if (shareParams != null) {
					// 直接分享
					ShareHelper.progressDialog = new ProgressDialog(this);
					ShareHelper.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					ShareHelper.progressDialog.setMessage(getString(R.string.share_sending));
					ShareHelper.progressDialog.setCancelable(true);
					ShareHelper.progressDialog.show();
					new SinaWeiboShareThread(this, shareParams).start();
				} else
					ShareHelper.shareContent(activity, "", 10, shareInfo.getId(), handler);
			} else
				ToastUtils.showLongToastRes(activity, R.string.share_login_notice);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android needs the window feature requested before the content view is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = DrabeTroWeibo.this;
		ThemeHelper.applyThemeBackground(activity);
		// 分享按钮
		shareButton = (Button) findViewById(R.id.layout_right_textview);
		// Starts with the refresh label, so the first click reloads rather than shares.
		shareButton.setBackgroundResource(R.drawable.share_login_btn);
		shareButton.setOnClickListener(this);
		shareButton.setText(getString(R.string.refresh_label));
		// 点击事件
		TextView leftTxv = (TextView) findViewById(R.id.layout_left_textview);
		leftTxv.setOnClickListener(this);
		// Any exception while reading the launch mode falls back to a plain back icon.
		try {
			isTabLaunch = getIntent().getBooleanExtra("isTab", false);
			// Drawer tab mode shows a menu icon, a tab without the drawer hides the button, and a
			// normal launch gets a back icon.
			if (isTabLaunch && CommonUtils.isDrawerListStyle())
				leftTxv.setBackgroundResource(R.drawable.icon_menu_selector);
			else if (isTabLaunch && !CommonUtils.isDrawerListStyle()) {
				leftTxv.setVisibility(View.GONE);
			} else {
				MyRelativeLayout titleLayout = (MyRelativeLayout) findViewById(R.id.layout_container_header);
				titleLayout.setActivity(activity);
				ThemeHelper.setIconText(activity, leftTxv, R.string.icon_back);
			}
		} catch (Exception e) {
			ThemeHelper.setIconText(activity, leftTxv, R.string.icon_back);
		}
		// 头部信息
		titleView = (TextView) findViewById(R.id.layout_center_textview);
		String channelName = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(channelName)) {
			titleView.setText(getString(R.string.header_name_weibo));
		} else {
			titleView.setText(channelName + "");
		}
		// 微博列表
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.custom_list_separator));
		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// 加载头部
		View headerView = LayoutInflater.from(this).inflate(R.layout.share_account_header, null);
		headerView.setClickable(false);
		listView.addHeaderView(headerView);
		// 下拉刷新
		pullListView.setOnRefreshListener(new WeiboRefreshListener(this));
		updateRefreshTime();
		weiboList = new ArrayList<Post>();
		progressBar = (ProgressBar) findViewById(R.id.layout_progressbar);

		iconView = (ImageView) findViewById(R.id.weibo_icon_imageview);
		userNameView = (TextView) findViewById(R.id.weibo_username_textview);
		contentView = (TextView) findViewById(R.id.weibo_content_textview);
		timeView = (TextView) findViewById(R.id.weibo_time_textview);

		// The platform is read once here; onClick uses this stored value even if the binding
		// changes later.
		platform = QqAuthUtils.getWeiboType(activity);
		loadWeibo();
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
			// A tab launch needs a double press to exit; otherwise back closes with transition 1.
			// The key is consumed in both cases.
			if (isTabLaunch) {
				exitOnDoubleBack();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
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
		// Also runs right after onCreate, so a bound account changes the button label before the
		// first click.
		if (QqAuthUtils.isWeiboBound(activity)) {
			shareButton.setText(getString(R.string.share_account_bound));
			shareButton.setClickable(false);
		} else if (needsBind && !QqAuthUtils.hasAnyBinding(activity)) {
			new Thread(new QqWeiboLoader(this)).start();
		}
	}
}
