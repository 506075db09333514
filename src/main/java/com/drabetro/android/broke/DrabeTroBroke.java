/*
 * Runs the news-tip form: a title, description, location, anonymity choice and attached photos,
 * videos and audio clips. Attachments come back through onActivityResult, are kept in per-kind
 * lists and redrawn as thumbnail rows whose view ids (100+, 200+, 300+) route clicks. Submitting
 * turns the lists into uploadTasks and asks for confirmation. onUploadStarted then walks the tasks
 * in order: photos are queued for the post, other files are posted one at a time and resume the
 * walk through onVideoUploaded. uploadPosts finally sends everything, and onSubmitted closes the
 * form on success.
 */
package com.drabetro.android.broke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroAbscractActivity;
import com.drabetro.android.DrabeTroLoginActivity;
import com.drabetro.android.R;
import com.drabetro.android.pic.ImageOptions;
import com.drabetro.android.pic.NewsBrokeVideoActivity;
import com.drabetro.android.pic.PicGalleryActivity;
import com.drabetro.android.pic.VideoUploadActivity;
import com.drabetro.android.pic.photo.LocationManager;
import com.drabetro.android.pic.photo.PhotoPicker;
import com.drabetro.model.ApiResult;
import com.drabetro.model.AppConfig;
import com.drabetro.model.UserInfo;
import com.drabetro.d.model.ImageItem;
import com.drabetro.d.model.KeyValue;
import com.drabetro.d.model.LabelCount;
import com.drabetro.d.model.StringPair;
import com.drabetro.data.model.UploadItem;
import com.drabetro.data.model.UploadTask;
import android.text.TextUtils;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DialogHelper;
import com.drabetro.util.JsonUtils;
import com.drabetro.util.Logger;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrabeTroBroke extends DrabeTroAbscractActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Attachments ready to go with the post; cleared at each submit, filled by onUploadStarted and
	 * onVideoUploaded, then read by uploadPosts.
	 */
	private List<UploadItem> uploadItems;
	/**
	 * Paths excluded from the upload; removeMediaPath drops a path from here together with its
	 * first matching entry in uploadItems.
	 */
	private List<String> removedPaths;
	private List<ImageItem> videoItems;
	/**
	 * Each audio entry holds its file path as the name and its length in seconds as the count,
	 * shown under the tile as e.g. 12".
	 */
	private List<LabelCount> audioItems;
	/**
	 * Absolute photo file paths; passed to the gallery as the current selection and replaced
	 * wholesale by its answer.
	 */
	private ArrayList<String> photoPaths;
	private LinearLayout audioRow, audioRowExtra, videoContainer, photoRow, photoRowSecond, photoRowThird;
	TextView charCountView;
	EditText titleEdit;
	private EditText contentEdit;
	TextView placeholderView;
	private TextView cityView;
	private Dialog loadingDialog;
	private Dialog progressDialog;
	Activity activity;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	boolean anonymous = false;
	/**
	 * File name for the camera shot, set by pickPhoto and read back when request 103 returns, so
	 * it must outlive the camera screen.
	 */
	private String pendingPhotoName = "";
	TextView anonymousView;
	private com.tencent.map.geolocation.TencentLocation location;
	/**
	 * Kept as strings; empty when no last location is known, and "0" when the location screen
	 * answers without one.
	 */
	private String longitude;
	private String latitude;

	/**
	 * Defaults used when the app config is absent; onCreate overwrites them from it.
	 */
	private int maxVideoSeconds = 10;
	private int maxAudioSeconds = 0;
	private int maxImageSize = 100;
	// 1: login required before submitting
	private int uploadMode = 1;
	/**
	 * Index into uploadTasks of the attachment being handled; reset by submit and advanced as each
	 * one is queued or uploaded.
	 */
	private int pendingIndex = 0;
	private String captionText = "";
	String shareText = "";
	boolean fromTab = false;

	private long lastTapTime = 0L;
	/**
	 * Upload URL for non-image attachments, read from the app config in onCreate.
	 */
	private String defaultTag = "";

	/**
	 * Built on each submit click from the photo, audio and video lists, in that order, skipping
	 * paths in removedPaths.
	 */
	private List<UploadTask> uploadTasks;
	/**
	 * Last submission result; null until onSubmitted runs, or when the submission gave none.
	 */
	ApiResult draft = null;
	/**
	 * Number of upload tasks, the divisor in showUploadProgress; set only when there is at least
	 * one task, so it is never zero there.
	 */
	private int uploadTotal;
	/**
	 * Created by showProgressDialog on its first call and null before it.
	 */
	ProgressBar progressBar;
	TextView progressText;

	@Override
	protected int getLayoutId() {
		return R.layout.baoliao_publish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		AppConfig appVersion = CommonUtils.getAppVersionInfo(activity);
		// Config values replace the defaults only when the config is present.
		if (!CommonUtils.isEmptyValue(appVersion)) {
			maxVideoSeconds = appVersion.getMaxPicNum();
			maxImageSize = appVersion.getMaxVideoSize();
			maxAudioSeconds = appVersion.getMaxPicSize();
			uploadMode = appVersion.getBaoliaoLogin();
			defaultTag = appVersion.getUpload();
		}
		// A missing or zero audio limit falls back to 100.
		if (maxAudioSeconds == 0) {
			maxAudioSeconds = 100;
		}
		initViews();
	}

	/**
	 * Iterating a copy and stopping after the first removal keeps index i pointing at the same
	 * item in both lists, so only the first item with this path is removed.
	 */
	private void removeMediaPath(String path) {
		removedPaths.remove(path);
		List<UploadItem> temp = new ArrayList<UploadItem>(uploadItems);
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).getPath().equals(path)) {
				uploadItems.remove(i);
				break;
			}
		}
	}

	/**
	 * Opens the video screen for request 101; record selects record mode, and the second extra
	 * marks it as opened from this form.
	 */
	void openVideoRecorder(boolean record) {
		Intent video = new Intent(this, VideoUploadActivity.class);
		video.putExtra("isRecord", record);
		video.putExtra("isFromNewsBrokeEdit", true);
		startActivityForResult(video, 101);
		ShareUtils.applyTransition(this, 0);
	}

	/**
	 * Camera: the file is named after the current time in milliseconds and the answer comes as
	 * request 103. Gallery: the current selection is sent with a maximum of 9 and the answer comes
	 * as request 104, which replaces the whole list.
	 */
	final void pickPhoto(boolean camera) {
		if (camera) {
			pendingPhotoName = System.currentTimeMillis() + ".jpg";
			PhotoPicker.takePhoto(this, 103, pendingPhotoName);
		} else {
			Intent photos = new Intent(this, PicGalleryActivity.class);
			photos.putExtra("max", 9);
			photos.putStringArrayListExtra("selectPhotos", photoPaths);
			startActivityForResult(photos, 104);
			ShareUtils.applyTransition(this, 0);
		}
	}

	private void initViews() {
		// submit
		submitButton = ((Button) findViewById(R.id.activity_header_right_button));
		submitButton.setText(getString(R.string.baoliao_publish));
		submitButton.setOnClickListener(this);

		TextView backward = ((TextView) findViewById(R.id.backward));
		backward.setOnClickListener(this);
		// Drawer-style tab screens get a back icon. Otherwise, and only when not opened from a
		// tab, the keyboard is forced open, the root layout gets this activity and the button
		// shows a menu icon. A tab screen without the drawer style takes neither branch.
		try {
			fromTab = getIntent().getBooleanExtra("isTab", false);
			if (fromTab && CommonUtils.isDrawerListStyle()) {
				ThemeHelper.setIconText(activity, backward, R.string.font_back);
			} else if (!fromTab || CommonUtils.isDrawerListStyle()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				MyRelativeLayout main = (MyRelativeLayout) findViewById(R.id.main);
				main.setActivity(activity);
				ThemeHelper.setIconText(activity, backward, R.string.font_menu);
			}
		} catch (Exception e) {
		}

		TextView title = (TextView) findViewById(R.id.activity_header_title);
		// Without a usable title extra, the default heading is shown.
		String titleName = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(titleName)) {
			title.setText(getString(R.string.sodao_broke_title));
		} else {
			title.setText(String.valueOf(titleName));
		}

		// baoliao title
		titleEdit = (EditText) findView(R.id.baoliao_title);
		// baoliao text
		contentEdit = (EditText) findView(R.id.baoliao_description);
		charCountView = (TextView) findView(R.id.baoliao_char_count);
		placeholderView = (TextView) findView(R.id.baoliao_description_placeholder);
		cityView = (TextView) findView(R.id.activity_baoliao_city);
		View locationArea = findView(R.id.activity_baoliao_location_area);
		locationArea.setOnClickListener(this);
		// anonymity flag
		anonymousView = (TextView) findView(R.id.baoliao_anonymous_flag);
		anonymousView.setOnClickListener(this);
		// audio
		audioRow = (LinearLayout) findView(R.id.baoliao_audio_row);
		audioRowExtra = (LinearLayout) findView(R.id.baoliao_audio_row_extra);
		// video
		videoContainer = (LinearLayout) findView(R.id.baoliao_video_container);
		// photo
		photoRow = (LinearLayout) findView(R.id.baoliao_photo_row);
		photoRowSecond = (LinearLayout) findView(R.id.baoliao_photo_row_2);
		photoRowThird = (LinearLayout) findView(R.id.baoliao_photo_row_3);
		// Add multimedia
		View addVideo = findView(R.id.baoliao_add_video_button);
		addVideo.setOnClickListener(this);
		View addAudio = findView(R.id.baoliao_add_record_button);
		addAudio.setOnClickListener(this);
		View addPhoto = findView(R.id.baoliao_add_photo_button);
		addPhoto.setOnClickListener(this);

		// All attachment rows start hidden; the refresh methods show them as items arrive.
		videoContainer.setVisibility(View.GONE);
		audioRow.setVisibility(View.GONE);
		audioRowExtra.setVisibility(View.GONE);
		photoRow.setVisibility(View.GONE);
		photoRowSecond.setVisibility(View.GONE);
		photoRowThird.setVisibility(View.GONE);

		// init lists
		uploadItems = new ArrayList<UploadItem>();
		removedPaths = new ArrayList<String>();
		videoItems = new ArrayList<ImageItem>();
		audioItems = new ArrayList<LabelCount>();
		photoPaths = new ArrayList<String>();
		displayOptions = ImageOptions.getImageOptions(1);

		// location init
		location = LocationManager.getInstance().getLastLocation();
		loadingDialog = DialogHelper.getInstance(this).createLoadingDialog((String) null);
		// Title edits re-check the submit button and update the counter; focus on either field
		// decides whether the counter shows.
		titleEdit.addTextChangedListener(new TextCountWatcher(this));
		titleEdit.setOnFocusChangeListener(this);
		contentEdit.setOnFocusChangeListener(this);
		contentEdit.addTextChangedListener(new ContentWatcher(this));

		// The lists exist by now, so the check can read them; with an empty title the button
		// starts disabled.
		updateSubmitState();

		// init location
		if (location != null) {
			longitude = location.getLongitude() + "";
			latitude = location.getLatitude() + "";
			cityView.setText(location.getCity());
		} else {
			longitude = "";
			latitude = "";
			cityView.setText("");
		}
		// The counter starts at the full 36 characters left, matching TextCountWatcher's limit.
		charCountView.setText("36");
		anonymousView.setText(R.string.non_anonymous_flag);
	}

	private void confirmExit() {
		Dialog action = DialogHelper.getInstance(this).createActionDialog(getString(R.string.exitbroke_title), getString(R.string.exitbroke), null, null, new ExitDialogListener(this));
		action.show();
	}

	private void showDiscardDialog() {
		DialogHelper.getInstance(activity).showOptionsDialog(
				getString(R.string.discard_message),
				getString(R.string.discard_anonymity),
				new AnonymousToggleListener(this));
	}

	/**
	 * In the dialog box after clicking the OK to the server submission
	 */
	private void showSubmitDialog() {
		/**
		 * Show dialog box
		 */
		Dialog ad = DialogHelper.getInstance(activity).createActionDialog(getString(R.string.turning_baoliao), getString(R.string.is_passed), null, null, new SubmitConfirmListener(this));
		ad.setCanceledOnTouchOutside(false);
		ad.show();
	}

	/**
	 * Clearing uploadItems and the index first keeps a retry after a failed submission from
	 * sending attachments twice. With no attachments the post goes at once; otherwise Wi-Fi starts
	 * the uploads behind a progress dialog, and any other connection asks first.
	 */
	final void submit() {
		uploadItems.clear();
		pendingIndex = 0;
		if (uploadTasks.isEmpty()) {
			uploadPosts();
		} else {
			uploadTotal = uploadTasks.size();
			if (CommonUtils.isWifiConnected(activity)) {
				showProgressDialog();
				// showProgressDialog runs first because it creates progressBar and progressText on
				// its first call.
				progressBar.setProgress(0);
				progressText.setText(getString(R.string.baoliaoupload_progressing) + "0%");
				onUploadStarted();
			} else {
				Dialog ad = DialogHelper.getInstance(activity).createActionDialog(null, getString(R.string.baoliao_upload_message), getString(R.string.baoliao_upload_use_data), null, new UploadConfirmListener(this));
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		}
	}

	/**
	 * Goes through the attachments one at a time: a photo is kept by its path and goes up with the
	 * post, a video goes to the config's upload URL first; when all are through, the post is sent
	 */
	final void onUploadStarted() {
		// Photos are queued without a request. The first non-image task, audio included, is posted
		// as f_video, and the return stops the walk until onVideoUploaded resumes it. Example:
		// tasks [image, image, video] queue two photos, send the video, and reach uploadPosts
		// after it.
		while (pendingIndex < uploadTasks.size()) {
			UploadTask task = uploadTasks.get(pendingIndex);
			if (!"image".equals(task.getType())) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("f_video", new File(task.getPath()));
				params.addBodyParameter("apikey", "YOUR_API_KEY");
				new HttpUtils().send(HttpMethod.POST, defaultTag, params, new BrokeVideoCallback(this));
				return;
			}
			uploadItems.add(new UploadItem(task.getPath(), task.getType(), task.getPath(), new File(task.getPath()).getName(), ""));
			pendingIndex++;
		}
		uploadPosts();
	}

	/**
	 * The current video's upload has ended: its id (empty when it failed) is kept and the next
	 * attachment goes
	 */
	final void onVideoUploaded(String id) {
		// pendingIndex still points at the task just sent, so the item takes that task's path and
		// type. A failed upload is only reported and is left out of the post; the walk moves on
		// either way.
		UploadTask task = uploadTasks.get(pendingIndex);
		if (TextUtils.isEmpty(id)) {
			ToastUtils.showToastText(activity, "视频上传失败");
		} else {
			uploadItems.add(new UploadItem(task.getPath(), task.getType(), "", "", id));
		}
		pendingIndex++;
		// Shows progress at the task boundary, e.g. 2 of 4 tasks done gives 50%.
		showUploadProgress(0);
		onUploadStarted();
	}

	/**
	 * Shows the share of all attachments done, the current one being percent done
	 */
	final void showUploadProgress(int percent) {
		// Each task is worth an equal share: with 4 tasks, one done and the current one at 50%,
		// (1*100+50)/4 = 37 by integer division.
		int done = (pendingIndex * 100 + percent) / uploadTotal;
		progressBar.setProgress(done);
		progressText.setText(getString(R.string.baoliaoupload_progressing) + done + "%");
	}

	/**
	 * Closes the dialogs after submitting; a successful submission shows the server's message and
	 * closes the form, a failed one keeps the form for another try
	 */
	final void onSubmitted(ApiResult result) {
		draft = result;
		loadingDialog.dismiss();
		// progressDialog is null when there were no attachments, because the post then goes
		// without it.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (result != null && result.getState()) {
			ToastUtils.showToastText(activity, result.getMessage());
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
		} else if (result != null) {
			ToastUtils.showToastText(activity, result.getMessage());
		} else {
			ToastUtils.showToastRes(activity, R.string.broke_submit_failed);
		}
	}

	/**
	 * hint progress dialog
	 */
	final void showProgressDialog() {
		// Built once and reused. The bar is as wide as the screen minus the padding dimension, and
		// the dialog cannot be cancelled, so it stays until onSubmitted dismisses it.
		if (progressDialog == null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			View view = LayoutInflater.from(this).inflate(R.layout.broke_upload, null);

			progressBar = (ProgressBar) view.findViewById(R.id.baoliao_upload_progress);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
			params.width = (int) (display.getWidth() - getResources().getDimension(R.dimen.baoliao_upload_progress_padding));
			progressBar.setLayoutParams(params);
			progressBar.setMax(100);
			progressBar.setProgress(0);
			progressText = (TextView) view.findViewById(R.id.baoliao_upload_percent);

			progressDialog = new Dialog(this, R.style.upload_dialog);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setContentView(view);
		}
		progressDialog.show();
	}

	/**
	 * Collects the attachments and logs them as JSON, then sends the form with its photos, the
	 * uploaded videos' ids and the anonymity choice
	 */
	private void uploadPosts() {
		loadingDialog.show();
		// Collect the attachment file
		List<KeyValue> attachments = new ArrayList<KeyValue>();
		List<File> images = new ArrayList<File>();
		List<String> videos = new ArrayList<String>();
		for (UploadItem upload : uploadItems) {
			String type = upload.getType();
			// Photos travel as files and video ids as one comma-joined string, e.g. "a,b"; sound
			// items reach only the logged list.
			if (type.equals("image")) {
				attachments.add(new KeyValue("image", new StringPair(upload.getImagePath(), upload.getImageName())));
				images.add(new File(upload.getImagePath()));
			} else if (type.equals("sound")) {
				attachments.add(new KeyValue("audio", upload.getMediaPath()));
			} else {
				attachments.add(new KeyValue("video", upload.getMediaPath()));
				videos.add(upload.getMediaPath());
			}
		}
		// The JSON is only written to the debug log; a serialisation error leaves it empty and the
		// post still goes.
		String resultJson = "";
		try {
			resultJson = JsonUtils.toJson(attachments);
		} catch (Exception jex) {
			jex.printStackTrace();
		}
		Logger.debug(resultJson);
		new BrokeSubmitTask(this, titleEdit.getText().toString(), contentEdit.getText().toString(),
				cityView.getText().toString(), images, TextUtils.join(",", videos), anonymous).execute();
	}

	private void chooseVideo() {
		// Three videos is the cap; at the cap only a toast shows.
		if (videoItems.size() == 3) {
			ToastUtils.showToastRes(activity, R.string.broke_video_max);
		} else {
			DialogHelper.getInstance(this).showOptionsDialog(getString(R.string.new_baoliao_video),
					getString(R.string.select_video_source), new VideoSourceListener(this));
		}
	}

	private void choosePhoto() {
		// Nine photos is the cap, matching the gallery maximum.
		if (photoPaths.size() == 9) {
			ToastUtils.showToastRes(activity, R.string.max_photo);
		} else {
			DialogHelper.getInstance(this).showOptionsDialog(getString(R.string.choosepic), getString(R.string.choosepic_type), new PhotoSourceListener(this));
		}
	}

	private int getThumbnailSize() {
		return (int) getResources().getDimension(R.dimen.baoliao_thumbnail_size);
	}

	private int getThumbnailSpacing() {
		return (int) getResources().getDimension(R.dimen.baoliao_thumbnail_spacing);
	}

	/**
	 * Rebuilds the row from scratch. Each thumbnail gets id 100 plus its index, which onClick maps
	 * back to videoItems, and the submit button is re-checked at the end.
	 */
	private void refreshVideoViews() {
		videoContainer.setVisibility(View.GONE);
		videoContainer.removeAllViews();
		if (videoItems.size() > 0) {
			videoContainer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < videoItems.size(); i++) {
			RelativeLayout layout = new RelativeLayout(this);
			layout.setId(i + 100);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getThumbnailSize(), getThumbnailSize());
			params.setMargins(0, 0, getThumbnailSpacing(), 0);
			layout.setLayoutParams(params);

			// setup thumbnail
			ImageView thumbnail = new ImageView(this);
			thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumbnail.setImageBitmap(videoItems.get(i).getImage());
			layout.addView(thumbnail);

			// play icon
			ImageView playIcon = new ImageView(this);
			RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.baoliao_thumbnail_play_size), (int) getResources().getDimension(R.dimen.baoliao_thumbnail_play_size));
			playParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			playIcon.setLayoutParams(playParams);
			playIcon.setImageResource(R.drawable.baoliao_play_button);
			layout.addView(playIcon);

			layout.setOnClickListener(this);
			videoContainer.addView(layout);
		}
		updateSubmitState();
	}

	private void refreshAudioViews() {
		audioRow.setVisibility(View.GONE);
		audioRowExtra.setVisibility(View.GONE);
		audioRow.removeAllViews();
		audioRowExtra.removeAllViews();
		// Up to four clips fit the first row; a fifth makes the second row show too.
		if (audioItems.size() <= 4 && audioItems.size() > 0) {
			audioRow.setVisibility(View.VISIBLE);
		} else if (audioItems.size() > 4) {
			audioRow.setVisibility(View.VISIBLE);
			audioRowExtra.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < audioItems.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			layout.setId(i + 200);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getThumbnailSize(), getThumbnailSize());
			// The fourth tile in the row gets no right margin, so the row ends flush.
			if (i != 3) {
				params.setMargins(0, 0, getThumbnailSpacing(), 0);
			}
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(getResources().getColor(R.color.draft_button_color));
			layout.setGravity(Gravity.CENTER);

			// Audio Icon
			ImageView audioIcon = new ImageView(this);
			LinearLayout.LayoutParams audioParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.baoliao_thumbnail_play_size), (int) getResources().getDimension(R.dimen.baoliao_thumbnail_play_size));
			audioIcon.setLayoutParams(audioParams);
			audioIcon.setImageResource(R.drawable.baoliao_mic_button);
			layout.addView(audioIcon);

			// duration label
			TextView duration = new TextView(this);
			duration.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			duration.setTextColor(getResources().getColor(R.color.primary_color));
			duration.setTextSize(getResources().getDimension(R.dimen.text_size_small));
			duration.setText(audioItems.get(i).getCount() + "\"");
			layout.addView(duration);

			layout.setOnClickListener(this);

			// Indexes 0 to 3 go in the first row and index 4 in the second.
			if (i < 4) {
				audioRow.addView(layout);
			} else if (i == 4) {
				audioRowExtra.addView(layout);
			}
		}
		updateSubmitState();
	}

	private void refreshPhotoViews() {
		photoRow.setVisibility(View.GONE);
		photoRowSecond.setVisibility(View.GONE);
		photoRowThird.setVisibility(View.GONE);
		photoRow.removeAllViews();
		photoRowSecond.removeAllViews();
		photoRowThird.removeAllViews();
		// Rows of four: 1 to 4 photos show one row, 5 to 8 show two, otherwise all three show.
		if (photoPaths.size() <= 4 && photoPaths.size() > 0) {
			photoRow.setVisibility(View.VISIBLE);
		} else if (photoPaths.size() <= 8 && photoPaths.size() > 4) {
			photoRow.setVisibility(View.VISIBLE);
			photoRowSecond.setVisibility(View.VISIBLE);
		} else {
			photoRow.setVisibility(View.VISIBLE);
			photoRowSecond.setVisibility(View.VISIBLE);
			photoRowThird.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < photoPaths.size(); i++) {
			ImageView photo = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getThumbnailSize(), getThumbnailSize());
			// The last tile of each row, at indexes 3, 7 and 11, gets no right margin.
			if (i != 3 && i != 7 && i != 11) {
				params.setMargins(0, 0, getThumbnailSpacing(), 0);
			}
			photo.setLayoutParams(params);
			photo.setId(i + 300);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Loaded asynchronously from the local file through the shared image loader.
			imageLoader.displayImage("file://" + photoPaths.get(i), photo, displayOptions);

			photo.setOnClickListener(this);

			if (i < 4 && i >= 0) {
				photoRow.addView(photo);
			} else if (i < 8 && i >= 4) {
				photoRowSecond.addView(photo);
			} else {
				photoRowThird.addView(photo);
			}
		}
		updateSubmitState();
	}

	/**
	 * Enabled only with a non-empty title plus at least one of description, photo, audio clip or
	 * video; the text color follows the state.
	 */
	final void updateSubmitState() {
		if (!TextUtils.isEmpty(titleEdit.getText().toString()) &&
				(!TextUtils.isEmpty(contentEdit.getText().toString()) || !photoPaths.isEmpty() || !audioItems.isEmpty() ||
						!videoItems.isEmpty())) {
			submitButton.setEnabled(true);
			submitButton.setTextColor(getResources().getColor(R.color.primary_color));
		} else {
			submitButton.setEnabled(false);
			submitButton.setTextColor(getResources().getColor(R.color.draft_button_color));
		}
	}

	/**
	 * Set at the top of initViews, before its first updateSubmitState call.
	 */
	private Button submitButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed screens change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 101:
					// video
					boolean videoExists = false;
					// A video whose path is already listed is rejected with a toast instead of
					// being added twice.
					for (int i = 0; i < videoItems.size(); i++) {
						if (videoItems.get(i).getName().equals(data.getStringExtra("path"))) {
							ToastUtils.showToastRes(activity, R.string.video_exists);
							videoExists = true;
							break;
						}
					}
					if (!videoExists) {
						ImageItem video = new ImageItem();
						video.setImage((Bitmap) data.getParcelableExtra("bitmap"));
						video.setTimestamp(data.getLongExtra("duration", 0));
						video.setName(data.getStringExtra("path"));
						videoItems.add(video);
						refreshVideoViews();
					}
					break;
				case 102:
					// audio
					LabelCount audio = new LabelCount();
					audio.setCount(data.getIntExtra("time", 0));
					audio.setName(data.getStringExtra("path"));
					audioItems.add(audio);
					refreshAudioViews();
					break;
				case 103:
					// take photo
					PhotoPicker.savePhoto(this, PhotoPicker.photoDir + pendingPhotoName);
					photoPaths.add(PhotoPicker.photoDir + pendingPhotoName);
					refreshPhotoViews();
					break;
				case 104:
					// Select photo
					List<String> temp = new ArrayList<String>(removedPaths);
					for (String path : data.getStringArrayListExtra("selectPhotos")) {
						if (removedPaths.contains(path)) {
							temp.remove(path);
						}
					}
					for (UploadItem item : uploadItems) {
						if (item.getType().equals("sound") || item.getType().equals("video")) {
							temp.remove(item.getPath());
						}
					}
					for (String path : temp) {
						removeMediaPath(path);
					}
					photoPaths.clear();
					photoPaths.addAll(data.getStringArrayListExtra("selectPhotos"));
					refreshPhotoViews();
					break;
				case 105:
					// delete audio
					removeMediaPath(audioItems.get(data.getIntExtra("position", 0)).getName());
					audioItems.remove(data.getIntExtra("position", 0));
					refreshAudioViews();
					break;
				case 106:
					// del video
					removeMediaPath(videoItems.get(data.getIntExtra("position", 0)).getName());
					videoItems.remove(data.getIntExtra("position", 0));
					refreshVideoViews();
					break;
				case 107:
					// location
					longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
					latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
					String city = TextUtils.isEmpty(data.getStringExtra("address")) ? cityView.getText().toString() : data.getStringExtra("address");
					cityView.setText(city);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
			case R.id.backward:
				// A drawer-style tab screen toggles the sliding menu instead of closing.
				if (fromTab && CommonUtils.isDrawerListStyle()) {
					DrabeTro.getSlidingMenu().toggle();
				} else {
					activity.finish();
					ShareUtils.applyTransition(activity, 1);
				}
				break;
			case R.id.baoliao_anonymous_flag:
				showDiscardDialog();
				break;
			case R.id.baoliao_add_photo_button:
				choosePhoto();
				break;
			case R.id.baoliao_add_video_button:
				chooseVideo();
				break;
			case R.id.activity_header_right_button:
				// Submitting needs a network. In login mode 1, a user without a username or email
				// is sent to the login screen, and the break leaves the tasks unbuilt.
				if (!CommonUtils.isNetworkAvailable((Context) activity)) {
					ToastUtils.showLongToastRes(activity, R.string.network_not_available);
				} else {
					if (uploadMode == 1) {
						UserInfo userInfo = CommonUtils.getUserInfo(activity);
						if (CommonUtils.isEmptyString(userInfo.getUsername()) || CommonUtils.isEmptyString(userInfo.getEmail())) {
							CommonUtils.showLongToast(activity, activity.getString(R.string.broke_not_logged));
							Intent intent = new Intent();
							intent.setClass(activity, DrabeTroLoginActivity.class);
							intent.putExtra("isRegistActivity", 0);
							activity.startActivity(intent);
							ShareUtils.applyTransition(activity, 0);
							break;
						}
					}
					// Task order is photos, audio, then videos, each carrying its index in its own
					// list; paths in removedPaths are skipped.
					uploadTasks = new ArrayList<UploadTask>();
					for (int i = 0; i < photoPaths.size(); i++) {
						if (!removedPaths.contains(photoPaths.get(i))) {
							uploadTasks.add(new UploadTask(photoPaths.get(i), "image", i));
						}
					}
					for (int i = 0; i < audioItems.size(); i++) {
						if (!removedPaths.contains(audioItems.get(i).getName())) {
							uploadTasks.add(new UploadTask(audioItems.get(i).getName(), "sound", i));
						}
					}
					for (int i = 0; i < videoItems.size(); i++) {
						if (!removedPaths.contains(videoItems.get(i).getName())) {
							uploadTasks.add(new UploadTask(videoItems.get(i).getName(), "video", i));
						}
					}
					showSubmitDialog();
				}
				break;
			default:
				// A video thumbnail (ids from 100) opens the video screen, whose delete answers 106.
				if (v.getId() >= 100 && v.getId() < 200) {
					Intent video = new Intent(this, NewsBrokeVideoActivity.class);
					video.putExtra("position", v.getId() - 100);
					video.putExtra("path", videoItems.get(v.getId() - 100).getName());
					startActivityForResult(video, 106);
				}
				break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus changes nothing; only gaining it matters.
		if (hasFocus) {
			if (v.getId() == R.id.baoliao_title) {
				charCountView.setVisibility(View.VISIBLE);
			} else if (v.getId() == R.id.baoliao_description) {
				charCountView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the leave confirmation and consumes the event; other keys keep default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
