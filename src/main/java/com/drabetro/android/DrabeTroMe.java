/*
 * Runs the personal center screen: it shows the signed-in user's name and avatar, keeps the push
 * and mobile-data image toggles in step with stored preferences, starts or stops DownloadService
 * and shows its progress, clears the image cache and opens other screens. onCreate assigns
 * activity, builds photoCapture and one reusable toast, then calls applyTextStyles and initViews,
 * while onResume re-reads login state and both preferences each time. A new avatar comes back
 * through onActivityResult from camera or gallery, is limited to 3 MB, uploaded on a worker thread
 * and shown at 80x80. Download progress arrives through a receiver registered in initViews and
 * released in onDestroy.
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
import com.drabetro.model.UserInfo;
import com.drabetro.service.zgjdw.DownloadService;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class DrabeTroMe extends DrabeTroAbscractActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and passed as the Context to every helper call; it is null until
     * then, so nothing that reads it may run earlier.
     */
    Activity activity;
    private ToggleButton pushToggle;
    private ToggleButton mobileDataToggle;
    private DownloadProgressReceiver downloadReceiver;
    RelativeLayout downloadingLayout;
    RelativeLayout downloadStartLayout;
    TextView downloadStatusText;
    TextView progressText;
    ProgressBar progressBar;
    Toast toast;
    TextView userInfoText;
    TextView cacheSizeText;
    ImageView avatarImage;
    private TextView loginText;
    /**
     * Listener for the avatar dialog items, created in onCreate only if absent; onActivityResult
     * reads its path for the camera case and getAvatarBitmap stores the gallery path into it.
     */
    PhotoPickerDialogListener photoCapture;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    float cachedSizeMb = 0;

    /**
     * True once a new avatar has been shown; it picks the photo_confirm item list instead of photo
     * when the avatar dialog opens, and refreshUserInfo resets it when no user is signed in.
     */
    boolean avatarChanged = false;
    /**
     * Static, so every instance of this screen draws its row icons with the same color resource
     * and size; applyTextStyles reads both during onCreate, so a change only shows on screens
     * created afterwards.
     */
    public static int textColor = R.color.text_color_one;
    public static int textSize = 20;

	/**
	 * Constructed with this activity in the field initializer, which runs before onCreate assigns
	 * activity.
	 */
	Handler handler = new MeCacheHandler(this);
	
    /**
     * Turns a gallery pick into the new avatar bitmap, or null. The URI is resolved to a file path
     * (empty when the intent has no URI) and its size checked: a 2.5 MB file continues, a 3.2 MB
     * one shows the too-large alert and returns null. A thumbnail is tried first, with
     * decodeSampledBitmap as fallback; only if one yields a bitmap is the path stored in
     * photoCapture and the upload started, and the returned bitmap is then decoded again from the
     * file.
     */
    private Bitmap getAvatarBitmap(Intent data) {

        String realPath = "";
        Uri uri = data.getData();
        if (uri != null)
            realPath = CommonUtils.getPathFromDocumentUri(uri, activity);

        File avatarFile = new File(realPath);

        Bitmap bitmap = null;
        float fileSizeMb = Float.valueOf(FileBitmapUtils.getFileSizeMb(realPath));

        if (fileSizeMb <= 3) {
            bitmap = FileBitmapUtils.loadImageThumbnail(activity, realPath);
            if (CommonUtils.isEmptyValue(bitmap)) {
                bitmap = FileBitmapUtils.decodeSampledBitmap(avatarFile);
            }
            if (bitmap != null) {
                photoCapture.setPath(realPath);

                uploadAvatarFile(avatarFile);
                bitmap = FileBitmapUtils.decodeSampledBitmap(avatarFile);
            }
        } else {
            CommonUtils.showAlertDialog(activity, getString(R.string.warm_prompt), getString(R.string.avatar_file_too_large_message));
        }
        return bitmap;
    }

    /**
     * Each call starts its own thread and returns at once, so callers show the local bitmap
     * without waiting for the upload to finish or succeed.
     */
    private void uploadAvatarFile(final File avatarFile) {
        new Thread(new UploadPhotoTask(this, avatarFile)).start();
    }

    /**
     * Called from every onResume, so returning from the login screen updates the header. A user id
     * of 0 counts as signed out: the login prompt is shown, the avatar cleared and avatarChanged
     * reset. Otherwise the name is shown and the avatar URL, after appendUrlParam, is loaded from
     * the network with options built from the default head icon; an empty avatar string just
     * clears the image.
     */
    final void refreshUserInfo() {

        UserInfo userInfo = CommonUtils.getUserInfo(activity);
        if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
            loginText.setText("点击登录");
            avatarChanged = false;
            avatarImage.setImageBitmap(null);
        } else {
            loginText.setText(userInfo.getUsername());
            if (!CommonUtils.isEmptyString(userInfo.getAvatar())) {
                ImageLoader imageLoader = CommonUtils.getImageLoader();
                String entryIconUrl = CommonUtils.appendUrlParam(userInfo.getAvatar());
                DisplayImageOptions options = CommonUtils.getImageOptions(R.drawable.login_head_default_icon);
                CommonUtils.displayImageByNetwork(imageLoader, entryIconUrl, avatarImage, options);
            } else {
                avatarImage.setImageBitmap(null);
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_center;
    }

    /**
     * Binds every row to onClick, sets the download rows from the current service state and
     * registers the progress receiver; it runs once per onCreate, matching the single unregister
     * in onDestroy.
     */
    public void initViews() {

        findViewById(R.id.message).setOnClickListener(this);
        
        userInfoText = (TextView) findViewById(R.id.userInfoTxt);
        cacheSizeText = (TextView) findViewById(R.id.clearCacheTxt);
        // The size calculation runs on a worker thread while the label is set to 0.0M at once; the
        // clearCache branch of onClick compares against this exact string to decide whether there
        // is anything to clear.
        new Thread(new CacheSizeCalculator(this)).start();
        cacheSizeText.setText("0.0M");


        RelativeLayout textSetLayout = (RelativeLayout) findViewById(R.id.textSet);
        textSetLayout.setOnClickListener(this);
        RelativeLayout pushSetLayout = (RelativeLayout) findViewById(R.id.pushSet);
        pushSetLayout.setOnClickListener(this);

        pushToggle = (ToggleButton) findViewById(R.id.toggle_push);
        pushToggle.setOnClickListener(this);

        // 后台下载
        downloadStartLayout = (RelativeLayout) findViewById(R.id.download_start);
        downloadingLayout = (RelativeLayout) findViewById(R.id.download_ing);

        downloadStartLayout.setOnClickListener(this);

        mobileDataToggle = (ToggleButton) findViewById(R.id.toggle_mobiledata);
        mobileDataToggle.setOnClickListener(this);

        RelativeLayout brokeLayout = (RelativeLayout) findViewById(R.id.broke);
        brokeLayout.setOnClickListener(this);
        RelativeLayout clearCacheLayout = (RelativeLayout) findViewById(R.id.clearCache);
        clearCacheLayout.setOnClickListener(this);
        RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        feedbackLayout.setOnClickListener(this);
        RelativeLayout aboutLayout = (RelativeLayout) findViewById(R.id.about);
        aboutLayout.setOnClickListener(this);
        RelativeLayout versionLayout = (RelativeLayout) findViewById(R.id.version);
        versionLayout.setOnClickListener(this);

        downloadStatusText = (TextView) findViewById(R.id.download_status);
        progressText = (TextView) findViewById(R.id.download_progress_txt);
        progressBar = (ProgressBar) findViewById(R.id.download_progressbar);

        Button progressStopButton = (Button) findViewById(R.id.download_progress_stop);
        progressStopButton.setOnClickListener(this);

		// These three blocks run in order and each later one sets both layouts again, so the
		// DownloadService flags in the last block decide what is visible; from the completed extra
		// only the full progress bar remains.
		if ("yes".equals(getIntent().getStringExtra("completed"))) {
			progressBar.setProgress(100);
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		}
		if (getIntent().getBooleanExtra("isloading", false)) {
			downloadingLayout.setVisibility(View.VISIBLE);
			downloadStartLayout.setVisibility(View.GONE);
		} else {
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		}
		if (!DownloadService.isCompleted && DownloadService.isDownloading) {
			downloadingLayout.setVisibility(View.VISIBLE);
			downloadStartLayout.setVisibility(View.GONE);
		} else {
			downloadingLayout.setVisibility(View.GONE);
			downloadStartLayout.setVisibility(View.VISIBLE);
		}

        // Download progress broadcasts use the custom action android.intent.action.MY_RECEIVER;
        // the receiver is built with this activity and is unregistered in onDestroy.
        downloadReceiver = new DownloadProgressReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MY_RECEIVER");
        registerReceiver(downloadReceiver, intentFilter);

        // The layout holds a RoundImageView, but it is kept through the ImageView type, so only
        // ImageView methods are used on it.
        avatarImage = (RoundImageView) findViewById(R.id.avatar);
        avatarImage.setOnClickListener(this);

        loginText = (TextView) findViewById(R.id.userName);
        loginText.setOnClickListener(this);
    }

    /**
     * Draws each row's icon as text via ThemeHelper with the shared static color and size. It
     * reads activity, so onCreate assigns that field before calling this.
     */
    public void applyTextStyles() {
        TextView accountIconText = (TextView) findViewById(R.id.accountImageView);
        ThemeHelper.setIconTextWithSize(activity, accountIconText, R.string.top_msg_icon, textColor, textSize);
        TextView msgIconText = (TextView) findViewById(R.id.msgImageView);
        ThemeHelper.setIconTextWithSize(activity, msgIconText, R.string.top_account_icon, textColor, textSize);
        TextView logIconText = (TextView) findViewById(R.id.logImageView);
        ThemeHelper.setIconTextWithSize(activity, logIconText, R.string.top_download_icon, textColor, textSize);
        TextView downloadIconText = (TextView) findViewById(R.id.downloadImage);
        ThemeHelper.setIconTextWithSize(activity, downloadIconText, R.string.top_download_icon, textColor, textSize);
        TextView pushIconText = (TextView) findViewById(R.id.imagePush);
        ThemeHelper.setIconTextWithSize(activity, pushIconText, R.string.top_version_icon, textColor, textSize);
        TextView brokeIconText = (TextView) findViewById(R.id.brokeImageView);
        ThemeHelper.setIconTextWithSize(activity, brokeIconText, R.string.top_search_icon, textColor, textSize);
        TextView imageCleanIconText = (TextView) findViewById(R.id.imageClean);
        ThemeHelper.setIconTextWithSize(activity, imageCleanIconText, R.string.top_voice_icon, textColor, textSize);
        TextView versionIconText = (TextView) findViewById(R.id.version_img);
        ThemeHelper.setIconTextWithSize(activity, versionIconText, R.string.top_broke_icon, textColor, textSize);
        TextView imageFeedbackIconText = (TextView) findViewById(R.id.feedbackImg);
        ThemeHelper.setIconTextWithSize(activity, imageFeedbackIconText, R.string.top_share_app_icon, textColor, textSize);
        TextView imageAboutIconText = (TextView) findViewById(R.id.aboutImg);
        ThemeHelper.setIconTextWithSize(activity, imageAboutIconText, R.string.top_about_icon, textColor, textSize);
    }

    /**
     * Asks ActivityManager for at most 30 running services and compares each class name with
     * DownloadService's full name; if the service lies beyond the first 30 entries this returns
     * false.
     */
    public boolean isDownloadServiceRunning() {
        ActivityManager myManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals("com.drabetro.service.zgjdw.DownloadService")) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Handles the two pickers started from the avatar dialog: request 0 is the camera, whose file
     * path is read from photoCapture, and request 1 the gallery. Both enforce the 3 MB limit and
     * start the upload before decoding. Any bitmap obtained is scaled to exactly 80x80 with
     * filtering, so a 640x480 photo is stretched to a square, then shown and avatarChanged set.
     * Cancelled results change nothing, but super is still called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: // photo taken with the camera
                    File photo = new File(photoCapture.getPath());
                    float size = Float.valueOf(FileBitmapUtils.getFileSizeMb(photoCapture.getPath()));
                    if (size <= 3) {
                        if (photo.exists()) {
                            uploadAvatarFile(photo);
                            bitmap = FileBitmapUtils.decodeSampledBitmap(photo);
                        } else {
                            CommonUtils.showAlertDialog(activity, getString(R.string.warm_prompt), getString(R.string.avatar_not_found_message));
                        }
                    } else {
                        CommonUtils.showAlertDialog(activity, getString(R.string.warm_prompt), getString(R.string.avatar_file_too_large_message));
                    }
                    break;
                case 1: // picture picked from the gallery
                    bitmap = getAvatarBitmap(data);
                    break;
                default:
                    break;
            }
            if (bitmap != null) {
                Bitmap avatarBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                avatarImage.setImageBitmap(avatarBitmap);
                avatarChanged = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A fresh Intent and the stored UserInfo are read on each click. The message, user name and
     * avatar rows share one gate: with user id 0 they open the login screen with isRegistActivity
     * 0; otherwise the first two open the message center and the avatar shows the picture dialog.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        UserInfo userInfo = CommonUtils.getUserInfo(activity);

        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
                break;
            case R.id.message:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DrabeTroCenterMessage.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.userName:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, DrabeTroCenterMessage.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.avatar:
                if (userInfo.getUserId() == 0 || "".equals(userInfo.getUserId())) {
                    intent.setClass(activity, DrabeTroLoginActivity.class);
                    intent.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent);
                } else {
                    // photoCapture receives the chosen item index; which list is offered depends
                    // on avatarChanged.
                    new AlertDialog.Builder(activity).setTitle(getString(R.string.picture_select))
                            .setItems(avatarChanged ? R.array.photo_confirm : R.array.photo, photoCapture).show();
                }

                break;
            case R.id.textSet:
                intent.setClass(activity, DrabeTroSettingText.class);
                activity.startActivity(intent);
                ShareUtils.applyTransition(activity, 0);
                break;
            // The toggle has already flipped when onClick runs, so its checked state is the user's
            // new choice; it is stored and onResume reads it back each time.
            case R.id.toggle_mobiledata:
                if (mobileDataToggle.isChecked()) {
                    mobileDataToggle.setChecked(true);
                    CommonUtils.saveWifiImageEnable(activity, true);
                    CommonUtils.logMessage("2g3g");
                } else {
                    mobileDataToggle.setChecked(false);
                    CommonUtils.saveWifiImageEnable(activity, false);
                    CommonUtils.logMessage("wifi");
                }
                break;
            // Checks run in order: SD card, then network, then whether the service is running. The
            // same row starts the service or, if it is already running, stops it, swapping the
            // start and progress layouts to match. The one toast from onCreate is reused with new
            // text.
            case R.id.download_start: // 后台下载
                if (!FileBitmapUtils.isSdCardMounted()) {
                    toast.setText(R.string.sdcard_is_invalid);
                    toast.show();
                } else if (!CommonUtils.isNetworkAvailable(activity)) {
                    toast.setText(R.string.message_no_network);
                    toast.show();
                } else if (isDownloadServiceRunning()) {
                    downloadingLayout.setVisibility(View.GONE);
                    downloadStartLayout.setVisibility(View.VISIBLE);
                    stopService(new Intent(this, DownloadService.class));
                    toast.setText(R.string.download_stop_prompt);
                    toast.show();
                } else {
                    downloadingLayout.setVisibility(View.VISIBLE);
                    downloadStartLayout.setVisibility(View.GONE);
                    startService(new Intent(this, DownloadService.class));
                }
                break;
            // Stops the service without checking whether it runs and puts back the start row.
            case R.id.download_progress_stop:
                downloadingLayout.setVisibility(View.GONE);
                downloadStartLayout.setVisibility(View.VISIBLE);
                stopService(new Intent(this, DownloadService.class));
                break;
            // Turning push on registers with XGPushManager using a callback built with this
            // activity, reports the activity as started and stores the choice; turning it off only
            // stores false.
            case R.id.toggle_push:
                if (pushToggle.isChecked()) {
                    pushToggle.setChecked(true);
                    CommonUtils.logMessage("start push");
                    XGPushManager.registerPush(getApplicationContext(), new MePushRegisterCallback(this));
                    XGPushManager.onActivityStarted(activity);
                    CommonUtils.savePushEnable(activity, true);
                } else {
                    pushToggle.setChecked(false);
                    CommonUtils.savePushEnable(activity, false);
                    CommonUtils.logMessage("stop push");
                }
                break;
            // Memory and disc caches of the ImageLoader are cleared here on the UI thread, then
            // the label decides the rest: exactly 0.0M shows the done toast, any other text starts
            // MeCacheClearTask on a new thread.
            case R.id.clearCache:
                //清除缓存
                toast.setText(R.string.cache_clearring);
                toast.show();
                imageLoader.clearMemoryCache();
                imageLoader.clearDiscCache();
                if ((cacheSizeText.getText().toString()).equals("0.0M")) {
                    toast.setText(R.string.cache_clear);
                    toast.show();
                } else {
                    new Thread(new MeCacheClearTask(this)).start();
                }
                break;
            case R.id.feedback:
                intent.setClass(activity, DrabeTroFeedBack.class);
                activity.startActivity(intent);
                ShareUtils.applyTransition(activity, 0);
                break;
            // aboutType selects the page: 0 here and 1 for the version row share DrabeTroAboutUs,
            // and 2 goes with DrabeTroBroke. Screens opened forward use transition 0; finishing
            // uses 1.
            case R.id.about:
                intent.putExtra("aboutType", 0);
                intent.setClass(activity, DrabeTroAboutUs.class);
                activity.startActivity(intent);
                ShareUtils.applyTransition(activity, 0);
                break;
            case R.id.broke:
                intent.putExtra("aboutType", 2);
                intent.setClass(activity, DrabeTroBroke.class);
                activity.startActivity(intent);
                ShareUtils.applyTransition(activity, 0);
                break;
            case R.id.version:
                intent.putExtra("aboutType", 1);
                intent.setClass(activity, DrabeTroAboutUs.class);
                activity.startActivity(intent);
                ShareUtils.applyTransition(activity, 0);
                break;
            default:
                break;
        }
    }

    /**
     * activity is assigned before anything that uses it, and the one toast is made before
     * initViews so every click handler can reuse it; applyTextStyles runs before initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.addActivity(this);
        activity = this;

        if (photoCapture == null) {
            photoCapture = new PhotoPickerDialogListener(this);
        }
        ThemeHelper.applyThemeBackground(activity);
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);

        applyTextStyles();
        initViews();
    }

    /**
     * Releases the receiver registered in initViews and drops this screen from ActivityTracker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        ActivityTracker.removeActivity(this);
        System.gc();
    }

    /**
     * The back key is consumed and mirrors R.id.back: finish with transition 1.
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
        MobclickAgent.onPause(this);
    }

    /**
     * Both toggles are reset from the stored preferences on every resume, so the switches match
     * what was saved even if another screen changed it.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        refreshUserInfo();
        super.onResume();

        if (CommonUtils.isPushEnabled(activity))
            pushToggle.setChecked(true);
        else
            pushToggle.setChecked(false);

        if (CommonUtils.isWifiImageEnabled(activity))
            mobileDataToggle.setChecked(true);
        else
            mobileDataToggle.setChecked(false);
    }
}
