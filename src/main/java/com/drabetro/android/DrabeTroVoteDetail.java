/*
 * Shows one vote, picked by the "contentid" extra, as an option list with a submit button in its
 * footer plus a result list that starts hidden. onCreate fills a copy of the same header layout
 * for each list, saves the content id through NewsDealDBHelper if it is not already there, and
 * calls loadVoteData, which starts a VoteDetailFetcher; with no id it sends message 0. Submitting
 * checks hasVoted, canVote and isSubmitted in that order, reads the selections from
 * SelectableAdapter's static getter, and builds voteCodes. It then opens a VoteCodeDialog with a
 * VoteResultCallback. submitVote runs a VoteDetailLoader on its own thread. Screen updates go
 * through the handler as numbered messages.
 */
package com.drabetro.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.adapter.DownloadAdapter;
import com.drabetro.adapter.SelectableAdapter;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.model.Pagination;
import com.drabetro.model.UserInfo;
import com.drabetro.model.VoteItem;
import com.drabetro.model.VoteOption;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.VoteCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DrabeTroVoteDetail extends DrabeTroAbscractActivity implements View.OnClickListener {

	LoadingView dataLoader;
	Activity activity;
	int displayType;

	Button voteButton;
	TextView voteTitle;
	TextView voteDesc;
	private TextView voteDeadline;
	TextView voteCount;
	TextView voteStatus;

	TextView resultTitle;
	TextView resultDesc;
	private TextView resultDeadline;
	TextView resultCount;
	TextView resultStatus;

	ListView optionList;
	ListView resultList;
	LinearLayout voteLayout;

	private View voteHeaderView;
	private View resultHeaderView;

	VoteItem voteDetail;
	/**
	 * 0 means no content id was given; loading, saving and sharing all require a non-zero value.
	 */
	int contentId = 0;
	boolean hasVoted = false;
	boolean isSubmitted = false;
	boolean canVote = true;
	/**
	 * Bracketed, comma-separated option ids built in onClick before the code dialog opens.
	 */
	String voteCodes = "";
	ArrayList<VoteOption> options;
	SelectableAdapter optionAdapter = null;
	DownloadAdapter resultAdapter = null;
	ArrayList<VoteOption> selectedItems = null;
	String shareText = "";
	boolean isLoaded = false;
	Handler handler = new VoteDetailHandler(this);

	/**
	 * Runs the VoteDetailLoader on a new thread instead of the calling thread, passing the user,
	 * identifier and entered code along.
	 */
	final void submitVote(UserInfo userInfo, String drabeTroIdentifier, String code) {
		VoteDetailLoader vote = new VoteDetailLoader(this, userInfo, drabeTroIdentifier, code);
		new Thread(vote).start();
	}

	/**
	 * Hides the vote container while the fetcher runs; offline, it sends message 4 and leaves the
	 * container as it is.
	 */
	private void loadVoteData() {
		if (CommonUtils.isNetworkAvailable(activity)) {
			voteLayout.setVisibility(View.GONE);
			new VoteDetailFetcher(this).start();
		} else {
			CommonUtils.sendMessage(handler, 4);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.vote_detail;
	}

	@Override
	public void onClick(View v) {
		// Built as topicId###shareUrl###published; any exception leaves a single space. This local
		// hides the shareText field.
		String shareText = " ";
		try {
			shareText = voteDetail.getTopicId() + "###" + voteDetail.getShareUrl() + "###" + voteDetail.getPublished();
		} catch (Exception e) {
		}
		switch (v.getId()) {
		case R.id.layout_left_textview:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.submit_btn:
			final UserInfo userInfo = CommonUtils.getUserInfo(activity);
			// The checks run in order: already voted, voting not allowed, already submitted. Each
			// shows a warning dialog and stops; an empty selection then shows a toast and returns.
			if (hasVoted) {
				CommonUtils.showAlertDialog(activity, getString(R.string.dialog_title_warning), getString(R.string.vote_voted_hint));
				break;
			} else if (!canVote) {
				CommonUtils.showAlertDialog(activity, getString(R.string.dialog_title_warning), getString(R.string.suv_notStart_hint));
				break;
			} else if (isSubmitted) {
				CommonUtils.showAlertDialog(activity, getString(R.string.dialog_title_warning), getString(R.string.vote_submitted_hint));
				break;
			} else {
				// The selection comes from a static getter on SelectableAdapter, not from
				// optionAdapter itself.
				if (CommonUtils.isEmptyValue(optionAdapter) || SelectableAdapter.getSelectedItems().size() == 0) {
					ToastUtils.showLongToastRes(activity, R.string.no_select_option);
					return;
				}
			}

			selectedItems = SelectableAdapter.getSelectedItems();
			// Several ids are joined with commas inside brackets. Example: ids 3, 5, 8 give "[3",
			// ",5", ",8]", so "[3,5,8]"; two ids 3, 5 give "[3,5]". The single-id branch gives
			// "[4]" for id 4.
			if (selectedItems.size() != 1) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0, size = selectedItems.size(); i < size; i++) {
					if (i == 0) {
						sb.append("[" + selectedItems.get(i).getOptionId());
					} else if (i == selectedItems.size() - 1) {
						sb.append("," + selectedItems.get(i).getOptionId() + "]");
					} else {
						sb.append("," + selectedItems.get(i).getOptionId());
					}
				}
				voteCodes = sb.toString();
			} else {
				voteCodes = "[" + selectedItems.get(0).getOptionId() + "]";
			}

			if (CommonUtils.isEmptyString(voteCodes)) {
				ToastUtils.showLongToastRes(activity, R.string.no_select_option);
			} else {
				// The dialog receives the content id and a callback holding the user info; the
				// keyboard opens after a delay for its code input.
				VoteCodeDialog codeDialog = new VoteCodeDialog(activity, new VoteResultCallback(this, userInfo), contentId);
				codeDialog.show();
				CommonUtils.showKeyboardDelayed(activity, codeDialog.codeInput);
			}
			break;
		case R.id.layout_right_textview:
			// Sharing needs a loaded content id and vote detail; otherwise a not-loaded toast
			// appears.
			if (contentId != 0 && !CommonUtils.isEmptyValue(voteDetail)) {
				CommonUtils.shareContent(activity, false, null, shareText, voteDetail.getShareUrl(), voteDetail.getThumb(), voteDetail.getTitle());
			} else {
				ToastUtils.showLongToastRes(activity, R.string.article_not_load);
			}
			break;
		// Retry from the loading view: shows loading again and fetches once more.
		case R.id.layout_progress_textview:
			dataLoader.showLoading();
			loadVoteData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses super.onCreate, unlike the other screens' initContentView path.
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = DrabeTroVoteDetail.this;

		ThemeHelper.applyThemeBackground(activity);
		displayType = DisplayUtils.getDisplayType(activity);
		MyRelativeLayout titleLayout = (MyRelativeLayout) findViewById(R.id.layout_container_header);
		titleLayout.setActivity(activity);
		voteDetail = new VoteItem();
		// 点击事件
		TextView shareTxv = (TextView) findViewById(R.id.layout_right_textview);
		TextView leftTxv = (TextView) findViewById(R.id.layout_left_textview);
		ThemeHelper.setIconText(activity, leftTxv, R.string.icon_back);
		ThemeHelper.setIconText(activity, shareTxv, R.string.icon_share);
		shareTxv.setOnClickListener(this);
		leftTxv.setOnClickListener(this);
		// 头部信息
		TextView headerTxv = (TextView) findViewById(R.id.layout_center_textview);
		headerTxv.setText(getString(R.string.header_name_vote));
		// 投票选项
		voteHeaderView = LayoutInflater.from(this).inflate(R.layout.article_detail_header, null);
		optionList = (ListView) findViewById(R.id.option_listview);
		optionList.setSelector(R.color.transparent);
		optionList.setCacheColorHint(Color.TRANSPARENT);
		optionList.setVisibility(View.VISIBLE);
		optionList.addHeaderView(voteHeaderView);
		optionList.setDivider(null);
		optionList.setDividerHeight(0);

		View headerView = LayoutInflater.from(activity).inflate(R.layout.vote_header, null);
		voteButton = (Button) headerView.findViewById(R.id.submit_btn);
		voteButton.setOnClickListener(this);
		voteButton.setText(getString(R.string.submit_btn_label));
		// Added as a non-selectable footer so the submit button is not treated as an option row;
		// its color comes from the app version's button1 value.
		optionList.addFooterView(headerView, null, false);
		voteButton.setBackgroundColor(ThemeHelper.parseColor(CommonUtils.getAppVersionInfo(activity).getButton1()));

		// 投票结果
		resultHeaderView = LayoutInflater.from(this).inflate(R.layout.article_detail_header, null);
		resultList = (ListView) findViewById(R.id.result_listview);
		// The result list starts hidden; only the option list is visible at first.
		resultList.setVisibility(View.GONE);
		resultList.setSelector(R.color.transparent);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		resultList.addHeaderView(resultHeaderView);

		voteTitle = (TextView) voteHeaderView.findViewById(R.id.article_subject_textview);
		voteDesc = (TextView) voteHeaderView.findViewById(R.id.source_textview);
		voteDeadline = (TextView) voteHeaderView.findViewById(R.id.date_textview);
		voteDeadline.setText(getString(R.string.vote_deadline));
		voteCount = (TextView) voteHeaderView.findViewById(R.id.time_textview);
		voteStatus = (TextView) voteHeaderView.findViewById(R.id.comment_count_textview);

		resultTitle = (TextView) resultHeaderView.findViewById(R.id.article_subject_textview);
		resultDesc = (TextView) resultHeaderView.findViewById(R.id.source_textview);
		resultDeadline = (TextView) resultHeaderView.findViewById(R.id.date_textview);
		resultDeadline.setText(getString(R.string.vote_deadline));
		resultCount = (TextView) resultHeaderView.findViewById(R.id.time_textview);
		resultStatus = (TextView) resultHeaderView.findViewById(R.id.comment_count_textview);

		// Gets this activity as its second argument; onClick's layout_progress_textview case
		// handles the retry.
		dataLoader = new LoadingView(activity, this);
		voteLayout = (LinearLayout) findViewById(R.id.vote_container);

		// A missing or zero extra leaves contentId at 0.
		if (getIntent().getIntExtra("contentid", 0) != 0) {
			contentId = getIntent().getIntExtra("contentid", 0);
		}

		// 加载数据
		dataLoader.showLoading();
		if (contentId != 0) {
			// A Pagination object serves as the record: page holds the content id, count is 0 and
			// page size is 1. It is saved only if not already present, and the helper is closed
			// before the fetch starts.
			Pagination news = new Pagination();
			news.setPage(contentId);
			news.setCount(0);
			news.setPageSize(1);
			NewsDealDBHelper dbHelper = new NewsDealDBHelper(this);
			if (!dbHelper.existsByContentId(contentId)) {
				dbHelper.saveNewsDeal(news);
			}
			dbHelper.close();
			loadVoteData();
		} else {
			// Without a content id, message 0 is sent in place of loading.
			CommonUtils.sendMessage(handler, 0);
		}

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
			// Back always closes with transition 1 and consumes the key.
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent pause and resume are paired across the two lifecycle methods.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
