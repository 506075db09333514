/*
 * Lets the user pick one video, either by launching the system camera in record mode or by
 * browsing local video groups in a list fragment and a grid fragment. initData reads the intent
 * flags, initViews wires the header and confirm button, and initListeners either starts capture or
 * adds both fragments and starts a VideoScanTask. isCapturing records whether back should close
 * the screen, which holds during capture and while the group list shows. The chosen path, duration
 * and thumbnail go back to the caller only when it was opened from the news-broke edit page.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.pic.fragment.ImageSelectCallback;
import com.drabetro.android.pic.fragment.LocalAlbumListFragment;
import com.drabetro.android.pic.fragment.SelectGridFragment;
import com.drabetro.d.model.ImageGroup;
import com.drabetro.d.model.ImageItem;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;

import java.util.List;

public class VideoUploadActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, ImageSelectCallback {

	private RelativeLayout headerLayout;
	FrameLayout fragmentContainer;
	private ImageView emptyImage;
	private Button confirmButton;
	private Button secondaryButton;
	private ImageView coverImage;
	private TextView hintText;
	private ProgressBar progressBar;
	private FragmentManager fragmentManager;
	SelectGridFragment previewFragment;
	LocalAlbumListFragment listFragment;
	private TextView cancelText;
	TextView titleText;
	RelativeLayout selectorLayout;
	// 是否是录制模式
	private boolean isRecordMode;
	List<ImageGroup> videoGroups;
	ImageItem selectedVideo;
	// 正在获取group
	boolean isLoadingGroups = false;
	int currentGroupIndex = 0;
	// 从新闻爆料编辑页面过来
	private boolean fromNewsBrokeEdit;
	ContentResolver resolver;
	private boolean isCapturing;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_upload;
	}

	/**
	 * 回收activity
	 * 
	 * @param activity
	 *            需要回收的activity
	 */
	public void finishActivity(Activity activity, int resId) {
		// Finishes the given activity and then applies transition style 1 through ShareUtils.
		activity.finish();
		ShareUtils.applyTransition(activity, 1);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Both intent flags default to false when absent.
		this.isRecordMode = intent.getBooleanExtra("isRecord", false);
		this.resolver = getContentResolver();
		this.fragmentManager = getSupportFragmentManager();
		this.fromNewsBrokeEdit = getIntent().getBooleanExtra(
				"isFromNewsBrokeEdit", false);
	}

	@Override
	protected void initViews() {
		headerLayout = (RelativeLayout) findView(R.id.form_header_layout);
		cancelText = (TextView) findView(R.id.form_cancel);
		cancelText.setOnClickListener(this);
		titleText = (TextView) findView(R.id.form_title);
		titleText.setText(R.string.image_select_title);
		ThemeHelper.applyThemeBackgroundTo(this, R.id.form_header_layout);
		ThemeHelper.setIconText(this, cancelText,
				R.string.iconfont_go_back_arrow);

		confirmButton = (Button) findView(R.id.form_done);
		secondaryButton = (Button) findView(R.id.form_secondary);
		// Runs before any selection exists, so the confirm button starts disabled and greyed out.
		updateConfirmButton();
		confirmButton.setOnClickListener(this);

		selectorLayout = (RelativeLayout) findView(R.id.selectorLayout);
		selectorLayout.setOnClickListener(this);

		coverImage = (ImageView) findView(R.id.coverImage);
		hintText = (TextView) findView(R.id.hintText);
		progressBar = (ProgressBar) findView(R.id.progressBar);
		fragmentContainer = (FrameLayout) findView(R.id.fragmentContainer);
		emptyImage = (ImageView) findView(R.id.empty);
		confirmButton.setText(getString(R.string.confirm));
		secondaryButton.setVisibility(View.GONE);
		emptyImage.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		// In record mode the fragments are never created, so only the camera result path is used.
		if (isRecordMode) {
			startVideoCapture();
		} else {
			initFragments();
		}
	}

	@Override
	public void onItemSelected(int index) {
		// Selection is a toggle by name: tapping the selected video again clears it and tapping
		// another replaces it, so at most one video is selected.
		ImageItem selectedItem = videoGroups.get(currentGroupIndex).getItems()
				.get(index);
		if (selectedVideo != null
				&& selectedItem.getName().equals(selectedVideo.getName())) {
			selectedVideo = null;
		} else {
			selectedVideo = selectedItem;
		}
		previewFragment.setSelectedItem(selectedVideo);
		updateConfirmButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, whatever its request code, finishes without result data.
		if (resultCode == RESULT_OK) {
			// 200 matches the request code sent by startVideoCapture.
			if (requestCode == 200) {
				Cursor cursor = null;
				try {
					Uri uri = data.getData();

					cursor = getContentResolver().query(uri, null, null,
							null, null);
					// Only the first row is read; an empty cursor leaves the activity open with
					// nothing selected.
					if (cursor != null && cursor.moveToNext()) {
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.DATA));
						long duration = cursor
								.getLong(cursor
										.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
						selectedVideo = new ImageItem();
						selectedVideo.setName(path);
						selectedVideo.setTimestamp(duration);
						// The thumbnail is the micro-kind image looked up by the row's _ID through
						// the resolver saved in initData.
						Bitmap bitmap = MediaStore.Video.Thumbnails
								.getThumbnail(
										resolver,
										cursor.getLong(cursor
												.getColumnIndex(MediaStore.Video.Media._ID)),
										MediaStore.Video.Thumbnails.MICRO_KIND,
										null);
						selectedVideo.setImage(bitmap);
						finishWithResult(true);
					}
				} catch (Exception e) {
					// Any exception, such as one from a null result intent, shows the error toast
					// and finishes without data; the cursor is closed in finally either way.
					e.printStackTrace();
					ToastUtils.showToastRes(this, R.string.error);
					finishWithResult(false);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} else {
			finishWithResult(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.form_done:
			finishWithResult(true);
			break;
		case R.id.form_cancel:
			handleBack();
			break;
		case R.id.selectorLayout:
			// Taps are ignored while a scan is flagged as running, so scans do not overlap.
			if (!isLoadingGroups) {
				new VideoScanTask(this).execute();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked list position becomes the group index used by later selections.
		this.currentGroupIndex = position;
		// The grid now shows, so back returns to the list instead of closing.
		isCapturing = false;
		previewFragment.setItems(
				videoGroups.get(currentGroupIndex).getItems(), selectedVideo);
		fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.ds_in, R.anim.ds_out).hide(listFragment).show(previewFragment)
				.commit();
		titleText.setText(videoGroups.get(currentGroupIndex).getTitle());
	}

	void updateStatus(int iconId, int hintId) {
		hintText.setText(hintId);
		// The preview icon id doubles as the signal to show the spinner instead of a cover image.
		if (iconId == R.drawable.icon_video_preview) {
			progressBar.setVisibility(View.VISIBLE);
			coverImage.setVisibility(View.GONE);
		} else {
			coverImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			coverImage.setImageResource(iconId);
		}
	}

	@Override
	public void onRemove(int position) {
		// 由于点击单个视频就关闭了，所以不用实现此功能
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			// Back is always consumed here and routed through handleBack.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void handleBack() {
		// Back closes the screen during capture, while the list is showing or when there are no
		// groups; otherwise it returns from the grid to the list and sets isCapturing so the next
		// back closes.
		if (isCapturing || videoGroups.isEmpty()) {
			finishWithResult(false);
		} else {
			isCapturing = true;
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.ds_right_in, R.anim.ds_left_out)
					.hide(previewFragment).show(listFragment).commit();
			titleText.setText(R.string.image_album_title);
		}
	}

	private void updateConfirmButton() {
		if (selectedVideo == null) {
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundColor(getResources().getColor(
					R.color.edit_bg_disable));
			confirmButton.setTextColor(getResources().getColor(
					R.color.edit_text_disable));
		} else {
			confirmButton.setEnabled(true);
			confirmButton.setBackgroundColor(getResources().getColor(
					R.color.edit_bg_enable));
			confirmButton.setTextColor(getResources().getColor(
					R.color.edit_text_enable));
		}
	}

	private void finishWithResult(boolean values) {
		// Result data is set only for the news-broke edit caller on a confirm; otherwise the
		// activity just finishes and the caller gets the default canceled result.
		if (fromNewsBrokeEdit && values) {
			Intent data = new Intent();
			data.putExtra("path", selectedVideo.getName());
			data.putExtra("duration", selectedVideo.getTimestamp());
			Bitmap bitmap = selectedVideo.getImage();
			// Bitmap is Parcelable, so the thumbnail travels inside the result intent itself.
			data.putExtra("bitmap", bitmap);
			setResult(RESULT_OK, data);
		}
		finishActivity(this, 1);
	}

	private void startVideoCapture() {
		// Set before launching, so a back press in this state closes the screen.
		isCapturing = true;
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, 200);
	}

	private void initFragments() {
		previewFragment = new SelectGridFragment();
		previewFragment.setSelectListener(this);

		listFragment = new LocalAlbumListFragment();
		listFragment.setItemClickListener(this);

		isCapturing = false;
		// Both fragments share one container; the list starts hidden and the grid shown.
		fragmentManager.beginTransaction()
				.add(R.id.fragmentContainer, previewFragment)
				.add(R.id.fragmentContainer, listFragment).hide(listFragment)
				.show(previewFragment).commit();
		new VideoScanTask(this).execute();
	}
}
