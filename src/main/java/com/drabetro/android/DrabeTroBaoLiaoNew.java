/*
 * Runs a compose screen where the user enters a title and content, attaches photos or one video,
 * fills a set of dynamic input fields, and submits. onCreate reads limits from AppConfig and
 * creates the photo and video lists, then calls initViews, which needs those lists and the
 * activity field already in place. Picker and viewer activities are started with the request codes
 * below. Their results rewrite selectedPhotos, displayPhotos and videoItems, either in
 * onActivityResult or through the public handlePickResult. Submitting checks the network, the
 * text, the login and each field view, then starts an upload thread for a video or posts message 1
 * to handler.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.pic.ImageOptions;
import com.drabetro.android.pic.NewsBrokeVideoActivity;
import com.drabetro.android.pic.PicGalleryActivity;
import com.drabetro.android.pic.VideoUploadActivity;
import com.drabetro.android.pic.photo.LocationManager;
import com.drabetro.android.pic.photo.PhotoPicker;
import com.drabetro.api.NetworkLoader;
import com.drabetro.ui.InputFieldView;
import com.drabetro.model.ApiResult;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Channel;
import com.drabetro.model.UserInfo;
import com.drabetro.d.model.ImageItem;
import android.text.TextUtils;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DialogHelper;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the click and focus listeners itself, so one onClick switch serves the toolbar,
 * the tab icons, the location label and the video preview.
 */
@SuppressLint({"ResourceAsColor"})
public class DrabeTroBaoLiaoNew extends DrabeTroAbscractActivity implements View.OnClickListener, View.OnFocusChangeListener {
    // Request codes for startActivityForResult. Both result handlers switch on them, so they must
    // stay distinct.
    private static final int PIC_FOR_CAPTURE_CODE = 103;
    private static final int PIC_FOR_MORE_PIC_CODE = 104;
    private static final int VIDEO_FOR_CAPTURE_CODE = 101;
    private static final int VIDEO_GALLERY_CODE_TWO = 106;
    String addPlaceholder;
    Activity activity;
    // Holds only a file name, built from the current time when the camera is launched. The capture
    // handlers read the path from this field rather than from the result intent, and prefix it
    // with PhotoPicker.photoDir.
    private String capturePath;
    List<Channel> columns;
    List<InputFieldView> columnViews;
    LinearLayout columnContainer;
    ApiResult currentConfig;
    // Taken from the config's max picture size, and set to 100 in onCreate when that gives 0.
    int maxCount;
    DisplayImageOptions imageOptions;
    private com.tencent.map.geolocation.TencentLocation location;
    TextView locationText;
    // Real photo paths chosen so far. This list is what updateSubmitButton counts and what is
    // handed to the gallery picker.
    ArrayList<String> selectedPhotos;
    // Grid contents: a copy of selectedPhotos, plus the placeholder entry at the end while more
    // photos can be added.
    ArrayList<String> displayPhotos;
    TextView countText;
    // After a capture result this holds one item, because that handler clears the list first.
    // Index 0 drives videoPath and the preview.
    List<ImageItem> videoItems;
    RelativeLayout uploadLayout;
    ProgressBar loadingProgress;
    TextView tipText;
    // Read from the intent in initViews. When true, pickers are launched through getParent(), the
    // back key uses the double-press rule, and the back icon may open the menu.
    boolean isTab = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    ImageView videoPreview;
    private Button submitButton;
    ProgressBar uploadProgress;
    private GridView photoGrid;
    private ImageView videoTab;
    // Defaults to 9, is replaced by the config in onCreate, and goes back to 9 if the config gives
    // 0.
    private int maxPhotos = 9;
    // Video size limit in megabytes. Submit rejects a file whose size reaches it, and a value of 0
    // makes the video clicks show a refusal toast.
    private int maxVideoMb = 100;
    // A value of 1 makes submit require a stored username and auth value before anything is sent.
    private int loginRequired = 1;
    String videoPath = "";
    String extraText = "";
    PhotoGridAdapter photoAdapter;
    EditText titleEdit;
    EditText contentEdit;
    Handler handler;
    // Time of the last back press that showed the exit toast. It starts at 0, so the first press
    // always shows the toast.
    private long lastBackTime = 0;
    // When empty, video is not offered: onCreate hides the video tab and the video clicks show a
    // toast.
    String videoUploadUrl = "";
    // Replaced in onCreate by three quarters of the screen width. The video preview uses it as its
    // width, with a 4:3 height.
    private int screenPhotoSize = 200;

