/*
 * Collects a submission made of a title, body text, name, email and phone, a list of picked or
 * captured images and an optional video, checks it, and starts sending it. onCreate reads limits
 * and the video upload URL from the app config, and initViews wires the text, image and video
 * buttons to onClick. onClick switches the visible panel and opens chooser dialogs whose items go
 * to ImagePickListener or VideoPickListener; their results return through onActivityResult,
 * which inserts entries into imageList or sets videoPath and a thumbnail. The submit button checks
 * every field, then either starts BaoLiaoVideoUploadTask on a new thread or posts message 1 to
 * BaoLiaoHandler, and those helpers are given this activity to reach the shared fields.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.ApiResult;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareContent;
import com.drabetro.model.UserInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 爆料
 */
public class DrabeTroBaoLiao extends DrabeTroAbscractActivity implements
		View.OnClickListener {
	EditText titleEdit;
	EditText contentEdit;
	TextView statusText;

	Button submitButton;
	private LinearLayout inputLayout;

	ImageView videoThumb;
	private GridView imageGrid;
	private ImageView videoButton;
	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	EditText nameEdit, emailEdit, phoneEdit;

	/**
	 * Always ends with a placeholder entry that has no path, added in onCreate; new images are
	 * inserted at size() - 1, so the placeholder stays last.
	 */
	ArrayList<ShareContent> imageList;
	ImageView itemThumb;

	ImagePickListener photoHandler;

	private VideoPickListener videoHandler;
	BaoLiaoImageAdapter imageAdapter;
	Activity activity;
	/**
	 * These defaults apply only when getAppVersionInfo returns null; otherwise onCreate replaces them
	 * with the config values.
	 */
	private int maxImageCount = 10;
	/**
	 * A config value of 0 is turned into 100 in onCreate.
	 */
	int maxFileSize = 0;

	private int maxVideoSizeMb = 100;
	/**
	 * When 1, submitting needs a stored user name and email, plus a filled name, a valid email and
	 * a valid mobile number.
	 */
	private int requireLogin = 1;

	/**
	 * Index into imageList whose grid cell the image button reads its thumbnail view and chooser
	 * menu from.
	 */
	int selectedIndex = 0;
	/**
	 * An empty value means no video is chosen; a non-empty value changes the video chooser menu
	 * and makes submit take the video branch.
	 */
	String videoPath = "";

	String lastText = "";
	boolean fromTab = false;
	ApiResult pendingData = null;
	ProgressBar uploadProgressBar;
	Handler handler = new BaoLiaoHandler(this);
	/**
	 * Time of the last back press that showed the quit toast, used by handleBackPress.
	 */
	private long lastBackPressTime = 0;

	String videoUrl = "";

	@Override
	protected int getLayoutId() {
		return R.layout.baoliao;
	}

	/**
	 * 异步方式上传
	 */
	public void uploadInBackground(final String targetPath, final String url,
			String params) {
		// Runs the upload off the UI thread; FileUploadTask gets this activity, the file path
		// and the URL, but not params.
		new Thread(new FileUploadTask(this, targetPath, url)).start();
	}

	/**
	 * First press shows a toast and records the time; a second press within 2000 ms finishes the
	 * screen. Presses at 0 and 1500 ms finish, but presses at 0 and 2500 ms only show the toast
	 * again.
	 */
	public void handleBackPress() {
		long current = System.currentTimeMillis();
		if (current - lastBackPressTime > 2000) {
			CommonUtils.showLongToast(activity,
					activity.getString(R.string.share_remind_quit));
			lastBackPressTime = current;
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bmp = null;
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 0 reads the image from the path photoHandler stored before launching, not from
			// the result intent.
			case 0:
				try {
					bmp = FileBitmapUtils.loadImageThumbnail(activity,
							photoHandler.getCurrentPath());

					ShareContent t = new ShareContent();
					t.setUrl(photoHandler.getCurrentPath());
					
					// Both branches insert, so an image is added while size <= maxImageCount. With
					// the default 10, the list starts at 1 (placeholder), reaches 11 after the
					// tenth image, and the eleventh attempt shows the limit toast.
					if (imageList.size() < maxImageCount) {
						imageList.add(imageList.size() - 1, t);
					} else if (imageList.size() == maxImageCount) {
						imageList.add(imageList.size() - 1, t);
					} else {
						CommonUtils.showLongToast(activity,
								activity.getString(R.string.image_max_size));
					}
					imageAdapter.notifyDataSetChanged();
					
					// If the first decoder gives an empty bitmap, the file is decoded directly as
					// a fallback.
					if (CommonUtils.isEmptyValue(bmp)) {
						bmp = FileBitmapUtils.decodeSampledBitmap(new File(photoHandler
								.getCurrentPath()));
					}
				} catch (Exception e) {
				}
				// Any exception above leaves bmp as it was, so the thumbnail is only set when
				// decoding worked.
				if (bmp != null) {
					// itemThumb is the cell view picked in onClick from selectedIndex, so the
					// 80x60 preview lands in that cell.
					Bitmap b = Bitmap.createScaledBitmap(bmp, 80, 60, true);
					itemThumb.setImageBitmap(b);
				}
				break;
			case 1:
				// Code 1 returns from the gallery; addPickedImage does the list insert and
				// decoding and returns the bitmap or null.
				Bitmap bmp2 = addPickedImage(data);
				if (bmp2 != null) {
					Bitmap b = Bitmap.createScaledBitmap(bmp2, 80, 60, true);
					itemThumb.setImageBitmap(b);
				}
				break;
			case 2:
				// video
				if (resultCode == Activity.RESULT_OK) {
					Uri mCapturedImageURI = data.getData();
					// The returned URI is turned into a file path, and a micro thumbnail is made
					// from that path.
					videoPath = CommonUtils.getFilePathFromUri(
							activity, mCapturedImageURI);

					if (!CommonUtils.isEmptyString(videoPath)) {
						bmp = ThumbnailUtils.createVideoThumbnail(videoPath,
								MediaStore.Video.Thumbnails.MICRO_KIND);
						if (bmp != null) {
							// The thumbnail is scaled to the current size of the video view.
							Bitmap b = Bitmap.createScaledBitmap(bmp,
									videoThumb.getWidth(),
									videoThumb.getHeight(), true);
							videoThumb.setImageBitmap(b);
						}
					}
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					// On API 19 and above the picker returns a document URI resolved through
					// getFilePathFromUri; older versions go through it too.
					if (Build.VERSION.SDK_INT >= 19) {
						Uri originalUri = data.getData();
						if (originalUri != null) {
							videoPath = CommonUtils.getFilePathFromUri(
									activity, originalUri);
						}
					} else {
						Uri uri = data.getData();
						videoPath = CommonUtils.getFilePathFromUri(
								activity, uri);
					}
					if (!CommonUtils.isEmptyString(videoPath)) {
						// videoPath stays set even when the file fails isVideoFile; only the
						// thumbnail is skipped.
						if (CommonUtils.isVideoFile(videoPath)) {
							Bitmap bitmap = FileBitmapUtils.loadVideoThumbnail(
									activity, videoPath);
							if (bitmap != null) {
								Bitmap b = Bitmap.createScaledBitmap(bitmap,
										videoThumb.getWidth(),
										videoThumb.getHeight(), true);
								videoThumb.setImageBitmap(b);
							}
						}
					}
				}
				break;
			}
		}
		// The superclass is called for every request code, including ones not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.baoliao_btn_image:
			// 控制显示的layout
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			videoThumb.setVisibility(View.GONE);
			imageGrid.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);

			// 显示选择图片的方式
			itemThumb = (ImageView) imageAdapter.getView(selectedIndex, null,
					null).findViewById(R.id.baoliao_imageitem);

			String path = imageList.get(selectedIndex).getUrl();
			// A cell that already has a path gets the choose_photo2 menu; an empty cell, such as
			// the placeholder, gets choose_photo.
			if (!CommonUtils.isEmptyString(path)) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_photo2, photoHandler).show();
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_photo, photoHandler).show();
			}

			break;
		case R.id.baoliao_btn_video:
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			videoThumb.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			// The menu depends on whether a video has already been chosen, the same as for the
			// video thumbnail click below.
			if (!CommonUtils.isEmptyString(videoPath)) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_video2, videoHandler).show();
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_video, videoHandler).show();
			}
			break;
		case R.id.baoliao_btn_text:
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			videoThumb.setVisibility(View.GONE);
			imageGrid.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.baoliao_videoitem:
			if (!CommonUtils.isEmptyString(videoPath)) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_video2, videoHandler).show();
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.picture_choose))
						.setItems(R.array.choose_video, videoHandler).show();
			}
			break;

		// Checks run in order and the first failure focuses its field, shows a toast and stops:
		// network, title, content, login rules, email format, phone format, then name.
		case R.id.top_bar_one_right_button:
			if (!CommonUtils.isNetworkAvailable(activity)) {
				ToastUtils.showToastRes(activity, R.string.nonetwork);
				return;
			} else {
				videoThumb.setVisibility(View.GONE);
				imageGrid.setVisibility(View.GONE);
				// Switches back to the text panel so the field that fails a check is visible.
				inputLayout.setVisibility(View.VISIBLE);

				String title = titleEdit.getText().toString();
				String text = contentEdit.getText().toString();
				String email = emailEdit.getText().toString();
				String name = nameEdit.getText().toString();
				String phone = phoneEdit.getText().toString();

				if (CommonUtils.isEmptyString(title)) {
					titleEdit.requestFocus();
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.notify_no_title));
					return;
				}

				if (CommonUtils.isEmptyString(text)) {
					contentEdit.requestFocus();
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.notify_no_bullet));
					return;
				}

				if (requireLogin == 1) {
					// When login is required but the stored user has no name or email, the login
					// screen opens with isRegistActivity 0 and submission stops.
					UserInfo info = CommonUtils.getUserInfo(activity);
					if (CommonUtils.isEmptyString(info.getUsername())
							|| CommonUtils.isEmptyString(info.getEmail())) {
						nameEdit.requestFocus();
						CommonUtils.showLongToast(activity,
								activity.getString(R.string.notify_no_name));
						Intent it = new Intent();
						it.setClass(activity, DrabeTroLoginActivity.class);
						it.putExtra("isRegistActivity", 0);
						activity.startActivity(it);
						ShareUtils.applyTransition(activity, 0);
						return;
					}
					if (CommonUtils.isEmptyString(name)) {
						nameEdit.requestFocus();
						CommonUtils.showLongToast(activity,
								activity.getString(R.string.notify_no_name));
						return;
					}
					if (CommonUtils.isEmptyString(email)
							|| !CommonUtils.isEmail(email)) {
						emailEdit.requestFocus();
						CommonUtils.showLongToast(activity,
								activity.getString(R.string.hint_email));
						return;
					}
					if (CommonUtils.isEmptyString(phone)
							|| !CommonUtils.isValidPhone(phone)) {
						phoneEdit.requestFocus();
						CommonUtils.showLongToast(activity,
								activity.getString(R.string.hint_mobile));

						return;
					}
				}

				// Outside the login rule, email and phone are optional but must be well formed
				// when given.
				if (!CommonUtils.isEmptyString(email)
						&& !CommonUtils.isEmail(email)) {
					emailEdit.requestFocus();
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.hint_email_format));
					return;
				}

				if (!CommonUtils.isEmptyString(phone)
						&& !CommonUtils.isValidPhone(phone)) {
					phoneEdit.requestFocus();
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.hint_mobile));
					return;
				}

				// Giving both phone and email without a name is rejected.
				if (!CommonUtils.isEmptyString(phone) && !CommonUtils.isEmptyString(email)
						&& CommonUtils.isEmptyString(name)) {
					nameEdit.requestFocus();
					CommonUtils.showLongToast(activity,
							activity.getString(R.string.notify_no_name));
					return;
				}

				if (!CommonUtils.isEmptyString(videoPath)) {
					// The file size is compared directly with maxVideoSizeMb, and the check is >=,
					// so a file at exactly the limit (100 by default) is rejected.
					Float videoSize = Float.valueOf(FileBitmapUtils.getFileSizeMb(videoPath));
					if (videoSize >= maxVideoSizeMb) {
						videoThumb.requestFocus();
						CommonUtils
								.showLongToast(activity,
										new StringBuilder(
												activity.getString(R.string.video_size_exceed))
												.append(maxVideoSizeMb)
												.append("M").toString());
						return;
					}

					// The submit button is disabled and the progress views shown before the thread
					// starts, so another tap can't start a second upload.
					submitButton.setClickable(false);
					uploadProgressBar.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.VISIBLE);
					new Thread(new BaoLiaoVideoUploadTask(this, title)).start();
				} else {
					// Without a video the work goes to BaoLiaoHandler as message code 1.
					CommonUtils.sendMessage(handler, 1);
				}
			}
			break;
		case R.id.top_bar_one_left_button_back:
			// hide inputMethod
			imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
			// When opened from a tab with tab back enabled, the activity is not finished here.
			if (fromTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getInstance().getAppContext();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		// The chooser listeners are made once and given this activity, so they can reach
		// photoHandler state and the lists.
		if (photoHandler == null) {
			photoHandler = new ImagePickListener(this);
		}
		if (videoHandler == null) {
			videoHandler = new VideoPickListener(this);
		}

		// The placeholder entry that every later insert keeps at the end of the list.
		imageList = new ArrayList<ShareContent>();
		ShareContent item = new ShareContent();
		imageList.add(item);

		AppConfig config = CommonUtils
				.getAppVersionInfo(activity);
		if (!CommonUtils.isEmptyValue(config)) {
			maxImageCount = config.getMaxPicNum();
			maxVideoSizeMb = config.getMaxVideoSize();
			maxFileSize = config.getMaxPicSize();
			requireLogin = config.getBaoliaoLogin();
			videoUrl = config.getUpload();
		}
		// Applied after the config read, so both a missing and a zero value end at 100.
		if (maxFileSize == 0) {
			maxFileSize = 100;
		}

		initViews();

		// The video button shows only when the config gives a video upload URL.
		if (CommonUtils.isEmptyString(videoUrl)) {
			videoButton.setVisibility(View.GONE);
		} else {
			videoButton.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.baoliao_title_edit);
		titleEdit.requestFocus();
		submitButton = (Button) findViewById(R.id.top_bar_one_right_button);
		submitButton.setText(getString(R.string.SubmitBaoliao));
		submitButton.setOnClickListener(this);

		TextView backButton = (TextView) findViewById(R.id.top_bar_one_left_button_back);
		backButton.setOnClickListener(this);
		try {
			// The isTab extra picks the back button: tab with tab back enabled gets a themed
			// button, tab without it hides the button, and otherwise the keyboard is forced open
			// and titleEdit is handed to MyRelativeLayout.
			fromTab = getIntent().getBooleanExtra("isTab", false);

			if (fromTab && CommonUtils.isDrawerListStyle()) {
				ThemeHelper.setIconText(activity, backButton,
						R.string.txicon_leftmenu_btn);
			} else if (fromTab && !CommonUtils.isDrawerListStyle()) {
				backButton.setVisibility(View.GONE);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				MyRelativeLayout rl = (MyRelativeLayout) findViewById(R.id.baoliao_layout);
				rl.setActivity(activity);
				rl.setEditText(titleEdit);
				ThemeHelper.setIconText(activity, backButton,
						R.string.txicon_goback_btn);
			}
		} catch (Exception e) {
		}

		TextView titleBar = (TextView) findViewById(R.id.top_bar_one_left_button_title);
		String titleName = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(titleName)) {
			titleBar.setText(getString(R.string.BaolliaoApp));
		} else {
			// A non-empty titleName extra replaces the default title text.
			titleBar.setText(new StringBuilder(titleName).toString());
		}

		uploadProgressBar = (ProgressBar) findViewById(R.id.baoliao_progress_bar);

		contentEdit = (EditText) findViewById(R.id.baoliao_content_edit);
		ImageView textImage = (ImageView) findViewById(R.id.baoliao_btn_text);
		ImageView imageImage = (ImageView) findViewById(R.id.baoliao_btn_image);
		videoButton = (ImageView) findViewById(R.id.baoliao_btn_video);
		textImage.setOnClickListener(this);
		imageImage.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusText = (TextView) findViewById(R.id.status_text);

		videoThumb = (ImageView) findViewById(R.id.baoliao_videoitem);
		videoThumb.setOnClickListener(this);

		imageGrid = (GridView) findViewById(R.id.baoliao_imagegrid);
		// The adapter is built with this activity.
		imageAdapter = new BaoLiaoImageAdapter(this,
				activity);
		imageGrid.setAdapter(imageAdapter);
		inputLayout = (LinearLayout) findViewById(R.id.baoliao_layout_input);
		// The screen starts on the text panel with the video thumbnail and image grid hidden.
		videoThumb.setVisibility(View.GONE);
		videoThumb.setOnClickListener(this);
		imageGrid.setVisibility(View.GONE);
		inputLayout.setVisibility(View.VISIBLE);

		emailEdit = (EditText) findViewById(R.id.baoliao_email);
		nameEdit = (EditText) findViewById(R.id.baoliao_name);
		phoneEdit = (EditText) findViewById(R.id.baoliao_phone);
		// Contact fields are prefilled from stored user info; onResume repeats this.
		UserInfo info = CommonUtils.getUserInfo(activity);
		if (!CommonUtils.isEmptyString(info.getEmail())) {
			emailEdit.setText(info.getEmail());
		}
		if (!CommonUtils.isEmptyString(info.getUsername())) {
			nameEdit.setText(info.getUsername());
		}
		if (!CommonUtils.isEmptyString(info.getPhone())) {
			phoneEdit.setText(info.getPhone());
		}

		imageGrid.setOnItemClickListener(new BaoLiaoItemClickListener(this));
	}

	/**
	 * Resolves the picked URI to a path, inserts it before the placeholder under the same size
	 * rule as camera images, and returns the decoded bitmap or null.
	 */
	private Bitmap addPickedImage(Intent data) {
		Bitmap bmp = null;
		try {
			Uri originalUri = data.getData();
			String path = "";
			if (originalUri != null) {
				path = CommonUtils.getPathFromDocumentUri(
						originalUri, activity);
			}

			ShareContent t = new ShareContent();
			t.setUrl(path);
			if (imageList.size() < maxImageCount) {
				imageList.add(imageList.size() - 1, t);
			} else if (imageList.size() == maxImageCount) {
				imageList.add(imageList.size() - 1, t);
			} else {
				CommonUtils.showLongToast(activity,
						activity.getString(R.string.image_max_size));
			}
			imageAdapter.notifyDataSetChanged();

			try {
				// Same two-step decode as the camera case: the direct file decode is tried when
				// the first result is empty.
				bmp = FileBitmapUtils.loadImageThumbnail(activity, path);
				if (CommonUtils.isEmptyValue(bmp)) {
					bmp = FileBitmapUtils.decodeSampledBitmap(new File(path));
				}
			} catch (Exception e) {
			}

			if (bmp != null) {
				// The path is stored in photoHandler only when a bitmap was decoded.
				photoHandler.setCurrentPath(path);
			}
		} catch (Exception e) {
		}
		return bmp;
	}

	@Override
	protected void onDestroy() {
		// Unregisters this activity from ActivityTracker, matching the add in onCreate.
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// From a tab, back needs the double press in handleBackPress; otherwise it finishes with
		// the closing animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromTab) {
				handleBackPress();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity, 1);
			}
		}
		// Back is consumed here; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard tied to titleEdit before the screen pauses.
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);

		// Refreshes the contact fields on each resume, so details saved by the login screen appear
		// on return; non-empty stored values overwrite what was typed.
		UserInfo info = CommonUtils.getUserInfo(activity);

		if (!CommonUtils.isEmptyString(info.getEmail())) {
			emailEdit.setText(info.getEmail());
		}
		if (!CommonUtils.isEmptyString(info.getUsername())) {
			nameEdit.setText(info.getUsername());
		}
		if (!CommonUtils.isEmptyString(info.getPhone())) {
			phoneEdit.setText(info.getPhone());
		}

		super.onResume();
	}

}
