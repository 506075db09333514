/*
 * Video player view that inflates its own layout, decides from the path and the network whether to
 * play, and keeps the seek bar, time labels, loading spinner and control bars in step with a
 * FullScreenVideoView. setVideo plays at once on Wi-Fi, asks through a dialog on other networks
 * and shows a placeholder when there is no path or no network. Player, seek bar, touch and dialog
 * callbacks live in separate listener classes that receive this view, while a Handler runs the
 * auto-hide and progress tasks. pausePlayback stores the position in shared preferences,
 * restorePosition seeks back to it, and release stops playback and clears them.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabetro.android.pic.photo.AnimationHelper;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DialogHelper;
import com.drabetro.util.DisplayUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.FullScreenVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 视频播放控件
 *
 */
public class VideoDetailView extends RelativeLayout implements View.OnClickListener {

	private final int STATE_IDLE = 0;
	private final int STATE_PREPARING = 1;
	private final int STATE_PLAYING = 2;
	private final int STATE_PAUSED = 3;
	private final int STATE_STOPPED = 4;
	private final int STATE_ERROR = 5;
	private View rootView;
	// 视频控件
	FullScreenVideoView videoView;
	private RelativeLayout videoContainer;
	TextView currentTimeText;
	private TextView durationText;
	ImageView playButton;
	SeekBar seekBar;
	ImageView retryButton;
	private TextView messageText;
	private View topBar;
	private View controlBar;
	private ImageButton fullscreenButton;
	private LinearLayout loadingLayout;
	private ImageView loadingIcon;
	private ImageView orientationIcon;
	// 其他
	LinearLayout controlsLayout;
	private ImageView placeholderImage;
	private Context context;
	/**
	 * Private preferences file named data; its key item holds the position saved by pausePlayback.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Animation rotateAnimation;
	String videoPath = null;
	// 滑动时的速度和阈值及边距像素
	private float swipeScale;
	float startX, startY;
	/**
	 * dpMargin holds 18 dp converted to pixels by initSettings.
	 */
	int pendingProgress, pendingSeekPosition, dpMargin, lastVolume, lastSeekPosition;
	/**
	 * When nonzero, startPlayback seeks here right after starting the player.
	 */
	private int savedPosition;
	/**
	 * Runs hideControlsTask and the progress ticks; release removes everything queued on it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new VideoDetailHandler(this);
	// 隐藏控制栏任务
	Runnable hideControlsTask = new HideControlsRunnable(this);

	// 是否准备播放
	boolean isPrepared = false;

	/**
	 * 进度条监听
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
	boolean isAutoPlay = true;
	// 是否可以播放
	boolean canPlay = true;

	public VideoDetailView(Context context) {
		super(context);
		initView(context);
	}

	public VideoDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressLint("SimpleDateFormat")
	String formatTime(long milliSeconds) {

		// Integer division drops the milliseconds and minutes are not wrapped into hours, so
		// 125000 ms gives 02:05 and 3725000 ms gives 62:05.
		long totalSeconds = milliSeconds / 1000;
		return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
	}

	void rewindByDelta(float deltaX) {
		// A swipe across the full screen width moves by the whole duration; with a 1080-pixel
		// screen and a 60000 ms video, a 108-pixel swipe gives a 6000 ms jump back.
		int delta = (int) (deltaX / swipeScale * videoView.getDuration());
		int position = videoView.getCurrentPosition() - delta;
		videoView.seekTo(position);
		// The seek bar works in percent of the duration, so position 30000 of 60000 gives 50.
		seekBar.setProgress((position * 100) / videoView.getDuration());
		currentTimeText.setText(formatTime(position));
	}

	private void showNetworkDialog(int index) {
		// The index tells the dialog listener which caller asked: setVideo passes 1 and the retry
		// button passes 2; the second listener handles the other dialog button.
		DialogHelper.showConfirmDialog(context,
				context.getString(R.string.no_wifi_waring_title),
				context.getString(R.string.no_wifi_waring_message),
				new DialogClickListener(this, index),
				new ReplayClickListener(this));
	}

	void playVideo(String videoPath, boolean newPlaying) {
		showLoading();

		// Only sets the source and the listeners; nothing here starts playback, so what follows
		// depends on the prepared, error and completion listeners created below.
		videoView.setVideoPath(videoPath);
		videoView.setOnErrorListener(new PlayerErrorListener(this));
		videoView.setOnPreparedListener(new PlayerPreparedListener(this,
				newPlaying));
		videoView.setOnCompletionListener(new PlayerCompletionListener(this));
	}

	void forwardByDelta(float deltaX) {
		int delta = (int) (deltaX / swipeScale * videoView.getDuration());
		// Same scaling as rewindByDelta, but moving the position forward.
		int position = videoView.getCurrentPosition() + delta;
		videoView.seekTo(position);
		seekBar.setProgress((position * 100) / videoView.getDuration());
		currentTimeText.setText(formatTime(position));
	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		// Inflating with this as the root attaches the layout to the view itself.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.video_detail_view, this);
		// initSettings must run first because initLoadingViews loads the animation with the
		// context field it sets.
		initSettings(context);
		bindViews(rootView);
	}

	/**
	 * 绑定控件事件
	 * 
	 * @param rootView
	 *            所在父窗口
	 */
	private void bindViews(View rootView) {
		// 视频区域
		videoView = (FullScreenVideoView) rootView
				.findViewById(R.id.videoview);

		// touchListener is declared further down, but instance field initializers run before the
		// constructor body calls initView, so it is already set here.
		videoView.setOnTouchListener(touchListener);
		videoContainer = (RelativeLayout) rootView
				.findViewById(R.id.videoContainer);
		videoContainer.setDrawingCacheEnabled(false);
		// 控制区域
		currentTimeText = (TextView) rootView
				.findViewById(R.id.videoCurrentTime);
		durationText = (TextView) rootView.findViewById(R.id.videoTotalTime);
		playButton = (ImageView) rootView.findViewById(R.id.videoPlayIcon);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
		topBar = rootView.findViewById(R.id.videoTopBar);
		controlBar = rootView.findViewById(R.id.videoBottomBar);
		orientationIcon = (ImageView) rootView.findViewById(R.id.videoResize);
		controlsLayout = (LinearLayout) rootView
				.findViewById(R.id.controlsLayout);
		placeholderImage = (ImageView) rootView
				.findViewById(R.id.videoPlaceHolder);
		retryButton = (ImageView) rootView.findViewById(R.id.play);
		messageText = (TextView) rootView.findViewById(R.id.videoMessage);

		initLoadingViews(rootView);

		// 添加事件
		playButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		fullscreenButton = (ImageButton) rootView
				.findViewById(R.id.btnFullscreen);
		retryButton.setOnClickListener(this);
		// This listener on fullscreenButton is replaced once setOnViewListenter is called.
		fullscreenButton.setOnClickListener(this);
	}