    // Sets defaults only. The photo and video lists are created later in onCreate, so nothing may
    // touch them before then.
    public DrabeTroBaoLiaoNew() {

        capturePath = "";
        // marker entry appended to the grid list while more photos can be added
        addPlaceholder = "BANK";

        maxCount = 0;
        currentConfig = null;
        columns = new ArrayList();
        columnViews = new ArrayList();
        handler = new MainHandler(this);
    }

    // Uses an exact equality test: when selectedPhotos holds exactly maxPhotos paths, it shows a
    // toast with the limit appended. Otherwise it offers the gallery, and also the camera when
    // allowCamera is true.
    void showPhotoPickDialog(boolean allowCamera) {
        if (selectedPhotos.size() == maxPhotos) {
            ToastUtils.showToastText(activity, getString(R.string.baoliao_image_count_reached_limit) + maxPhotos + "个");
        } else if (allowCamera) {
            String title = getString(R.string.baoliao_upload_image_tip);
            DialogHelper.getInstance(this).showThreeOptionsDialog(title, getString(R.string.pick_image_gallery), getString(R.string.pick_image_camera), new ConfirmDeleteListener(this));
        } else {
            DialogHelper.getInstance(this).showOptionsDialog(getString(R.string.baoliao_upload_image_tip), getString(R.string.pick_image_gallery), new CancelListener(this));
        }
    }

    // Opens the camera or the multi-photo gallery. Each result comes back under its own request
    // code.
    final void launchPhotoSource(boolean useCamera) {
        if (useCamera) {
            // The name is stored in a field because the result handlers rebuild the full path from
            // it. Starting a new capture overwrites any earlier name.
            capturePath = System.currentTimeMillis() + ".jpg";

            // In tab mode the parent activity makes the request, so Android delivers the result to
            // that parent rather than to this activity's onActivityResult.
            if (isTab) {
                PhotoPicker.launchCamera(this.getParent(), PIC_FOR_CAPTURE_CODE, capturePath);
            } else {
                PhotoPicker.launchCamera(this, PIC_FOR_CAPTURE_CODE, capturePath);
            }
        } else {
            Intent intent = new Intent(this, PicGalleryActivity.class);
            intent.putExtra("max", maxPhotos);
            // The current selection is passed in, and the gallery's result replaces selectedPhotos
            // completely, not incrementally.
            intent.putStringArrayListExtra("selectPhotos", selectedPhotos);

            if (isTab) {
                this.getParent().startActivityForResult(intent, PIC_FOR_MORE_PIC_CODE);
            } else {
                startActivityForResult(intent, PIC_FOR_MORE_PIC_CODE);
            }

            ShareUtils.applyTransition(this, 0);
        }
    }

    // Offers a video from the gallery, and also a recording choice when allowRecord is true.
    // onClick passes false, so from the preview only the gallery option appears.
    private void showVideoPickDialog(boolean allowRecord) {
        if (allowRecord) {
            String title = getString(R.string.add_video);
            DialogHelper.getInstance(this).showThreeOptionsDialog(title, getString(R.string.pick_video_gallery), getString(R.string.pick_image_camera), new VideoConfirmListener(this));
        } else {
            DialogHelper.getInstance(this).showOptionsDialog(getString(R.string.add_video), getString(R.string.pick_video_gallery), new VideoCancelListener(this));
        }
    }

    // Forwards the caller's flag as isRecord, together with isFromNewsBrokeEdit. The result
    // returns under VIDEO_FOR_CAPTURE_CODE, which replaces any earlier video.
    final void launchVideoRecorder(boolean isRecord) {
        Intent intent = new Intent(this, VideoUploadActivity.class);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isFromNewsBrokeEdit", true);

        if (isTab) {
            this.getParent().startActivityForResult(intent, VIDEO_FOR_CAPTURE_CODE);
        } else {
            startActivityForResult(intent, VIDEO_FOR_CAPTURE_CODE);
        }

        ShareUtils.applyTransition(this, 0);
    }

