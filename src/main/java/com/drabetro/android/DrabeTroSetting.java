/*
 * Runs the settings screen. It shows the logged-in user's name and avatar, takes a new avatar from
 * the camera or gallery and uploads it, saves the push and mobile-image toggles, starts or stops
 * DownloadService and shows its progress, clears the image caches and opens the other settings
 * screens. onCreate creates the toast and photoHelper, then calls initTexts and initViews; every
 * click handler depends on what those create. Slow work runs on new threads whose tasks receive
 * this activity. The DownloadReceiver is registered in initViews and unregistered in onDestroy,
 * and onResume reloads the login state and both toggles from saved preferences.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drabetro.android.broke.DrabeTroBroke;
import com.drabetro.model.ShareContent;
import com.drabetro.model.UserInfo;
import com.drabetro.service.zgjdw.DownloadService;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class DrabeTroSetting extends DrabeTroAbscractActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ToggleButton pushToggle;
	private ToggleButton mobileToggle;
	RelativeLayout idleLayout;
	private DownloadReceiver downloadReceiver;
	Toast toast;
	Activity activity;

	TextView progressPercentText;
	TextView downloadStatusText;
	ProgressBar downloadProgress;
	RelativeLayout loadingLayout;
	TextView rightText;
	TextView cacheSizeText;
	PhotoHelper photoHelper;
	private TextView nameText;
	ImageView avatarView;
	private TextView loginHintText;
	ShareContent configInfo;

	/**
	 * Static, so every instance passes the same colour and size (20) to each
	 * ThemeHelper.setIconTextWithSize call in initTexts.
	 */
	public static int textSizeRes = R.color.text_dark_core;
	public static int textSize = 20;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	float ratio = 0;

	/**
	 * Set to true once a new avatar bitmap is shown, and reset to false when refreshLoginState
	 * finds no user; it picks which item array the avatar dialog offers.
	 */
	boolean avatarChanged = false;

	/**
	 * Built with this activity as soon as the instance is constructed, before onCreate runs.
	 */
	Handler handler = new SettingHandler(this);

	/**
	 * Every call starts a fresh thread for AvatarUploadTask, so the UI thread never waits on the
	 * upload; nothing here joins that thread or reports its result.
	 */
	private void uploadAvatar(File file) {
		new Thread(new AvatarUploadTask(this, file)).start();
	}

	/**
	 * Handles a gallery pick (request code 1). It resolves the returned Uri to a file path, checks
	 * the size, decodes a bitmap and starts the upload. If the intent has no Uri, path stays
	 * empty.
	 */
	private Bitmap getPickedBitmap(Intent data) {
		Bitmap b = null;

		String path = "";
		Uri uri = data.getData();
		if (uri != null) {
			path = CommonUtils.getPathFromDocumentUri(uri, activity);
		}

		File file = new File(path);
		// images larger than 3 MB are rejected
		float f = Float.valueOf(FileBitmapUtils.getFileSizeMb(path));
		if (f <= 3F) {
			// The thumbnail is tried first, and a sampled decode of the file is the fallback when
			// that comes back empty.
			b = FileBitmapUtils.loadImageThumbnail(activity, path);
			if (CommonUtils.isEmptyValue(b)) {
				b = FileBitmapUtils.decodeSampledBitmap(file);
			}

			// The path is stored and the upload started only when one of the two decodes produced
			// a bitmap.
			if (b != null) {
				photoHelper.setAvatarPath(path);
				uploadAvatar(file);
			}

			// Whatever happened above, the value returned to onActivityResult is a fresh sampled
			// decode of the same file.
			b = FileBitmapUtils.decodeSampledBitmap(file);
		} else {
			// An oversized file leaves b null, so onActivityResult leaves the avatar as it was.
			CommonUtils.showAlertDialog(activity, getString(R.string.warning),
					getString(R.string.settings_avatar_max_alert));
		}
		return b;
	}

	/**
	 * A user counts as logged in when the stored user id is not 0. Logged in, it shows the name
	 * and loads the remote avatar with default_avatar as its placeholder; logged out, it shows the
	 * prompt label and hides the avatar. onResume calls it, so returning from the login screen
	 * updates the header.
	 */
	final void refreshLoginState() {
		UserInfo userInfo = CommonUtils.getUserInfo(activity);
		if (userInfo.getUserId() != 0 && !"".equals(userInfo.getUserId())) {
			loginHintText.setVisibility(View.GONE);
			avatarView.setVisibility(View.VISIBLE);
			nameText.setText(userInfo.getUsername());
			if (!CommonUtils.isEmptyString(userInfo.getAvatar())) {
				CommonUtils.displayImageByNetwork(
						CommonUtils.getImageLoader(),
						CommonUtils.appendUrlParam(userInfo.getAvatar()),
						avatarView, CommonUtils
								.getImageOptions(R.drawable.default_avatar));
			} else {
				// With no avatar URL, any earlier image is cleared instead of being left in place.
				avatarView.setImageBitmap(null);
			}

		} else {
			nameText.setText("\u70b9\u51fb\u767b\u5f55");
			// After logout the avatar dialog goes back to the plain photo item array.
			avatarChanged = false;
			avatarView.setImageBitmap(null);
			loginHintText.setVisibility(View.VISIBLE);
			avatarView.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.setting;
	}

	/**
	 * Finds the header, rows, toggles and download views, attaches this activity as their click
	 * listener, sets the initial download visibility and registers the receiver. onCreate calls it
	 * once; a second call would register a second receiver that onDestroy never unregisters.
	 */
	public void initViews() {
		findViewById(R.id.top_user_layout).setOnClickListener(this);
		TextView btnRightBtn = (TextView) findViewById(R.id.header_right_img);
		TextView leftText = (TextView) findViewById(R.id.header_left_text);
		ThemeHelper.setIconText(activity, leftText, R.string.icon_back);

		btnRightBtn.setVisibility(View.GONE);
		rightText = (TextView) findViewById(R.id.header_right_text);
		titleView = (TextView) findViewById(R.id.header_title_text);

		titleView.setText(getString(R.string.settings_title));
		leftText.setOnClickListener(this);
		btnRightBtn.setOnClickListener(this);

		cacheSizeText = (TextView) findViewById(R.id.member_subscription_text);
		// CacheSizeTask gets this activity on its own thread. The label is then set to "0.0M", the
		// exact string the clear-cache click tests for.
		Thread sizeThread = new Thread(new CacheSizeTask(this));
		sizeThread.start();
		cacheSizeText.setText("0.0M");
		RelativeLayout fontSizeBtn = (RelativeLayout) findViewById(R.id.category_size);
		fontSizeBtn.setOnClickListener(this);
		RelativeLayout pushLayout = (RelativeLayout) findViewById(R.id.tuisongsetting_layout);
		pushLayout.setOnClickListener(this);

		pushToggle = (ToggleButton) findViewById(R.id.member_push_toggle);
		pushToggle.setOnClickListener(this);

		idleLayout = (RelativeLayout) findViewById(R.id.member_subsc_idle);
		loadingLayout = (RelativeLayout) findViewById(R.id.member_subsc_loading);
		idleLayout.setOnClickListener(this);
		mobileToggle = (ToggleButton) findViewById(R.id.member_mobile_img_toggle);
		mobileToggle.setOnClickListener(this);

		RelativeLayout protozoaBtn = (RelativeLayout) findViewById(R.id.category_protozoa);
		protozoaBtn.setOnClickListener(this);
		RelativeLayout clearBtn = (RelativeLayout) findViewById(R.id.category_clear);
		clearBtn.setOnClickListener(this);
		RelativeLayout feedbackBtn = (RelativeLayout) findViewById(R.id.category_feedback);
		feedbackBtn.setOnClickListener(this);
		RelativeLayout introBtn = (RelativeLayout) findViewById(R.id.category_about_version);
		introBtn.setOnClickListener(this);
		RelativeLayout updateBtn = (RelativeLayout) findViewById(R.id.category_about_update);
		updateBtn.setOnClickListener(this);
		progressPercentText = (TextView) findViewById(R.id.download_percent);
		downloadStatusText = (TextView) findViewById(R.id.download_status);
		downloadProgress = (ProgressBar) findViewById(R.id.progress_bar_horizontal);
		Button downloadCancelBtn = (Button) findViewById(R.id.cancel_btn);
		downloadCancelBtn.setOnClickListener(this);
		// Starting with a "completed" extra of "yes" sets the progress bar to 100; the layout
		// visibility set in this block is overridden below.
		if ("yes".equals(getIntent().getStringExtra("completed"))) {
			downloadProgress.setProgress(100);
			loadingLayout.setVisibility(View.GONE);
			idleLayout.setVisibility(View.VISIBLE);
		}
		// The isloading extra sets visibility too, but the next if/else again sets both layouts in
		// each branch.
		if (getIntent().getBooleanExtra("isloading", false)) {
			loadingLayout.setVisibility(View.VISIBLE);
			idleLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			idleLayout.setVisibility(View.VISIBLE);
		}
		// This check decides the final visibility: the progress layout shows only while
		// DownloadService reports downloading and not completed.
		if (!DownloadService.isCompleted && DownloadService.isDownloading) {
			loadingLayout.setVisibility(View.VISIBLE);
			idleLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			idleLayout.setVisibility(View.VISIBLE);
		}

		// Listens for the custom action "android.intent.action.MY_RECEIVER"; unregisterReceiver in
		// onDestroy needs this same instance.
		downloadReceiver = new DownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_RECEIVER");
		registerReceiver(downloadReceiver, filter);

		// avatarView and nameText are assigned only here, yet refreshLoginState uses them, so
		// initViews must run before the first onResume.
		avatarView = (RoundImageView) findViewById(R.id.member_image);
		avatarView.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.member_name);
		nameText.setOnClickListener(this);
	}

	/**
	 * Puts icon-font glyphs on the row labels at the shared colour and size. It also assigns
	 * loginHintText, which refreshLoginState shows or hides.
	 */
	public void initTexts() {
		loginHintText = (TextView) findViewById(R.id.textuser_Image_tx);

		ThemeHelper.setIconTextWithSize(activity, loginHintText,
				R.string.icon_right, textSizeRes, textSize);

		TextView label1 = (TextView) findViewById(R.id.weibo_tab);
		ThemeHelper.setIconTextWithSize(activity, label1, R.string.icon_kuang,
				textSizeRes, textSize);
		TextView label2 = (TextView) findViewById(R.id.content_tab);
		ThemeHelper.setIconTextWithSize(activity, label2, R.string.icon_about,
				textSizeRes, textSize);
		TextView label3 = (TextView) findViewById(R.id.setting_tab);
		ThemeHelper.setIconTextWithSize(activity, label3, R.string.icon_setting,
				textSizeRes, textSize);
		TextView label4 = (TextView) findViewById(R.id.user_tab);
		ThemeHelper.setIconTextWithSize(activity, label4, R.string.icon_setting,
				textSizeRes, textSize);
		TextView label5 = (TextView) findViewById(R.id.tv_stock);
		ThemeHelper.setIconTextWithSize(activity, label5, R.string.icon_updata,
				textSizeRes, textSize);
		TextView label6 = (TextView) findViewById(R.id.repor_tab);
		ThemeHelper.setIconTextWithSize(activity, label6, R.string.icon_news_broke,
				textSizeRes, textSize);
		TextView label7 = (TextView) findViewById(R.id.my_coll_tab);
		ThemeHelper.setIconTextWithSize(activity, label7,
				R.string.icon_feedback, textSizeRes, textSize);
		TextView label8 = (TextView) findViewById(R.id.feedback_tab);
		ThemeHelper.setIconTextWithSize(activity, label8,
				R.string.icon_protozoa, textSizeRes, textSize);
		TextView label9 = (TextView) findViewById(R.id.tv_clear);
		ThemeHelper.setIconTextWithSize(activity, label9, R.string.icon_clear,
				textSizeRes, textSize);
		TextView label10 = (TextView) findViewById(R.id.guanyuSettingImage);
		ThemeHelper.setIconTextWithSize(activity, label10, R.string.txicon_setting_about,
				textSizeRes, textSize);

	}

	/**
	 * Asks ActivityManager for at most 30 running services and compares each class name with the
	 * fully qualified DownloadService name. It returns false when no match is among those 30, and
	 * the string must change if that class moves.
	 */
	public boolean isDownloadServiceRunning() {
		boolean isInstalled = false;
		ActivityManager manager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = manager
				.getRunningServices(30);
		for (int index = 0; index < serviceList.size(); index++) {
			if (serviceList.get(index).service
					.getClassName().toString()
					.equals("com.drabetro.service.zgjdw.DownloadService")) {
				return true;
			}
		}
		return isInstalled;
	}

	/**
	 * Only RESULT_OK results are handled: request code 0 is a camera shot saved to photoHelper's
	 * path, 1 is a gallery pick, and other codes fall through. A decoded bitmap replaces the
	 * avatar; super is called in every case.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				File file = new File(photoHelper.getAvatarPath());
				// The camera file is checked against the same inclusive 3 MB limit before anyone
				// checks whether it exists.
				Float f = Float.valueOf(FileBitmapUtils.getFileSizeMb(photoHelper.getAvatarPath()));
				if (f <= 3F) {
					if (file.exists()) {
						// The upload starts before the preview bitmap is decoded, so a preview
						// decode that fails does not stop the upload.
						uploadAvatar(file);
						bitmap = FileBitmapUtils.decodeSampledBitmap(file);
					} else {
						CommonUtils
								.showAlertDialog(
										activity,
										getString(R.string.warning),
										getString(R.string.settings_avatar_camera_get_failed));
					}

				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.warning),
							getString(R.string.settings_avatar_max_alert));
				}

				break;
			case 1:
				bitmap = getPickedBitmap(data);
				break;
			default:
				break;
			}

			if (bitmap != null) {
				// get correct sizes
				Bitmap b = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
				avatarView.setImageBitmap(b);
				avatarChanged = true;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A single Intent is created, and the user info read, on every click. Each case fills in the
	 * intent or ignores it. Transition 1 follows a finish and 0 follows a startActivity,
	 * throughout this class.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		UserInfo userInfo = CommonUtils.getUserInfo(activity);
		switch (v.getId()) {
		case R.id.header_left_text:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;

		case R.id.category_size:
			intent.setClass(activity, DrabeTroSettingText.class);
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;
		// The ToggleButton has already flipped by the time onClick runs, so isChecked() gives the
		// new state. Turning it on registers with XGPushManager and saves true. Turning it off
		// only saves false and logs; it makes no XGPushManager call.
		case R.id.member_push_toggle:
			if (pushToggle.isChecked()) {

				pushToggle.setChecked(true);
				CommonUtils.logMessage("start push");
				XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));
				XGPushManager.onActivityStarted(activity);
				CommonUtils.savePushEnable(activity, true);
			} else {
				pushToggle.setChecked(false);
				CommonUtils.savePushEnable(activity, false);
				CommonUtils.logMessage("stop push");
			}

			break;
		case R.id.member_subsc_idle:// 开始自动更新
			// The SD card check comes before the network check, and break leaves the switch
			// without touching the service.
			if (!FileBitmapUtils.isSdCardMounted()) {
				toast.setText(R.string.news_setting_sd_error);
				toast.show();
				break;
			}
			if (CommonUtils.isNetworkAvailable(activity)) {
				// The same row both starts and stops the service, choosing by whether it is
				// currently running, and it swaps the layouts to match.
				if (isDownloadServiceRunning()) {
					loadingLayout.setVisibility(View.GONE);
					idleLayout.setVisibility(View.VISIBLE);
					stopService(new Intent(DrabeTroSetting.this,
							DownloadService.class));
					toast.setText(R.string.download_stop);
					toast.show();
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					idleLayout.setVisibility(View.GONE);
					startService(new Intent(DrabeTroSetting.this,
							DownloadService.class));
				}

			} else {
				toast.setText(R.string.network_warning);
				toast.show();
			}

			break;
		case R.id.member_mobile_img_toggle:
			// The saved flag is what onResume reads back into this toggle.
			if (mobileToggle.isChecked()) {
				mobileToggle.setChecked(true);
				CommonUtils.saveWifiImageEnable(activity, true);
				CommonUtils.logMessage("2g3g");
			} else {
				mobileToggle.setChecked(false);
				CommonUtils.saveWifiImageEnable(activity, false);
				CommonUtils.logMessage("wifi");
			}

			break;
		case R.id.cancel_btn:// 取消更新
			loadingLayout.setVisibility(View.GONE);
			idleLayout.setVisibility(View.VISIBLE);
			stopService(new Intent(DrabeTroSetting.this, DownloadService.class));

			break;
		case R.id.category_clear:
			// Both ImageLoader caches are cleared before the label is checked. A "0.0M" label only
			// changes the message and skips CacheClearTask.
			toast.setText(R.string.settings_clear_prompt);
			toast.show();
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
			if ("0.0M".equals(cacheSizeText.getText().toString())) {
				toast.setText(R.string.settings_clear_none);
				toast.show();
			} else {
				Thread cacheClearThread = new Thread(new CacheClearTask(this));
				cacheClearThread.start();
			}
			break;
		case R.id.category_feedback:
			intent.setClass(activity, DrabeTroFeedBack.class);
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;

		case R.id.category_protozoa:
			// The aboutType extra tells the target screen what to show: 2 here, and 1 and 0 for
			// the update and version rows below.
			intent.putExtra("aboutType", 2);
			intent.setClass(activity, DrabeTroBroke.class);
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;
		case R.id.category_about_update:
			intent.putExtra("aboutType", 1);
			intent.setClass(activity, DrabeTroAboutUs.class);
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;
		case R.id.category_about_version:
			intent.putExtra("aboutType", 0);
			intent.setClass(activity, DrabeTroAboutUs.class);
			activity.startActivity(intent);
			ShareUtils.applyTransition(activity, 0);
			break;

		// the avatar (shown only when logged in) opens its dialog
		case R.id.member_image:
			// photoHelper is the item click listener, so its handler receives the index of the
			// chosen item; the item set depends on avatarChanged.
			new AlertDialog.Builder(activity).setTitle(getString(R.string.picture_select))
					.setItems(avatarChanged ? R.array.photo_confirm : R.array.photo, photoHelper).show();
			break;
		// logged-in users open the member center, others the login screen
		case R.id.member_name:
		case R.id.top_user_layout:
			// The same logged-in test as refreshLoginState, read again from storage at click time.
			if (userInfo.getUserId() != 0 && !"".equals(userInfo.getUserId())) {
				intent.setClass(activity, DrabeTroCenterMessage.class);
				activity.startActivity(intent);
			} else {
				intent.setClass(activity, DrabeTroLoginActivity.class);
				// Opens the login screen with isRegistActivity set to 0.
				intent.putExtra("isRegistActivity", 0);
				activity.startActivity(intent);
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
		// activity has to be assigned before ThemeHelper, the toast and initTexts/initViews use
		// it.
		activity = this;
		if (photoHelper == null) {
			photoHelper = new PhotoHelper(this);
		}
		ThemeHelper.applyThemeBackground(activity);
		((MyRelativeLayout) findViewById(R.id.titleLayout)).setActivity(activity);

		// One toast is created and reused by every click case, each setting its text and calling
		// show.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

		// initTexts runs first, so loginHintText exists before onResume's refreshLoginState.
		initTexts();
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initViews registered; it must be the same DownloadReceiver
		// instance.
		unregisterReceiver(downloadReceiver);
		ActivityTracker.removeActivity(this);
		// System.gc() only asks the VM to collect; it does not force a collection.
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same transition as the header back button and consumes
		// the key.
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
		// Login state is reloaded each time the screen returns, so login or logout done on another
		// screen shows here.
		MobclickAgent.onResume(this);
		refreshLoginState();
		super.onResume();

		// Calling setChecked from code fires no OnClickListener, so restoring the toggles never
		// re-registers push or saves the preferences again.
		if (CommonUtils.isPushEnabled(activity)) {
			pushToggle.setChecked(true);
		} else {
			pushToggle.setChecked(false);
		}
		if (CommonUtils.isWifiImageEnabled(activity)) {
			mobileToggle.setChecked(true);
		} else {
			mobileToggle.setChecked(false);
		}
	}

}