	/**
	 * 初始化加载视图
	 * 
	 * @param rootView
	 *            所在父窗口
	 */
	private void initLoadingViews(View rootView) {
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.videoLoadingLayout);
		loadingIcon = (ImageView) rootView.findViewById(R.id.videoLoadingIcon);
		rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.video_loading);
		// Starts with the loading layout and the controls hidden.
		resetViews();
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnimation);
	}

	final void hideLoading() {
		// INVISIBLE rather than GONE keeps the layout's space, so surrounding views do not shift.
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingIcon.clearAnimation();
	}

	/**
	 * 初始化控制
	 * 
	 * @param context
	 *            上下文
	 */
	private void initSettings(Context context) {
		this.context = context;
		// Screen width in pixels, used as the full-swipe distance by the seek helpers.
		swipeScale = DisplayUtils.getScreenWidth(context);
		dpMargin = DisplayUtils.dpToPx(context, 18.0F);
		prefs = this.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	final void showControls() {
		controlsLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
	}

	final void hideControls() {
		controlsLayout.setVisibility(View.INVISIBLE);
		retryButton.setVisibility(View.INVISIBLE);
	}

	final void toggleControlBar() {
		if (controlBar.getVisibility() == View.VISIBLE) {
			hideControlBar();
		} else {
			showControlBarAutoHide();
		}
	}

	private void showControlBarAutoHide() {
		AnimationHelper.showWithAnimation(context, controlBar);
		// Removing any pending hide first means each show restarts the 3-second timer rather than
		// queuing a second hide.
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, 3000);
	}

	private void hideControlBar() {
		AnimationHelper.hideWithAnimation(context, controlBar);
	}

	private void startProgressUpdates() {
		// Each call posts a new tick object to the handler.
		final Runnable progressTick = new ProgressTickRunnable(this);
		handler.post(progressTick);
	}

	final void showPlaceholder() {
		hideLoading();
		// hideControls hides the retry button and the controls layout; the layout alone is then
		// shown again as the black backdrop for the placeholder image.
		hideControls();
		controlsLayout.setVisibility(View.VISIBLE);
		placeholderImage.setBackgroundResource(R.drawable.video_placeholder);
		controlsLayout.setBackgroundColor(context.getResources().getColor(
				android.R.color.black));
		canPlay = false;
	}

	final void startPlayback() {
		if (videoView != null) {
			videoView.requestFocus();
			videoView.start();
			// A zero savedPosition leaves playback at the start.
			if (savedPosition != 0) {
				videoView.seekTo(savedPosition);
			}
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 3000);
			durationText.setText(formatTime(videoView.getDuration()));

			startProgressUpdates();
		}
	}

	final void resumePlayback() {
		if (videoView != null) {
			// Anything short of a full buffer reloads the path through playVideo with newPlaying
			// true; a fully buffered video just starts again from where it paused.
			if (videoView.getBufferPercentage() != 100) {
				showLoading();
				playVideo(videoPath, true);
			} else {

				videoView.start();
			}

			hideControls();
		}
	}

	final void updateProgress() {
		if (videoView != null) {
			if (videoView.getCurrentPosition() > 0) {
				currentTimeText.setText(formatTime(videoView
						.getCurrentPosition()));
				// At 15000 of 60000 ms the progress is 25; the secondary progress shows the
				// buffered percentage on the same 0 to 100 scale.
				int progress = (videoView.getCurrentPosition() * 100)
						/ videoView.getDuration();
				seekBar.setPressed(true);
				seekBar.setProgress(progress);
				seekBar.setSecondaryProgress(videoView.getBufferPercentage());

				// 进度在缓冲范围内或正在播放时隐藏加载
				if (progress <= videoView.getBufferPercentage()
						|| videoView.isPlaying()) {
					// The spinner goes once the progress is inside the buffered range or the
					// player reports that it is playing.
					hideLoading();
				}
				// 接近总时长时重置
				if (videoView.getCurrentPosition() > videoView.getDuration() - 100) {
					// Within the last 100 ms the label and bar reset to 00:00 and 0, so a finished
					// video shows as back at the start.
					currentTimeText.setText("00:00");
					seekBar.setProgress(0);
				}
			} else {
				// A position of zero or less also shows the start.
				currentTimeText.setText("00:00");
				seekBar.setProgress(0);
			}
		}
	}

	/**
	 * 切换到横屏
	 */
	public void switchToLandscape() {
		// 设为横屏状态
		videoView.setLand(true);
		// 获取手机横屏高宽
		int height = (int) DisplayUtils.getScreenWidth(context);
		// The screen width becomes the video height and the screen height its width, so 1080 by
		// 1920 metrics give a 1920 by 1080 video area.
		int width = (int) DisplayUtils.getScreenHeight(context);
		orientationIcon.setImageResource(R.drawable.switch_orientation_icon);
		videoView.setScreenSize(width, height);

		fullscreenButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置视频信息
	 * 
	 * @param path
	 *            视频路径
	 * @param message
	 *            视频描述信息
	 */
	public void setVideo(String path, String message) {
		// 设置视频路径
		videoPath = path;
		// An empty path skips all network checks.
		if (CommonUtils.isEmptyString(path)) {
			showPlaceholder();
		} else {
			messageText.setText(CommonUtils.isEmptyString(path) ? "" : message);

			// Wi-Fi plays at once, any other connection asks first through dialog 1, and no
			// connection falls back to the placeholder.
			if (CommonUtils.isAnyNetworkConnected(context)) {
				if (CommonUtils.isWifiConnected(context)) {
					playVideo(videoPath, true);
				} else {
					// 显示是否用wifi播放
					showNetworkDialog(1);
				}
			} else {
				showPlaceholder();
			}
		}

	}

	@SuppressLint("CommitPrefEdits")
	public void release() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			// Afterwards videoView is null, so the methods that check it for null do nothing.
			removeView(videoView);
			videoView = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (prefsEditor != null) {
			// clear removes every key in the data preferences file, including the saved position,
			// and commit writes this synchronously; with the editor and prefs nulled,
			// pausePlayback stops saving and restorePosition stops restoring.
			prefsEditor.clear();
			prefsEditor.commit();
			prefsEditor = null;
			prefs = null;
		}
	}

	public void resetViews() {
		loadingLayout.setVisibility(View.INVISIBLE);
		hideControls();
	}

	/**
	 * 切换到竖屏
	 */
	public void switchToPortrait() {
		// 设为竖屏状态
		videoView.setLand(false);
		// 获取手机高宽
		int height = (int) DisplayUtils.getScreenWidth(context);
		orientationIcon.setImageResource(R.drawable.switch_orientation_icon_land);
		// Portrait keeps the full screen width and takes the height from the video_height
		// dimension.
		videoView.setScreenSize(height,
				getResources().getDimensionPixelSize(R.dimen.video_height));
		fullscreenButton.setVisibility(View.INVISIBLE);
	}

	public void pausePlayback() {
		if (videoView != null && videoView.isPlaying()) {
			if (videoView.isPlaying()) {
				if (prefsEditor != null) {
					// commit writes the position synchronously before pausing, under the same item
					// key that restorePosition reads.
					prefsEditor.putInt("item", videoView.getCurrentPosition());
					prefsEditor.commit();
				}
				videoView.pause();
				playButton.setImageResource(R.drawable.video_play_icon);
			}
		}
	}

	public void restorePosition() {
		if (videoView != null && prefs != null) {
			// -1 means no position has been saved.
			int position = prefs.getInt("item", -1);
			if (position != -1 && videoView != null) {
				showLoading();
				videoView.seekTo(position);
				// Starts the player only if it is not already running, then switches the icon to
				// pause.
				if (!videoView.isPlaying()) {
					videoView.start();
					playButton.setImageResource(R.drawable.video_pause_icon);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggles between pause and play, swapping the icon to show the next action.
		case R.id.videoPlayIcon:
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
					playButton.setImageResource(R.drawable.video_play_icon);
				} else {
					videoView.start();
					playButton.setImageResource(R.drawable.video_pause_icon);
				}
			}
			break;
		case R.id.play:
			// The retry button needs a path; on Wi-Fi it toggles the control bar and resumes, on
			// another network it asks through dialog 2, and with no network it does nothing.
			if (videoPath == null) {
				ToastUtils.showToastText(context, "没有获取资源!");
			} else {
				if (CommonUtils.isAnyNetworkConnected(context)) {
					if (CommonUtils.isWifiConnected(context)) {
						toggleControlBar();
						resumePlayback();
					} else {
						showNetworkDialog(2);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 视频全屏监听事件
	 * 
	 * @param listener
	 */
	public void setOnViewListenter(View.OnClickListener listener) {
		// Both the orientation icon and the fullscreen button report to the caller's listener,
		// replacing this view's own click handling on the fullscreen button.
		orientationIcon.setOnClickListener(listener);
		fullscreenButton.setOnClickListener(listener);
	}

	private OnTouchListener touchListener = new VideoTouchListener(this);
}