    private void initViews() {
        titleEdit = (EditText) findViewById(R.id.edit_title);
        // Focus goes to the title first, so the character counter is shown from the start by
        // onFocusChange.
        titleEdit.requestFocus();
        submitButton = (Button) findViewById(R.id.action_title_button);
        submitButton.setText(getString(R.string.baoliao_submit));
        submitButton.setOnClickListener(this);
        TextView backIcon = (TextView) findViewById(R.id.back_iv);
        backIcon.setOnClickListener(this);

        // There are three modes. In a tab with drawer style, the back icon shows a menu glyph and
        // onClick toggles the menu. In a tab without drawer style, the icon is hidden. Standalone,
        // it forces the soft keyboard open, links the custom layout to the title field, and shows
        // a left arrow.
        try {
            isTab = getIntent().getBooleanExtra("isTab", false);
            if (isTab && CommonUtils.isDrawerListStyle()) {
                ThemeHelper.setIconText(activity, backIcon, R.string.ic_menu);
            } else if (isTab && !CommonUtils.isDrawerListStyle()) {
                backIcon.setVisibility(View.GONE);
            } else {
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.baoliao_entry);
                layout.setActivity(activity);
                layout.setEditText(titleEdit);
                ThemeHelper.setIconText(activity, backIcon, R.string.ic_arrow_left);
            }
        } catch (Exception e) {
        }

        TextView titleName = (TextView) findViewById(R.id.title_name);
        String title = activity.getIntent().getStringExtra("titleName");

        if (CommonUtils.isEmptyString(title)) {
            titleName.setText(getString(R.string.baoliao_title));
        } else {
            titleName.setText(String.valueOf(title));
        }

