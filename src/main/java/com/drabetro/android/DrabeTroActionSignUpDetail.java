/*
 * Shows a sign-up form for one piece of content and submits it. onCreate reads the content id,
 * quota, topic, title and sign-up window from the launching Intent, fills the header views, and
 * sets the status text from the current time. It then starts a SignUpRefresher thread on this
 * activity. onActivityResult decodes a picked or captured picture into the view held by
 * imageDialogListener. onClick on submit reads the ListHeader tag of every child of
 * attachmentLayout and validates the files and required images. It then locks the buttons and runs
 * SignUpFileUploadTask on its own thread with those headers and the current user.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.model.ApiResult;
import com.drabetro.model.ContentForm;
import com.drabetro.model.FormField;
import com.drabetro.model.ListHeader;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class DrabeTroActionSignUpDetail extends DrabeTroAbscractActivity implements View.OnClickListener {

	/**
	 * Alias of this, used wherever a Context or Activity is needed.
	 */
	Activity activity;
	ProgressBar progressBar;//菊花
	TextView backButton;  //顶层ActionBar的返回
	private TextView refreshButton; //顶层ActionBar的刷新，可是默认隐藏
	TextView submitButton;  //顶层ActionBar的提交按钮

	ArrayList<FormField> itemList;

	/**
	 * Only read in onClick: when true, submit shows the full hint and returns before any field is
	 * checked.
	 */
	boolean isFull = false;

	/**
	 * Set to true in onCreate only when signEnd is non-zero and already past.
	 */
	private boolean isEnded = false;  //是否已经结束
	/**
	 * Cleared in onCreate only when signStart is non-zero and still in the future.
	 */
	private boolean isSignUpOpen = true;  //是否已经开始
	/**
	 * Dereferenced without a null check in loadBitmapFromIntent and onActivityResult, so it must
	 * be assigned before a pick result arrives.
	 */
	ImagePickDialogListener imageDialogListener; //这个属性，目前表示照片
	/**
	 * Each child view carries a ListHeader tag describing one form field, and onClick reads them
	 * in child order.
	 */
	LinearLayout attachmentLayout;
	ContentForm signUpData;
	private TextView titleView;//这个属性，目前代表页面上的标题
	private TextView countView; //这个属性，目前代表报名人数
	private TextView timeView; //这个属性，目前代表报名状态
	private TextView tipView;
	private int total; //这个属性，目前代表总共的名额
	private int topicId;
	int contentId;
	private String title = ""; //这个属性，目前存的是页面标题

	// 开始和结束报名的时间（秒）
	long signStart = 0;
	/**
	 * Both are Unix seconds, and 0 means the extra was absent.
	 */
	long signEnd = 0;
	/**
	 * Seconds at onCreate time, so it can be compared directly with signStart and signEnd.
	 */
	long now = 0;

	ApiResult uploadTask = null;

	@Override
	protected int getLayoutId() {
		return R.layout.cms_top_action_signup_detail;
	}

	Handler handler = new SignUpDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		MyRelativeLayout rl = (MyRelativeLayout) findViewById(R.id.content_actions_rl);
		rl.setActivity(this);

		signUpData = new ContentForm();
		progressBar = (ProgressBar) findViewById(R.id.signup_content_loading_img);
		refreshButton = (TextView) findViewById(R.id.slipe_img);
		backButton = (TextView) findViewById(R.id.topbar_btn_back);
		ThemeHelper.setIconText(activity, backButton, R.string.backIcon);
		ThemeHelper.setIconText(activity, refreshButton, R.string.refreshIcon);
		refreshButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.signup_content_submit);
		submitButton.setOnClickListener(this);
		submitButton.setVisibility(View.GONE);
		TextView topTitle = (TextView) findViewById(R.id.topbar_text);
		topTitle.setText(getString(R.string.title_signup_detail));

		titleView = (TextView) findViewById(R.id.signup_content_title);
		countView = (TextView) findViewById(R.id.content_form_count);
		timeView = (TextView) findViewById(R.id.content_form_time);
		tipView = (TextView) findViewById(R.id.content_form_list_title_name);
		tipView.setText(getString(R.string.sign_up_person_count));
		attachmentLayout = (LinearLayout) findViewById(R.id.sign_up_fields_container);

		// Each extra replaces the field default only when it is non-zero or non-empty, so a
		// missing key leaves 0 or "".
		Intent intent = getIntent();
		if (intent.getIntExtra("contentid", 0) != 0) {
			contentId = intent.getIntExtra("contentid", 0);
		}
		if (intent.getIntExtra("Total", 0) != 0) {
			total = intent.getIntExtra("Total", 0);
		}
		if (intent.getIntExtra("Topicid", 0) != 0) {
			topicId = intent.getIntExtra("Topicid", 0);
		}
		if (!CommonUtils.isEmptyString(intent.getStringExtra("Title"))) {
			title = intent.getStringExtra("Title");
		}
		if (intent.getLongExtra("Signstart", 0) != 0) {
			signStart = intent.getLongExtra("Signstart", 0);
		}
		if (intent.getLongExtra("Signend", 0) != 0) {
			signEnd = intent.getLongExtra("Signend", 0);
		}
		now = System.currentTimeMillis() / 1000;

		titleView.setText(title);
		countView.setText(String.valueOf(total));
		// With signStart=1000 and signEnd=2000: now=500 gives the unopened hint, and now=1500
		// shows the end date. If signEnd is 0, the third branch leaves a blank status. now=2500
		// shows the ended text and sets isEnded.
		if (signStart != 0 && now < signStart) {
			isSignUpOpen = false;
			timeView.setText(getString(R.string.signup_hint_unopen));
		} else if (isSignUpOpen && now <= signEnd) {
			String signEndDate = TimeUtils
				.formatYearDateTime(new Date(signEnd * 1000));
			timeView.setText(signEndDate + getString(R.string.to));
		} else if (isSignUpOpen && signEnd == 0) {
			timeView.setText(" ");
		} else if (isSignUpOpen && now > signEnd && signEnd != 0) {
			timeView.setText(getString(R.string.signup_has_ended));
			isEnded = true;
		}

		// Started last, after every view and field it might touch has been set.
		new Thread(new SignUpRefresher(this)).start();
	}

	/**
	 * Resolves the gallery Uri to a file path, tries the stored thumbnail, and falls back to a
	 * sampled full decode. If the Intent has no data, the path stays "" and both loads use it. Any
	 * exception shows the file-not-exist dialog, and the method returns null.
	 */
	private Bitmap loadBitmapFromIntent(Intent intent) {
		Bitmap bitmap = null;
		Uri selectedImage = intent.getData();
		String imagePath = "";

		if (null != selectedImage) {
			imagePath = CommonUtils.getPathFromDocumentUri(selectedImage,
				activity);
		}
		try {
			bitmap = FileBitmapUtils.loadImageThumbnail(activity, imagePath);
			if (CommonUtils.isEmptyValue(bitmap)) {
				bitmap = FileBitmapUtils
					.decodeSampledBitmap(new File(imagePath));
			}
		} catch (Exception e) {
			CommonUtils.showAlertDialog(activity,
				getString(R.string.sign_up), getString(R.string.file_not_exist));
		}
		// The path is recorded only when a bitmap was decoded, so the stored path always matches
		// the picture shown.
		if (bitmap != null) {
			imageDialogListener.imageView.setImagePath(imagePath);
		}

		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			Bitmap b = null;
			switch (requestCode) {
			case 0:
				try {
					b = FileBitmapUtils
						.decodeSampledBitmap(new File(imageDialogListener.imageView
							.getImagePath()));
				} catch (Exception e) {
				}
				break;
			case 1:
				b = loadBitmapFromIntent(intent);
				break;
			default:
				break;
			}
			if (b != null) {
				// Scales to the ImageView's current size, which needs a view already laid out with
				// non-zero width and height, because createScaledBitmap rejects zero sizes.
				b = Bitmap.createScaledBitmap(b, imageDialogListener.imageView
						.getImageView().getWidth(), imageDialogListener.imageView
						.getImageView().getHeight(), true);
				imageDialogListener.imageView.getImageView().setImageBitmap(b);
				// Marks the field as filled and shows its delete control.
				imageDialogListener.imageView.setHasImage(true);
				imageDialogListener.imageView.getImageViewDel().setVisibility(
						View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_btn_back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.signup_content_submit:

			// Fetched up front and passed unchanged to the upload task.
			UserInfo user = CommonUtils.getUserInfo(activity);

			if (isFull) {
				CommonUtils.showAlertDialog(activity,
					getString(R.string.sign_up),
					getString(R.string.signup_hint_full));
				return;
			}

			if (attachmentLayout.getChildCount() == 0) {
				CommonUtils.showAlertDialog(activity,
					getString(R.string.sign_up), getString(R.string.signup_field_hint));
				break;
			}

			final ArrayList<ListHeader> headerList = new ArrayList<ListHeader>();
			// The cast assumes every child's tag is a ListHeader, and list order follows child
			// order.
			for (int i = 0, j = attachmentLayout.getChildCount(); i < j; i++) {
				ListHeader dataTemp = (ListHeader) attachmentLayout
					.getChildAt(i).getTag();
				headerList.add(dataTemp);
			}

			//check这些输入的数据是否满足，如果满足了，就执行下面的这段动作：
			int size = headerList.size();
			if (size == 0) {
				CommonUtils.showAlertDialog(activity,
					getString(R.string.sign_up), getString(R.string.signup_field_hint));
				break;
			}

			if (!CommonUtils.isNetworkAvailable(activity)) {
				CommonUtils.showAlertDialog(activity,
					getString(R.string.sign_up), getString(R.string.no_network));
				break;
			}

			boolean isBreak = false;
			// Stops at the first field that fails, so the user sees at most one dialog per tap.
			for (int i = 0; i < size; i++) {
				ListHeader header = headerList.get(i);
				if ("file".equals(header.getSummary()) || "photo".equals(header.getSummary())) {
					if (!CommonUtils.isEmptyString(header.getUrl())) {
						File imageDir = new File(header.getUrl());
						boolean isExists = imageDir.exists();
						if (isExists) {
							Float size1 = FileBitmapUtils.getFileSizeMb(imageDir.getAbsolutePath());
							// A sortOrder of 0 means no size limit; otherwise the file in MB must
							// not exceed it. With sortOrder 2, a 1.8 MB file passes and a 2.5 MB
							// file fails. A file or photo field with an empty url is not checked.
							if (header.getSortOrder() == 0 || (header.getSortOrder() != 0 && size1 - header.getSortOrder() <= 0)) {
								// file size is within the limit
							} else {
								isBreak = true;
								CommonUtils.showAlertDialog(
									activity,
									getString(R.string.sign_up),
									headerList.get(i).getName() + getString(R.string.file_big));
							}
						} else {
							isBreak = true;
							CommonUtils
								.showAlertDialog(
									activity,
									getString(R.string.sign_up),
									headerList.get(i).getName() + getString(R.string.file_not_exist));
						}
					}
				} else if (header.getColumnCount() == 1 && CommonUtils.isEmptyString(header.getUrl())) {
					CommonUtils.showAlertDialog(activity,
						getString(R.string.sign_up),
						getString(R.string.signup_img_hint));
					isBreak = true;
				}
				if (isBreak)
					break;
			}

			if (isBreak)
				break;

			// Locking back and submit here stops a second tap from starting another upload while
			// this one runs.
			progressBar.setVisibility(View.VISIBLE);
			backButton.setClickable(false);
			submitButton.setClickable(false);
			//真正提交。
			new Thread(new SignUpFileUploadTask(this, headerList, user)).start();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
		}
		// The back key is consumed after finishing with the exit transition, and every other key
		// goes to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The umeng session pause here pairs with the resume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

}
