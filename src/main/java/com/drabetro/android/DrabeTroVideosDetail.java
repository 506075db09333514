/*
 * Shows one video article: it loads the item's details by content id, from the network through a
 * worker thread or from an offline record, binds the title, date and summary, and plays the video
 * in a FullScreenVideoView with overlay controls. onCreate runs initData, initUi, then
 * updateFavoriteState, which starts the load and wires the player listeners. Results return
 * through the handler's codes 0 (failure), 1 (bind) and 2 (load if online). Playback goes
 * playVideo, onPrepared, startPlayback, which starts a once-a-second progress timer and a
 * five-second auto-hide for the panels.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.comment.DrabeTroCyComment;
import com.drabetro.db.FavDBHelper;
import com.drabetro.db.NewsDealDBHelper;
import com.drabetro.db.OfflineDBHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.AppConfig;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.DetailItem;
import com.drabetro.model.Pagination;
import com.drabetro.model.ShareInfo;
import com.drabetro.model.TopicVideo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.FullScreenVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class DrabeTroVideosDetail extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * Title, date/source and summary views in the scrolling detail area; each is hidden with GONE
	 * by bindVideoInfo when its value is empty.
	 */
	private TextView sourceText, dateText, summaryText;
	private ImageView fullscreenButton, centerPlayIcon, toggleButton,
			loadingIcon;
	ImageView playPauseButton;
	private TextView favoriteText, landTitleText, durationText;
	TextView currentTimeText;
	private LinearLayout titleLayout, bottomLayout, loadingLayout;
	private Animation loadingAnimation;

	Toast toast;
	private LayoutInflater inflater;
	private DisplayMetrics displayMetrics;
	private Activity activity;

	/**
	 * Set from the "offlilne" intent extra; only when it is true does loadVideoDetail fall back to
	 * the offline record when there is no network.
	 */
	private boolean offline = false;
	/**
	 * Zero means no content id was passed; the favorite and comment actions refuse to run while it
	 * is zero.
	 */
	int contentId = 0;
	private String videoUrl = "";
	private ScrollView detailScroll;
	FullScreenVideoView videoView;

	View topPanel, bottomPanel;
	private View popupView;
	private PopupWindow sharePopup;
	/**
	 * Screen size in pixels, set in initListeners and reassigned on rotation; swipe seeking
	 * divides the finger's travel by screenWidth.
	 */
	private float screenHeight, screenWidth;
	/**
	 * Tracks landscape mode; the fullscreen button and the back key use it to decide between
	 * entering and leaving full screen.
	 */
	private boolean isFullScreen = false;
	TopicVideo videoInfo;
	/**
	 * seekTo target applied by startPlayback only when non-zero.
	 */
	private int savedPosition;
	/**
	 * Replaced in initData by the "mDrabeTroItemBase" extra, which is null if the extra is absent,
	 * so the favorite code checks it for null before using it.
	 */
	ArticleSummary itemBase = new ArticleSummary();
	SeekBar progressBar;
	private Timer progressTimer;

	/**
	 * Created during construction on the main thread, so it handles its messages on the main
	 * looper after onCreate returns, by which time initListeners has created progressTimer and
	 * playback can start.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Code 0 is the failure path: stop the spinner and show a no-data alert.
				hideLoading();
				CommonUtils.showAlertDialog(activity, getString(R.string.alert), getString(R.string.no_data));
				break;
			case 1:
				bindVideoInfo();
				break;
			case 2:
				// Code 2 retries the load only when a network is available.
				if (CommonUtils.isNetworkAvailable(activity)) {
					loadVideoDetail();
				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.alert),
							getString(R.string.network_not_available));
				}
				break;
			}
		}
	};
	/**
	 * Touch state: touchDown* is the last reference point for tap detection and lastX/lastY the
	 * last point a swipe seek was applied from.
	 */
	float touchDownY;
	float touchDownX;
	int lastX;
	int lastY;
	int threshold;
	int videoWidth;
	/**
	 * Only read by the progress timer task, which skips its update while this is true.
	 */
	boolean isBuffering = false;

	/**
	 * Formats milliseconds as H:MM:SS when at least an hour long, else MM:SS; for example 3725000
	 * ms gives 3725 s, which is 1:02:05, and 65000 ms gives 01:05.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long millisSeconds) {
		long totalSeconds = millisSeconds / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds % 3600) / 60;
		long seconds = totalSeconds % 60;
		String result = hours > 0
				? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.US, "%02d:%02d", minutes, seconds);
		return result;
	}

	/**
	 * The seek bar runs from 0 to 100 and maps to the video by duration * progress / 100; for
	 * example progress 25 on a 200000 ms video means 50000 ms.
	 */
	private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// The seek is applied only when the finger lifts, and playback then starts even if the
			// video was paused.
			int position = videoView.getDuration() * seekBar.getProgress() / 100;
			videoView.seekTo(position);
			videoView.start();
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// While the user drags, only the time label follows; the video itself does not seek
			// until onStopTrackingTouch.
			if (fromUser) {
				int position = videoView.getDuration() * progress / 100;
				currentTimeText.setText(formatTime(position));
			}
		}
	};
	Runnable hideControlsTask = new Runnable() {

		@Override
		public void run() {
			hideControls();
		}

	};
	/**
	 * True while the overlay panels are meant to be visible; a tap flips it and shows or hides the
	 * panels to match.
	 */
	boolean showControls = true;
	boolean canResume = true;
	/**
	 * Minimum horizontal travel in pixels, set from 18 dp in initListeners, before a drag seeks
	 * the video.
	 */
	int swipeThresholds;

	/**
	 * Seeks forward by the drag's share of the screen width applied to the whole duration; for
	 * example a 108 px drag on a 1080 px wide screen moves 10 percent, which is 60000 ms of a
	 * 600000 ms video.
	 */
	final void seekForward(float x) {
		int newPosition = videoView.getCurrentPosition()
				+ (int) (((x) / screenWidth) * videoView.getDuration());
		videoView.seekTo(newPosition);
		progressBar.setProgress((int) (((newPosition) * 100) / videoView
				.getDuration()));
		currentTimeText.setText(formatTime(newPosition));

	}

	/**
	 * Mirror of seekForward: subtracts the same width-proportional share of the duration from the
	 * current position.
	 */
	private void seekBackward(float x) {
		int newPosition = videoView.getCurrentPosition()
				- (int) (((x) / screenWidth) * videoView.getDuration());
		videoView.seekTo(newPosition);
		progressBar.setProgress((int) (((newPosition) * 100) / videoView
				.getDuration()));
		currentTimeText.setText(formatTime(newPosition));
	}

	/**
	 * Tap toggles the overlay, and a horizontal drag while playing seeks; it returns true in all
	 * cases so the video view never handles the touch itself.
	 */
	private View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) ev.getX();
				lastY = (int) ev.getY();
				touchDownX = ev.getX();
				touchDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement still within threshold of the down point on both axes is not treated as
				// a drag yet.
				if (Math.abs(touchDownX - ev.getX()) < threshold
						&& Math.abs(touchDownY - ev.getY()) < threshold) {
					return true;
				}
				// Drag seeking only happens during playback; when paused the move falls through
				// and is just consumed.
				if (videoView.isPlaying()) {
					if ((ev.getX()) - lastX > swipeThresholds) {
						seekForward((ev.getX()) - lastX);
						lastX = (int) ev.getX();
					} else if ((ev.getX()) - lastX < -(swipeThresholds)) {
						seekBackward(lastX - (ev.getX()));
						lastX = (int) ev.getX();
					}
					// Resetting the reference point after a drag keeps the later ACTION_UP from
					// counting the gesture as a tap.
					touchDownX = ev.getX();
					touchDownY = ev.getY();
					showControls();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A tap means the finger lifted within threshold of the reference point on both
				// axes.
				if (Math.abs(touchDownX - ev.getX()) < threshold
						&& Math.abs(touchDownY - ev.getY()) < threshold) {
					if (showControls) {
						showControls = false;
						hideControls();
					} else {
						showControls = true;
						showControls();
					}

				}
				break;
			}
			return true;
		}

	};

	/**
	 * Sets the video path and installs the error, prepared and completion listeners again on each
	 * call, so resumePlayback can call it again to reload the stream. isOnLinePlay decides whether
	 * onPrepared waits for the buffer to fill.
	 */
	private void playVideo(String url, final boolean isOnLinePlay) {
		showLoading();
		videoView.setVideoPath(url);
		videoView.requestFocus();
		videoView
				.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						showPausedState();
						String position;
						// Extra code -1004 gets its own message, and every other error gets a
						// generic reload prompt.
						if (extra == -1004)
							position = "文件不能读取维文档";
						else {
							position = "视频加载错误，请重新播放";
						}
						showControls();
						// The overlay stays up after an error: the auto-hide that showControls
						// just scheduled is cancelled again.
						handler.removeCallbacks(hideControlsTask);
						playPauseButton.setImageResource(R.drawable.play_bar_play);
						Toast.makeText(getApplicationContext(), position,
								Toast.LENGTH_SHORT).show();
						// Returning true marks the error handled, so the media player does not go
						// on to call the completion listener.
						return true;
					}
				});
		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						// For online play, playback starts at once only if the buffer is already
						// at 100 percent; otherwise it shows the spinner and play icons and waits
						// for the user to tap, which goes through resumePlayback.
						if (isOnLinePlay) {
							progressBar.setSecondaryProgress(videoView
									.getBufferPercentage());
							if (videoView.getBufferPercentage() != 100) {
								showLoading();
								canResume = false;
								playPauseButton.setImageResource(R.drawable.play_bar_play);
								toggleButton.setVisibility(View.VISIBLE);
								centerPlayIcon.setVisibility(View.VISIBLE);
								return;
							} else {
								canResume = true;
							}
						} else {
							canResume = true;
						}
						// Reached for offline play, or for online play with a full buffer.
						startPlayback();
						showCenterControls();
						playPauseButton.setImageResource(R.drawable.play_bar_pause);
					}
				});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				showPausedState();
				canResume = false;
				playPauseButton.setImageResource(R.drawable.play_bar_play);
			}
		});

		videoView.setOnTouchListener(videoTouchListener);
	}

	/**
	 * Called once a second from the timer task on the UI thread. It sets the progress percent as
	 * position * 100 / duration; for example 30000 of 120000 ms gives 25.
	 */
	final void updateProgress() {

		if (videoView.getCurrentPosition() > 0) {
			currentTimeText.setText(formatTime(videoView.getCurrentPosition()));
			int progress = (int) (((videoView.getCurrentPosition()) * 100) / videoView
					.getDuration());
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(videoView.getBufferPercentage());
			// The spinner is hidden once playback has reached no further than the buffered
			// percent, or whenever the video is playing.
			if (progress <= videoView.getBufferPercentage()
					|| videoView.isPlaying()) {
				hideLoading();
			}
			// Within the last 100 ms the display resets to 00:00 and zero, ready for a replay.
			if (videoView.getCurrentPosition() > videoView.getDuration() - 100) {
				currentTimeText.setText("00:00");
				progressBar.setProgress(0);
			}
		} else {
			currentTimeText.setText("00:00");
			progressBar.setProgress(0);
		}
	}

	/**
	 * Must run after initData, because findLoadingViews loads its animation with the activity
	 * field that initData sets.
	 */
	private void findVideoViews() {
		videoView = (FullScreenVideoView) this.findViewById(R.id.video_view);
		currentTimeText = (TextView) this.findViewById(R.id.current_time_text);
		durationText = (TextView) this.findViewById(R.id.duration_text);
		playPauseButton = (ImageView) this.findViewById(R.id.play_pause_button);
		progressBar = (SeekBar) this.findViewById(R.id.progress);
		topPanel = this.findViewById(R.id.top_panel);
		bottomPanel = this.findViewById(R.id.bottom_panel);
		fullscreenButton = (ImageView) this.findViewById(R.id.fullscreen_button);
		centerPlayIcon = (ImageView) this.findViewById(R.id.center_play_icon);
		toggleButton = (ImageView) this.findViewById(R.id.video_btn_layout);
		landTitleText = (TextView) this.findViewById(R.id.land_video_title_text);
		findLoadingViews();
		// The center play icon and toggle start hidden; onPrepared or showPausedState make them
		// visible later.
		hideCenterControls();
	}

	private void findLoadingViews() {
		loadingLayout = (LinearLayout) this
				.findViewById(R.id.loading_video_frame);
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingIcon = (ImageView) this.findViewById(R.id.loading_video_icon);
		loadingAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.loading_animation);
		hideCenterControls();
	}

	/**
	 * Popup is as wide as the screen and a fixed 350 pixels high, and it uses displayMetrics,
	 * which initData fills. Its four buttons route to onClick.
	 */
	private void initSharePopup() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.share_popup, null);
		sharePopup = new PopupWindow(popupView, displayMetrics.widthPixels, 350);
		popupView.findViewById(R.id.qq_btn).setOnClickListener(this);
		popupView.findViewById(R.id.msg_btn).setOnClickListener(this);
		popupView.findViewById(R.id.email_btn).setOnClickListener(this);
		popupView.findViewById(R.id.weibo_btn).setOnClickListener(this);

	}

	/**
	 * Must run first in onCreate: it sets activity, the shared toast and displayMetrics, which the
	 * later setup steps use.
	 */
	private void initData() {
		ActivityTracker.addActivity(this);
		activity = this;
		ShareSDK.initSDK(this);
		// One toast is reused for all messages, so a new message replaces the text of the toast
		// being shown instead of queueing another.
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		if (getIntent().getIntExtra("contentid", 0) != 0)
			contentId = getIntent().getIntExtra("contentid", 0);

		// A failed cast of the extra is caught here, so itemBase keeps its default object; a
		// missing extra sets it to null.
		try {
			itemBase = (ArticleSummary) getIntent().getSerializableExtra(
					"mDrabeTroItemBase");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getIntent().getBooleanExtra("offlilne", false)) {
			offline = getIntent().getBooleanExtra("offlilne", false);
		}
		// Starts empty, so the actions in onClick see an empty value until a load replaces it.
		videoInfo = new TopicVideo();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.detail_video_layout;
	}

	/**
	 * Volume and menu keys return false without calling super, so they never reach the view tree
	 * or onKeyDown.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_MENU:
			return false;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	/**
	 * One handler for the bottom bar, share popup and player buttons. The share text is title,
	 * share URL and description joined by "###", and it stays a single space if building it
	 * throws.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		String shareInfo = " ";
		try {
			shareInfo = videoInfo.getTitle() + "###" + videoInfo.getShareUrl()
					+ "###" + videoInfo.getDescription();
		} catch (Exception e) {
		}
		switch (v.getId()) {

		case R.id.back_btn:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.favorite_btn:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			// Favoriting needs a content id and a non-empty videoInfo; otherwise only the failure
			// toast is shown.
			if (contentId != 0 && !CommonUtils.isEmptyValue(videoInfo)) {
				// The passed-in itemBase is preferred as the source of the record, with the loaded
				// videoInfo as the fallback.
				ShareInfo favShareInfo = new ShareInfo(itemBase != null ? itemBase : videoInfo);
				favShareInfo.setContentId(contentId);
				favShareInfo.setModelId(4);
				try {
					// Time is the current epoch in seconds, as a string, formatted by TimeUtils; a
					// formatting failure leaves it unset.
					favShareInfo.setTime(TimeUtils
							.formatTimestamp(String.valueOf(System
									.currentTimeMillis() / 1000)));
				} catch (Exception e) {
				}
				FavDBHelper dbhelper = new FavDBHelper(activity);
				// Toggles: an existing favorite is removed and the icon goes back to the
				// unselected glyph, otherwise it is added and the icon shows the selected glyph.
				// The icon only changes when the database call returns true.
				if (dbhelper.isFavorite(contentId)) {
					if (dbhelper.removeFavorite(contentId)) {
						toast.setText(R.string.remove_favourites_success);
						ThemeHelper.setIconTextWithColor(activity,
								favoriteText, R.string.icon_favourite,
								R.color.text_highlight);
					}
				} else {
					if (dbhelper.addFavorite(favShareInfo)) {
						toast.setText(R.string.save_coolection_success);
						ThemeHelper.setIconTextWithColor(activity,
								favoriteText, R.string.icon_favourite_selected,
								R.color.text_highlight);
					}
				}
				dbhelper.close();
				toast.show();
			} else {
				toast.setText(R.string.save_collection_failed);
				toast.show();
			}
			break;
		case R.id.share_btn:

			CommonUtils.shareContent(activity, false, null,
					shareInfo, videoInfo.getShareUrl(),
					videoInfo.getThumb(), videoInfo.getTitle());
			break;
		case R.id.comnment_btn:
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			}
			if (contentId != 0 && !CommonUtils.isEmptyValue(videoInfo)) {
				AppConfig appConfig = CommonUtils
						.getAppVersionInfo(activity);
				// Comments open only when the video allows them, the app config has comments
				// switched on and the topic id is non-zero.
				if (videoInfo.getAllowComment() != 0
						&& appConfig.getCommentOpen() != 0 && videoInfo.getTopicId() != 0) {
					// A non-zero getChangyanId value selects DrabeTroCyComment, otherwise
					// DrabeTroComment.
					if (CommonUtils.isNonZero(appConfig
							.getChangyanId())) {
						// Reuses the intent that launched this screen, so its original extras
						// travel to the comment screen along with title and topicid.
						intent.setClass(activity, DrabeTroCyComment.class);
					} else {
						intent.setClass(activity, DrabeTroComment.class);
					}
					intent.putExtra("title", videoInfo.getTitle());
					intent.putExtra("topicid", videoInfo.getTopicId());
					activity.startActivity(intent);
					ShareUtils.applyTransition(activity, 0);
				} else {
					CommonUtils.showAlertDialog(activity,
							getString(R.string.alert), activity
									.getString(R.string.comment_is_off));
				}
			} else {
				toast.setText(R.string.save_collection_failed);
				toast.show();
			}
			break;
		case R.id.weibo_btn:
			// The Weibo and QQ buttons both open DrabeTroShare with the same prefilled share text,
			// differing only in the shareType extra.
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "sina");
			intent.putExtra("defaultContent", shareInfo);
			activity.startActivity(intent);
			sharePopup.dismiss();
			break;
		case R.id.qq_btn:
			intent.setClass(activity, DrabeTroShare.class);
			intent.putExtra("transmitOrComent", 0);
			intent.putExtra("shareType", "qq");
			intent.putExtra("defaultContent", shareInfo);
			activity.startActivity(intent);
			sharePopup.dismiss();
			break;
		case R.id.msg_btn:
			sharePopup.dismiss();
			// An SMS app is opened with the share text as the body; if starting it throws, the
			// failure toast is shown instead.
			try {
				Uri smsToUri = Uri.parse("smsto:");
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				smsIntent.putExtra("sms_body", shareInfo);
				activity.startActivity(smsIntent);
			} catch (Exception e) {
				toast.setText(R.string.save_collection_failed);
				toast.show();
				break;
			}
			break;
		case R.id.email_btn:
			// Sends the share text by email through a chooser, with a fixed recipient, CC and a
			// subject from resources.
			Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
			String[] tos = { "editor@mail.example" };
			String[] ccs = { "editor@mail.example" };
			intent2.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
			intent2.putExtra(android.content.Intent.EXTRA_CC, ccs);
			intent2.putExtra(android.content.Intent.EXTRA_TEXT, shareInfo);
			intent2.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.favorite_subject));
			intent2.setType("message/rfc822");
			startActivity(Intent.createChooser(intent2,
					activity.getString(R.string.send_mail_to)));
			sharePopup.dismiss();
			break;
		// Plain pause and resume of the current stream, with the icon showing the action the next
		// tap will do.
		case R.id.play_pause_button:
			if (videoView.isPlaying()) {
				videoView.pause();
				playPauseButton.setImageResource(R.drawable.play_bar_play);
			} else {
				videoView.start();
				playPauseButton.setImageResource(R.drawable.play_bar_pause);
			}
			break;
		case R.id.fullscreen_button:
			if (isFullScreen) {
				exitFullScreen();
			} else {
				enterFullScreen();
			}
			break;
		case R.id.video_btn_layout:
			// The toggle button resumes playback and flips the overlay; resumePlayback decides
			// between a reload and a plain start.
			if (videoUrl == null) {
				toast.setText(getString(R.string.found_video_error));
				toast.show();
			} else {
				toggleControls();
				resumePlayback();
			}
			break;
		}
	}

	/**
	 * Hides everything but the video, sets the window fullscreen flag and forces landscape;
	 * onConfigurationChanged then resizes the video for the new orientation.
	 */
	private void enterFullScreen() {
		isFullScreen = true;
		videoView.setLand(isFullScreen);
		detailScroll.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.GONE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	private void exitFullScreen() {
		isFullScreen = false;
		videoView.setLand(isFullScreen);
		detailScroll.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(View.VISIBLE);
		// Only bits in the mask are changed, so this clears FLAG_FULLSCREEN; FLAG_LAYOUT_NO_LIMITS
		// lies outside the mask and has no effect.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Runs on handler code 1. It fills the text views from videoInfo, then starts online playback
	 * only when there is a video URL and a network; otherwise it shows the paused state.
	 */
	final void bindVideoInfo() {
		// The date line is hidden only when published and source joined together are empty.
		if (CommonUtils.isEmptyString(videoInfo.getPublished()
				+ videoInfo.getSource())) {
			dateText.setVisibility(View.GONE);
		} else {
			dateText.setVisibility(View.VISIBLE);
			try {

				if (CommonUtils.isEmptyString(videoInfo.getPublished())) {
					if (!CommonUtils.isEmptyString(videoInfo.getSource())) {
						dateText.setText(videoInfo.getSource());
					} else {
						dateText.setVisibility(View.GONE);
					}
				} else {

					// Published is read as seconds since the epoch and multiplied by 1000 to get
					// milliseconds for Date; a value that does not parse is caught and the date
					// text is left unchanged.
					dateText.setText(TimeUtils.formatMonthDayTime(new Date(
							Long.parseLong(videoInfo.getPublished()) * 1000))
							+ "   " + videoInfo.getSource());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (CommonUtils.isEmptyString(videoInfo.getTitle())) {
			sourceText.setVisibility(View.GONE);
		} else {
			sourceText.setVisibility(View.VISIBLE);
			sourceText.setText(videoInfo.getTitle());
			landTitleText.setText(videoInfo.getTitle());
		}
		if (CommonUtils.isEmptyString(videoInfo.getDescription())) {
			summaryText.setVisibility(View.GONE);
		} else {
			summaryText.setVisibility(View.VISIBLE);
			summaryText.setText(videoInfo.getDescription());
		}
		if (CommonUtils.isEmptyString(videoInfo.getVideo())) {
			showPausedState();
		} else {

			if (CommonUtils.isNetworkAvailable(activity)) {
				videoUrl = videoInfo.getVideo();
				playVideo(videoUrl, true);
			} else {
				showPausedState();
			}

		}
	}

	/**
	 * Idle look: spinner and toggle hidden, only the big play icon shown. It is used for a missing
	 * URL, no network, errors and completion.
	 */
	final void showPausedState() {
		hideLoading();
		hideCenterControls();
		centerPlayIcon.setVisibility(View.VISIBLE);
		centerPlayIcon.setBackgroundResource(R.drawable.video_play_big);
		canResume = false;
	}

	/**
	 * Starts the video, then applies any saved position, and re-arms the five-second overlay
	 * auto-hide.
	 */
	final void startPlayback() {
		videoView.start();
		if (savedPosition != 0) {
			videoView.seekTo(savedPosition);
		}
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 5000);

		// getDuration is valid here because this runs from onPrepared.
		durationText.setText(formatTime(videoView.getDuration()));
		scheduleProgressTimer();

	}

	/**
	 * Runs every 1000 ms with no initial delay on progressTimer, which initListeners must have
	 * created. Each tick hops to the UI thread, because views may only be touched there.
	 */
	private void scheduleProgressTimer() {
		progressTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (!videoView.isPlaying() || isBuffering) {
							return;
						}
						updateProgress();
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * Below a full buffer the whole stream is prepared again through playVideo, so playback
	 * restarts from its prepare step rather than the current position.
	 */
	private void resumePlayback() {
		if (videoView.getBufferPercentage() != 100) {
			showLoading();
			playVideo(videoUrl, true);
		} else {
			videoView.start();
		}
		hideCenterControls();
	}

	/**
	 * Shows the loading frame and spins its icon; hideLoading stops the animation as well as
	 * hiding the frame.
	 */
	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(loadingAnimation);
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingIcon.clearAnimation();
	}

	final void showCenterControls() {
		centerPlayIcon.setVisibility(View.VISIBLE);
		toggleButton.setVisibility(View.VISIBLE);
	}

	final void hideCenterControls() {
		centerPlayIcon.setVisibility(View.INVISIBLE);
		toggleButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Slides both panels in and restarts the five-second auto-hide, so each call, such as each
	 * swipe seek, keeps the overlay up longer.
	 */
	private void showControls() {
		topPanel.setVisibility(View.VISIBLE);
		topPanel.clearAnimation();
		Animation top_in_animation = AnimationUtils.loadAnimation(this,
				R.anim.player_sheet_top_panel_in);
		topPanel.startAnimation(top_in_animation);
		bottomPanel.setVisibility(View.VISIBLE);
		bottomPanel.clearAnimation();
		Animation bottom_in_animation = AnimationUtils.loadAnimation(this,
				R.anim.player_sheet_bottom_panel_in);
		bottomPanel.startAnimation(bottom_in_animation);
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 5000);
	}

	/**
	 * The panels stay VISIBLE until their slide-out animations end; the two listeners then set top
	 * and bottom INVISIBLE. toggleControls therefore still sees VISIBLE while they are sliding
	 * out.
	 */
	private void hideControls() {
		topPanel.clearAnimation();
		Animation top_out_animation = AnimationUtils.loadAnimation(this,
				R.anim.player_sheet_top_panel_out);
		top_out_animation
				.setAnimationListener(new DrabeTroVideosDetail.HideAnimationListener(
						this));
		topPanel.startAnimation(top_out_animation);
		bottomPanel.clearAnimation();
		Animation bottom_out_animation = AnimationUtils.loadAnimation(this,
				R.anim.player_sheet_bottom_panel_out);
		bottom_out_animation
				.setAnimationListener(new DrabeTroVideosDetail.ShowAnimationListener(
						this));
		bottomPanel.startAnimation(bottom_out_animation);
	}

	/**
	 * Uses the top panel's visibility as the overlay state; the bottom panel is assumed to match.
	 */
	final void toggleControls() {
		if (topPanel.getVisibility() == View.VISIBLE) {
			hideControls();
		} else {
			showControls();
		}
	}

	/**
	 * Called at the end of updateFavoriteState, after the load has begun. It also creates
	 * progressTimer, which startPlayback needs.
	 */
	private void initListeners() {
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		swipeThresholds = DisplayUtils.dpToPx(this, 18.0F);
		playPauseButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(progressListener);
		fullscreenButton.setOnClickListener(this);
		toggleButton.setOnClickListener(this);
		progressTimer = new Timer();
	}

	/**
	 * Sets the favorite glyph from the database, overriding the selected glyph initUi set, then
	 * starts loading and wires the listeners.
	 */
	private void updateFavoriteState() {
		FavDBHelper dbhelper = new FavDBHelper(activity);
		if (dbhelper.isFavorite(contentId)) {
			ThemeHelper.setIconTextWithColor(activity, favoriteText,
					R.string.icon_favourite_selected, R.color.text_highlight);
		} else {
			ThemeHelper.setIconTextWithColor(activity, favoriteText,
					R.string.icon_favourite, R.color.text_highlight);
		}
		dbhelper.close();
		if (contentId != 0) {
			loadVideoDetail();

		} else {
			// Without a content id, code 2 goes through the handler's network check before
			// loadVideoDetail runs.
			CommonUtils.sendMessage(handler, 2);
		}
		initListeners();

	}


	/**
	 * Records the content id in the NewsDeal table as a Pagination with page set to the id, count
	 * 0 and page size 1, unless it is already stored. It then loads from the network, or from the
	 * offline copy when offline is set.
	 */
	private void loadVideoDetail() {
		Pagination pagination = new Pagination();
		pagination.setPage(contentId);
		pagination.setCount(0);
		pagination.setPageSize(1);
		NewsDealDBHelper dbhelper = new NewsDealDBHelper(DrabeTroVideosDetail.this);
		if (!dbhelper.existsByContentId(contentId)) {
			dbhelper.saveNewsDeal(pagination);
		}
		dbhelper.close();
		if (CommonUtils.isNetworkAvailable(activity)) {
			showLoading();
			// The worker thread gets this activity and the id; the result is expected back as a
			// handler message.
			new VideoDetailLoadThread(this, contentId).start();
		} else {
			if (offline) {
				try {
					showLoading();
					OfflineDBHelper dbHelper = new OfflineDBHelper(
							DrabeTroVideosDetail.this);
					DetailItem mDetailItem = dbHelper.getOfflineByContentId(contentId);
					dbHelper.close();
					// The offline record's category field is read as the path of a saved JSON file
					// holding "state" and "data".
					String resultString = CommonUtils.readFileAsString(mDetailItem
							.getCategory());
					JSONObject jsonObject = new JSONObject(resultString);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						videoInfo = new TopicVideo(
								jsonObject.getJSONObject("data"),
								mDetailItem.getSource());
					}
					// Code 1 is sent even when state is false, so bindVideoInfo then shows
					// whatever videoInfo already holds.
					CommonUtils.sendMessage(handler, 1);
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtils.sendMessage(handler, 0);
				} catch (ApiException e) {
					e.printStackTrace();
					CommonUtils.sendMessage(handler, 0);
				}
			} else {
				CommonUtils.sendMessage(handler, 0);
			}
		}
	}

	/**
	 * Binds the page views and bottom-bar buttons, then builds the share popup and the player
	 * views; it relies on initData having run.
	 */
	private void initUi() {
		titleLayout = (LinearLayout) this.findViewById(R.id.header_title);
		detailScroll = (ScrollView) this.findViewById(R.id.report_ScrollView01);
		bottomLayout = (LinearLayout) this.findViewById(R.id.footer_layout);
		dateText = (TextView) this.findViewById(R.id.date_text);
		sourceText = (TextView) this.findViewById(R.id.source_text);
		summaryText = (TextView) this.findViewById(R.id.summary_text);
		TextView commentText = (TextView) findViewById(R.id.comnment_btn);
		commentText.setOnClickListener(this);
		TextView backText = (TextView) findViewById(R.id.back_btn);
		backText.setOnClickListener(this);
		favoriteText = (TextView) findViewById(R.id.favorite_btn);
		favoriteText.setOnClickListener(this);
		TextView shareText = (TextView) findViewById(R.id.share_btn);
		shareText.setOnClickListener(this);

		ThemeHelper.setIconTextWithColor(activity, backText,
				R.string.icon_back, R.color.text_highlight);
		ThemeHelper.setIconTextWithColor(activity, commentText,
				R.string.icon_comment, R.color.text_highlight);
		ThemeHelper.setIconTextWithColor(activity, favoriteText,
				R.string.icon_favourite_selected, R.color.text_highlight);
		ThemeHelper.setIconTextWithColor(activity, shareText,
				R.string.icon_share, R.color.text_highlight);

		initSharePopup();
		findVideoViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initUi();
		updateFavoriteState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Reads the current resource configuration rather than newConfig, and sets isFullScreen
		// from the orientation so the button icon and back key stay consistent after a rotation.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.isFullScreen = true;
			// In landscape, width comes from getScreenHeight and height from getScreenWidth, the
			// reverse of the portrait branch; the swipe seek scale uses the new screenWidth.
			screenHeight = DisplayUtils.getScreenWidth(this);
			screenWidth = DisplayUtils.getScreenHeight(this);
			fullscreenButton.setImageResource(R.drawable.ic_action_minimise);
			videoView.setScreenSize((int) screenWidth, (int) screenHeight);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.isFullScreen = false;
			screenWidth = DisplayUtils.getScreenWidth(this);
			screenHeight = DisplayUtils.getScreenHeight(this);
			fullscreenButton.setImageResource(R.drawable.ic_action_maximise);
			// In portrait the video keeps the full width but takes the fixed video_height
			// dimension.
			videoView
					.setScreenSize((int) screenWidth,
							getResources().getDimensionPixelSize(
									R.dimen.video_height));
		}
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Clears every pending handler message and callback, cancels the timer and stops playback, so
	 * nothing touches views after teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
		handler.removeCallbacksAndMessages(null);
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}

		videoView.stopPlayback();
		videoView.clearFocus();
		videoView.destroyDrawingCache();
		SharedPreferences sharedPreferences = (SharedPreferences) getSharedPreferences(
				"data", MODE_PRIVATE);
		// The position is saved here only if the "item" key already holds a value, for example one
		// written by onPause.
		if (sharedPreferences.getInt("item", -1) != -1) {
			SharedPreferences.Editor editor = getSharedPreferences("data",
					MODE_PRIVATE).edit();
			// 将当前pos保存进去
			editor.putInt("item", videoView.getCurrentPosition());
			editor.commit();
		}
		ActivityTracker.removeActivity(this);
		ShareSDK.stopSDK(activity);
		System.gc();
	}


	/**
	 * Back leaves full screen first if needed, otherwise finishes with the exit transition.
	 * Returning true for back stops the default handling from finishing the activity a second
	 * time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFullScreen) {
				exitFullScreen();
			} else {

				finish();
				ShareUtils.applyTransition(activity, 1);
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Ends the top panel's slide-out by making the panel INVISIBLE.
	 */
	private class HideAnimationListener implements Animation.AnimationListener {
		private DrabeTroVideosDetail player;

		public HideAnimationListener(DrabeTroVideosDetail player) {
			this.player = player;
		}

		public void onAnimationEnd(Animation animation) {
			player.topPanel.setVisibility(View.INVISIBLE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Despite its name, it is the listener for the bottom panel's slide-out and makes that panel
	 * INVISIBLE when the animation ends.
	 */
	private class ShowAnimationListener implements Animation.AnimationListener {
		private DrabeTroVideosDetail player;

		public ShowAnimationListener(DrabeTroVideosDetail player) {
			this.player = player;
		}

		public void onAnimationEnd(Animation animation) {
			player.bottomPanel.setVisibility(View.INVISIBLE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is stored only while playing, so pausing over an already paused video keeps
		// the earlier saved value.
		if (videoView.isPlaying()) {
			SharedPreferences.Editor editor = getSharedPreferences("data",
					MODE_PRIVATE).edit();
			// 将当前pos保存进去
			editor.putInt("item", videoView.getCurrentPosition());
			editor.commit();
		}

	}

	/**
	 * On return to the screen, any position saved by onPause or onDestroy is sought to and the
	 * spinner shows while it loads; -1 means nothing was saved.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences sharedPreferences = (SharedPreferences) getSharedPreferences(
				"data", MODE_PRIVATE);
		int pos = sharedPreferences.getInt("item", -1);
		if (pos != -1) {
			if (videoView != null) {
				showLoading();
			}
			videoView.seekTo(pos);
		}
	}

}