        uploadProgress = (ProgressBar) findViewById(R.id.new_baoliao_upload);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        locationText = (TextView) findView(R.id.baoliao_location_text);
        countText = (TextView) findViewById(R.id.baoliao_count);
        titleEdit.setOnFocusChangeListener(this);
        contentEdit.setOnFocusChangeListener(this);
        contentEdit.addTextChangedListener(new TitleTextWatcher(this));
        titleEdit.addTextChangedListener(new ContentTextWatcher(this));
        // Initial counter text. The counter is visible only while the title field has focus.
        countText.setText("36");
        ImageView column = (ImageView) findViewById(R.id.baoliao_add_column);
        ImageView photo = (ImageView) findViewById(R.id.baoliao_add_photo);
        videoTab = (ImageView) findViewById(R.id.baoliao_add_video);
        column.setOnClickListener(this);
        photo.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        uploadLayout = (RelativeLayout) findViewById(R.id.new_baoliao_upload_layout);
        loadingProgress = (ProgressBar) findViewById(R.id.progress);
        tipText = (TextView) findViewById(R.id.explan);
        videoPreview = (ImageView) findViewById(R.id.baoliao_video_preview);
        // Sizes the preview from screenPhotoSize. For example, 810 gives a width of 810 and a
        // height of 810*3/4 = 607 after integer division.
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) videoPreview.getLayoutParams();
        localLayoutParams.width = screenPhotoSize;
        localLayoutParams.height = screenPhotoSize * 3 / 4;
        videoPreview.setLayoutParams(localLayoutParams);
        videoPreview.setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.baoliao_photo_grid);
        photoAdapter = new PhotoGridAdapter(this, activity);
        photoGrid.setAdapter(photoAdapter);
        columnContainer = (LinearLayout) findViewById(R.id.fields_container);
        videoPreview.setVisibility(View.GONE);
        videoPreview.setOnClickListener(this);
        photoGrid.setVisibility(View.GONE);
        // Starts with only the field container showing. The onClick cases keep at most one of the
        // three panels visible.
        columnContainer.setVisibility(View.VISIBLE);
    }

    // Enables submit when the title is non-empty and there is also content, a photo or a video. It
    // counts selectedPhotos, not displayPhotos, so the placeholder never counts. For example,
    // title "a", empty content and one photo enables the button.
    final void updateSubmitButton() {
        if ((!TextUtils.isEmpty(titleEdit.getText().toString()))
                && ((!TextUtils.isEmpty(contentEdit.getText().toString())) || (!selectedPhotos.isEmpty())
                        || (!videoItems.isEmpty()))) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.FF5A00));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.cms_disabled_text_color));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.baoliao_new;
    }

    // Public counterpart of onActivityResult with the same request codes. The value -1 equals
    // Activity.RESULT_OK, and any other result code is ignored. Unlike onActivityResult, it does
    // not call super.
    public void handlePickResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == -1) {
            switch (requestCode) {
            case VIDEO_FOR_CAPTURE_CODE:
                videoItems.clear();

                ImageItem imageItem = new ImageItem();
                imageItem.setImage((Bitmap) intent.getParcelableExtra("bitmap"));
                imageItem.setTimestamp(intent.getLongExtra("duration", 0));
                imageItem.setName(intent.getStringExtra("path"));

                videoItems.add(imageItem);

                videoPath = videoItems.get(0).getName();
                videoPreview.setImageBitmap(videoItems.get(0).getImage());

                return;
            case PIC_FOR_CAPTURE_CODE:
                PhotoPicker.scanFile(this, PhotoPicker.photoDir + capturePath);

                String path2 = PhotoPicker.photoDir + capturePath;
                boolean flag = true;

                if (selectedPhotos.size() < maxPhotos) {
                    selectedPhotos.add(path2);
                    flag = false;
                } else if (selectedPhotos.size() == maxPhotos) {
                    selectedPhotos.add(selectedPhotos.size() - 1, path2);
                    selectedPhotos.add(path2);
                } else {
                    CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_image_count_reached_limit_tip));
                    return;
                }

                displayPhotos.clear();
                displayPhotos.addAll(selectedPhotos);

                if (!flag) {
                    displayPhotos.add(addPlaceholder);
                }

                photoAdapter.notifyDataSetChanged();

                return;
            case VIDEO_GALLERY_CODE_TWO:
                // getIntExtra returns an int, so this calls List.remove(int) and removes by index.
                // A missing extra removes index 0.
                videoItems.remove(intent.getIntExtra("position", 0));

                if (videoItems.size() > 0) {
                    videoPath = videoItems.get(0).getName();
                    videoPreview.setImageBitmap(videoItems.get(0).getImage());
                } else {
                    videoPath = "";
                    videoPreview.setImageBitmap(null);
                }

                return;
            case PIC_FOR_MORE_PIC_CODE:
                boolean b = false;
                displayPhotos.clear();
                selectedPhotos.clear();

                ArrayList<String> files = intent.getStringArrayListExtra("selectPhotos");

                // Same capping as onActivityResult: with maxPhotos 9, the ninth file sets b to
                // true and leaves out the placeholder, and a tenth file triggers the toast and
                // stops the loop.
                for (String file : files) {
                    if (selectedPhotos.size() < maxPhotos - 1) {
                        selectedPhotos.add(file);
                        b = false;
                    } else if (selectedPhotos.size() == maxPhotos - 1) {
                        selectedPhotos.add(file);
                        b = true;
                    } else {
                        CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_image_count_reached_limit_tip));
                        b = true;
                        break;
                    }
                }

                displayPhotos.clear();
                displayPhotos.addAll(selectedPhotos);

                if (!b) {
                    displayPhotos.add(addPlaceholder);
                }

                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    // Starts UploadThread on a new thread with the video path and the upload URL, and returns
    // immediately.
    public void uploadInBackground(String videoPath, String uploadUrl, String title) {
        new Thread(new UploadThread(this, videoPath, uploadUrl)).start();
    }

    // Uses the same disabled colour as updateSubmitButton, so the two stay visually consistent.
    public void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.cms_disabled_text_color));
    }

    // Uses the same enabled colour as updateSubmitButton.
    public void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setTextColor(getResources().getColor(R.color.FF5A00));
    }

    // A press more than 2000 ms after the last recorded press shows the exit toast and records the
    // time. A press within 2000 ms finishes the activity. For example, presses at t and t+1500
    // exit, while presses at t and t+2500 show the toast twice.
    public void handleBackPress() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_double_back_to_exist));
            lastBackTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Non-OK results, such as a cancelled picker, leave all state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case VIDEO_FOR_CAPTURE_CODE:
                // Only one video is kept: the list is cleared before the new item is added, so
                // index 0 is always the new video.
                videoItems.clear();

                ImageItem imageItem = new ImageItem();
                imageItem.setImage((Bitmap) intent.getParcelableExtra("bitmap"));
                imageItem.setTimestamp(intent.getLongExtra("duration", 0));
                imageItem.setName(intent.getStringExtra("path"));

                videoItems.add(imageItem);

                videoPath = videoItems.get(0).getName();

                videoPreview.setImageBitmap(videoItems.get(0).getImage());

                break;
            case PIC_FOR_CAPTURE_CODE:
                PhotoPicker.scanFile(this, PhotoPicker.photoDir + capturePath);

                String path2 = PhotoPicker.photoDir + capturePath;
                boolean flag = true;

                // Below the limit the path is appended and the placeholder is kept. For example,
                // with 8 of 9 photos the new one makes 9 and the grid still ends with the
                // placeholder. At the limit, the path is inserted before the last entry and no
                // placeholder is added.
                if (selectedPhotos.size() < maxPhotos) {
                    selectedPhotos.add(path2);
                    flag = false;
                } else if (selectedPhotos.size() == maxPhotos) {
                    selectedPhotos.add(selectedPhotos.size() - 1, path2);
                } else {
                    CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_image_count_reached_limit_tip));
                    return;
                }

                displayPhotos.clear();
                displayPhotos.addAll(selectedPhotos);

                if (!flag) {
                    displayPhotos.add(addPlaceholder);
                }

                photoAdapter.notifyDataSetChanged();

                break;
            case VIDEO_GALLERY_CODE_TWO:
                // Removes by index, because getIntExtra yields an int. After that, the preview and
                // videoPath follow whatever item remains first, or are cleared if none remains.
                videoItems.remove(intent.getIntExtra("position", 0));

                if (videoItems.size() > 0) {
                    videoPath = videoItems.get(0).getName();

                    videoPreview.setImageBitmap(videoItems.get(0).getImage());
                } else {
                    videoPath = "";

                    videoPreview.setImageBitmap(null);
                }

                break;
            case PIC_FOR_MORE_PIC_CODE:
                boolean b = false;

                displayPhotos.clear();
                selectedPhotos.clear();
                ArrayList<String> files = intent.getStringArrayListExtra("selectPhotos");

                // Caps the new selection at maxPhotos and shows the placeholder only below the
                // cap. With maxPhotos 9 and 3 files, the grid gets 3 paths plus the placeholder.
                // With 9 files, the ninth sets b and no placeholder is shown. An empty list leaves
                // only the placeholder.
                for (String file : files) {
                    if (selectedPhotos.size() < maxPhotos - 1) {
                        selectedPhotos.add(file);
                        b = false;
                    } else if (selectedPhotos.size() == maxPhotos - 1) {
                        selectedPhotos.add(file);
                        b = true;
                    } else {
                        CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_image_count_reached_limit_tip));
                        b = true;
                        break;
                    }
                }

                displayPhotos.clear();
                displayPhotos.addAll(selectedPhotos);

                if (!b) {
                    displayPhotos.add(addPlaceholder);
                }

                photoAdapter.notifyDataSetChanged();

                break;
            }
        }

        // Always called, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // The keyboard manager is fetched up front because most branches hide the keyboard from the
    // title field before changing panels.
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
        case R.id.baoliao_add_column:
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

            // Fields already loaded are simply shown. Otherwise the container is hidden and the
            // fields are requested again.
            if (columns.size() > 0) {
                videoPreview.setVisibility(View.GONE);
                photoGrid.setVisibility(View.GONE);
                columnContainer.setVisibility(View.VISIBLE);
            } else {
                columnContainer.setVisibility(View.GONE);

                if (CommonUtils.isNetworkAvailable(activity)) {
                    NetworkLoader.loadBaoliaoFields(activity, new LoginRedirectCallback(this));
                } else {
                    // Without network, message 4 is posted to handler instead of loading.
                    CommonUtils.sendMessage(handler, 4);
                }
            }

            return;
        case R.id.baoliao_add_photo:
            // Shows a fixed refusal toast when the photo limit is 0. Otherwise it switches to the
            // photo grid.
            if (maxPhotos == 0) {
                ToastUtils.showToastText(activity, "后台设置不能上传图片");
            } else {
                imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                videoPreview.setVisibility(View.GONE);
                photoGrid.setVisibility(View.VISIBLE);
                columnContainer.setVisibility(View.GONE);
            }

            return;
        case R.id.baoliao_add_video:
            // Video needs both an upload URL and a non-zero size limit. The same test guards the
            // preview click below.
            if (CommonUtils.isEmptyString(videoUploadUrl) || maxVideoMb == 0) {
                ToastUtils.showToastText(activity, "后台设置不能上传视频");
            } else {
                imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
                videoPreview.setVisibility(View.VISIBLE);
                photoGrid.setVisibility(View.GONE);
                columnContainer.setVisibility(View.GONE);
            }

            return;
        case R.id.back_iv:
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

            // Mirrors the initViews modes: the drawer-style tab toggles the menu, and every other
            // case closes the screen with a transition.
            if (isTab && CommonUtils.isDrawerListStyle()) {
                DrabeTro.getInstance().toggleMenu();
            } else {
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
            }

            return;
        case R.id.baoliao_locaton:
            // Reads the last known location again. The format is province, a bullet, then city and
            // district run together. With no location, the label is cleared.
            location = LocationManager.getInstance().getLastLocation();

            if (location != null) {
                locationText.setText(location.getProvince() + "●" + location.getCity() + location.getDistrict());
            } else {
                locationText.setText("");
            }

            return;
        case R.id.baoliao_video_preview:
            if (CommonUtils.isEmptyString(videoUploadUrl) || maxVideoMb == 0) {
                ToastUtils.showToastText(activity, "后台设置不能上传视频");
            } else {
                // With no video yet, a tap opens the picker without the record option. With a
                // video, it opens the viewer, whose VIDEO_GALLERY_CODE_TWO result removes the
                // chosen index.
                if (CommonUtils.isEmptyString(videoPath)) {
                    showVideoPickDialog(false);
                } else {
                    Intent intent2 = new Intent(this, NewsBrokeVideoActivity.class);
                    intent2.putExtra("position", 0);
                    intent2.putExtra("path", videoPath);

                    if (isTab) {
                        this.getParent().startActivityForResult(intent2, VIDEO_GALLERY_CODE_TWO);
                    } else {
                        startActivityForResult(intent2, VIDEO_GALLERY_CODE_TWO);
                    }

                    ShareUtils.applyTransition(this, 0);
                }
            }

            return;
        // The checks run in a fixed order, and each failure returns early: network, title,
        // content, login, each field view, then the video size.
        case R.id.action_title_button:
            if (!CommonUtils.isNetworkAvailable(activity)) {
                ToastUtils.showLongToastRes(activity, R.string.weibo_no_net);
                return;
            }

            // Brings the field panel forward before the field checks below.
            videoPreview.setVisibility(View.GONE);
            photoGrid.setVisibility(View.GONE);
            columnContainer.setVisibility(View.VISIBLE);

            String title = titleEdit.getText().toString();
            String category = contentEdit.getText().toString();

            if (CommonUtils.isEmptyString(title)) {
                titleEdit.requestFocus();
                CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_regist_input_title));
                return;
            }

            // Content is required here even though updateSubmitButton enables the button for a
            // title plus photos or a video alone.
            if (CommonUtils.isEmptyString(category)) {
                contentEdit.requestFocus();
                CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_regist_input_content));
                return;
            }

            // Without a stored username and auth value, this opens the login screen and stops. The
            // user must tap submit again after logging in.
            if (loginRequired == 1) {
                UserInfo userInfo = CommonUtils.getUserInfo(activity);

                if ((CommonUtils.isEmptyString(userInfo.getUsername())) || (CommonUtils.isEmptyString(userInfo.getUserAuth()))) {
                    CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_regist_login_tip));
                    Intent intent2 = new Intent();
                    intent2.setClass(activity, DrabeTroLoginActivity.class);
                    intent2.putExtra("isRegistActivity", 0);
                    activity.startActivity(intent2);
                    ShareUtils.applyTransition(activity, 0);
                    return;
                }
            }

            // Indexes columnViews with the size of columns, so it relies on there being one view
            // per column, as onCreate builds them. The first field that fails validation stops the
            // submit.
            if ((columns.size() > 0)) {
                int size = columns.size();
                for (int i = 0; i < size; i++) {
                    if (!columnViews.get(i).validate()) {
                        return;
                    }

                }
            }

            if (!CommonUtils.isEmptyString(videoPath)) {
                // The limit is inclusive. With maxVideoMb 100, a 100.0 MB file is rejected and a
                // 99.9 MB file goes on.
                float size = FileBitmapUtils.getFileSizeMb(videoPath);

                if (((Float.valueOf(size)) >= maxVideoMb)) {
                    videoPreview.requestFocus();
                    CommonUtils.showLongToast(activity, activity.getString(R.string.baoliao_video_out_of_limit) + maxVideoMb + "M");
                    return;
                }

                // The button stays disabled and the progress is shown while UploadTask runs on its
                // own thread, so repeated taps cannot start another upload.
                disableSubmit();
                uploadProgress.setVisibility(View.VISIBLE);
                uploadLayout.setVisibility(View.VISIBLE);
                new Thread(new UploadTask(this, title)).start();
            } else {
                // With no video, message 1 is posted to handler instead of starting a thread.
                CommonUtils.sendMessage(handler, 1);
            }

            return;
        default:
            return;
        }
    }

    // The order here matters: the lists and the activity field must exist before initViews, and
    // the config must be read before initViews and the video-tab decision.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.addActivity(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Sets the preview size to three quarters of the screen width. For example, a width of
        // 1080 gives 810.
        screenPhotoSize = wm.getDefaultDisplay().getWidth() * 3 / 4;
        // Created here rather than in the constructor. They must exist before initViews, because
        // the grid adapter and updateSubmitButton use them.
        selectedPhotos = new ArrayList<>();
        displayPhotos = new ArrayList<>();
        videoItems = new ArrayList<>();
        // The grid starts with just the placeholder, so an empty selection still shows an add
        // cell.
        displayPhotos.add(addPlaceholder);
        imageOptions = ImageOptions.getImageOptions(1);
        TextView gpsTag = (TextView) findViewById(R.id.baoliao_locaton);
        gpsTag.setOnClickListener(this);
        ThemeHelper.setIconLabelWithColor(this, gpsTag, R.string.ic_gps, R.color.baoliao_gps_icon);
        // Assigned before initViews and the config read, which both use activity.
        activity = this;
        ThemeHelper.applyThemeBackground(activity);
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);

        // Without a config, the defaults from the field declarations remain: 9 photos, 100 MB,
        // login required, and an empty upload URL.
        if (!CommonUtils.isEmptyValue(appConfig)) {
            maxPhotos = appConfig.getMaxPicNum();
            maxVideoMb = appConfig.getMaxVideoSize();
            maxCount = appConfig.getMaxPicSize();
            loginRequired = appConfig.getBaoliaoLogin();
            videoUploadUrl = appConfig.getUpload();
        }

        // A 0 from the config means the value is unset, so the defaults are restored. For photos
        // this means the photo-disabled toast cannot trigger after onCreate.
        if (maxCount == 0) {
            maxCount = 100;
        }

        if (maxPhotos == 0) {
            maxPhotos = 9;
        }

        initViews();

        if (CommonUtils.isEmptyString(videoUploadUrl)) {
            videoTab.setVisibility(View.GONE);
        } else {
            videoTab.setVisibility(View.VISIBLE);
        }

        location = LocationManager.getInstance().getLastLocation();

        if (location != null) {
            locationText.setText(location.getProvince() + "●" + location.getCity() + location.getDistrict());
        } else {
            locationText.setText("");
        }

        // Fields stored locally are built at once. Only when none are stored are they fetched over
        // the network, or message 4 is posted when offline.
        columns = CommonUtils.loadCategories(activity);
        if (columns.size() > 0) {
            columnContainer.setVisibility(View.VISIBLE);
            int size = columns.size();
            for (int i = 0; i < size; i++) {
                InputFieldView inputView;

                // Only the last field view gets true as its third argument.
                if (i == size - 1) {
                    inputView = new InputFieldView(activity, columns.get(i), true);
                } else {
                    inputView = new InputFieldView(activity, columns.get(i), false);
                }

                columnViews.add(inputView);
                columnContainer.addView(inputView);
            }
        } else {
            columnContainer.setVisibility(View.GONE);

            if (CommonUtils.isNetworkAvailable(activity)) {
                NetworkLoader.loadBaoliaoFields(activity, new LoadColumnsCallback(this));
            } else {
                CommonUtils.sendMessage(handler, 4);
            }
        }
    }

    // Unregisters from ActivityTracker, matching the addActivity call in onCreate.
    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        System.gc();
        super.onDestroy();
    }

    // The counter follows focus: it is shown when the title gains focus and hidden when the
    // content field does. Focus-loss events are ignored.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.edit_title) {
                countText.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.edit_content) {
                countText.setVisibility(View.GONE);
            }
        }
    }

    // In a tab the back key uses the double-press rule. Standalone, it finishes at once with the
    // closing transition.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTab) {
                handleBackPress();
            } else {
                activity.finish();
                ShareUtils.applyTransition(activity, 1);
            }
        }
        // The back key is always reported as handled, so super never sees it. Every other key goes
        // to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Hides the keyboard before pausing so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Analytics resume is recorded before super, while onPause records the analytics pause
        // after super.
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
