/*
 * Multi-select image picker that returns the chosen file paths to its caller. Three fragments
 * share one container: a photo grid for one folder, a folder list and a swipeable preview. The
 * showing* flags track which one is visible and where back should lead. selectedPhotos is seeded
 * from the "selectPhotos" extra and capped at the "max" extra (default 9). It is toggled from the
 * grid through onRemove or from the preview checkbox and is returned under "selectPhotos" with
 * RESULT_OK on confirm. Back steps from preview to the grid or folder list, then from the grid to
 * the folder list, then cancels.
 */
package com.drabetro.android.pic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.android.pic.model.AlbumInfo;
import com.drabetro.android.pic.fragment.AlbumListFragment;
import com.drabetro.android.pic.fragment.ImageSelectCallback;
import com.drabetro.android.pic.fragment.PhotoGridFragment;
import com.drabetro.android.pic.fragment.PhotoPagerFragment;
import com.drabetro.android.pic.fragment.UrlPageListener;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PicGalleryActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
		ImageSelectCallback, UrlPageListener {
	AlbumListFragment folderFragment;                //folder display list
	private FragmentManager fragmentManager;         //fragment manager
	PhotoGridFragment photoListFragment;             //picture list display
	private PhotoPagerFragment previewFragment;
	//album folders
	List<AlbumInfo> folders;
	//content resolver
	ContentResolver contentResolver;

	//selected picture path
	ArrayList<String> selectedPhotos;
	//upper limit
	private int maxCount = 9;
	//back button
	private TextView titleView;
	//title layout
	private RelativeLayout bottomBar;
	//confirm
	private Button confirmButton;
	//preview
	private Button previewButton;
	//title text, also shows the page counter
	TextView counterText;
	//album button
	RelativeLayout folderLayout;
	//cover page image
	private ImageView coverImage;
	//loading text
	private TextView loadingText;
	//loading progress
	private ProgressBar loadingProgress;
	// 显示页
	FrameLayout fragmentContainer;
	private ImageView checkBox;                     //is selected preview
	private boolean showingPhotos;
	private boolean showingFolders;
	/**
	 * Can be true together with showingPhotos; showingPhotos then records that back from the
	 * preview returns to the grid rather than to the folder list.
	 */
	private boolean showingPreview;
	//list shown in the preview page
	private List<String> previewList;

	/**
	 * While true, the album button starts no new scan.
	 */
	boolean loadingFolders = false;
	/**
	 * Index into folders of the folder shown in the grid; grid indexes from onRemove and
	 * onItemSelected refer to its image list.
	 */
	int currentFolder = 0;

	/**
	 * j is a string resource for the loading text. If i is R.drawable.loading, the spinner shows
	 * and the cover hides; any other drawable is shown in the cover image instead.
	 */
	void updateLoadingState(final int i, final int j) {


		loadingText.setText(j);

		if (i == R.drawable.loading) {
			loadingProgress.setVisibility(View.VISIBLE);
			coverImage.setVisibility(View.GONE);
		} else {
			coverImage.setVisibility(View.VISIBLE);
			loadingProgress.setVisibility(View.GONE);
			coverImage.setImageResource(i);
		}
	}

	private void handleBackPress() {
		// With the folder list showing, or no folders found, back closes the picker with
		// RESULT_CANCELED.
		if (showingFolders || folders.isEmpty()) {
			setResult(Activity.RESULT_CANCELED);
			finishWithAnimation(this, 1);
			return;
		}
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.push_right_in_core, R.anim.push_right_out_core);
		if (showingPreview) {
			showingPreview = false;
			// 清除已加载的图像
			previewFragment.setUrls(new ArrayList<String>());
			fragmentTransaction.hide(previewFragment);

			if (showingPhotos) {
				// The grid is given selectedPhotos again so that toggles made in the preview show
				// up in it.
				photoListFragment.setUrls(folders.get(currentFolder).getImages(), selectedPhotos);
				fragmentTransaction.show(photoListFragment);
				counterText.setText(folders.get(currentFolder).getName());
			} else {
				showingFolders = true;
				fragmentTransaction.show(folderFragment);
				counterText.setText(R.string.picture_gallery);
			}

		} else {
			showingPhotos = false;
			showingFolders = true;

			fragmentTransaction.hide(photoListFragment).show(folderFragment);
			counterText.setText(R.string.picture_gallery);
		}
		fragmentTransaction.commit();
		// Every in-picker back path ends outside the preview, so the preview button comes back and
		// the checkbox hides.
		previewButton.setVisibility(View.VISIBLE);
		checkBox.setVisibility(View.GONE);
		counterText.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides whichever of the folder list or the grid is showing, loads list into the pager at
	 * index i and sets up the counter and checkbox for that page.
	 */
	private void showPreviewPage(final List<String> list, final int i) {
		final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.push_right_in_core, R.anim.push_right_out_core);
		if (showingFolders) {
			showingFolders = false;
			fragmentTransaction.hide(folderFragment);
		} else {
			fragmentTransaction.hide(photoListFragment);
		}
		previewFragment.setUrlsAt(list, i);
		previewList = list;
		fragmentTransaction.show(previewFragment).commit();
		showingPreview = true;
		previewButton.setVisibility(View.GONE);
		checkBox.setVisibility(View.VISIBLE);
		updateCounter(i, list);
	}

	private void updateCounter(final int i, final List<String> list) {
		// Example: page i=2 of a 5-item list shows "3/5". The list must contain index i; the
		// preview button is disabled while the selection is empty, which keeps index 0 valid for
		// it.
		counterText.setText((i + 1) + "/" + list.size());

		final String s = list.get(i);
		if (selectedPhotos.contains(s)) {
			checkBox.setImageResource(R.drawable.picture_selected);
		} else {
			checkBox.setImageResource(R.drawable.picture_no_selected);
		}
	}
	/**
	 * Enables confirm and preview only when something is selected. For 3 selected photos the
	 * confirm label is the certain string, then gallery_submit_left, 3 and gallery_submit_right;
	 * with none it is just the certain string.
	 */
	private void updateConfirmButton() {
		if (selectedPhotos.size() == 0) {
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundColor(getResources().getColor(R.color.gallery_confirm_disabled_bg));
			confirmButton.setTextColor(getResources().getColor(R.color.gallery_disabled_text));
			confirmButton.setText(getString(R.string.certain));
			previewButton.setEnabled(false);
			previewButton.setTextColor(getResources().getColor(R.color.gallery_disabled_text));
		} else {
			confirmButton.setEnabled(true);
			confirmButton.setBackgroundColor(getResources().getColor(R.color.gallery_enabled));
			confirmButton.setTextColor(getResources().getColor(R.color.gallery_confirm_enabled_text));
			confirmButton.setText(getString(R.string.certain) + getString(R.string.gallery_submit_left) + selectedPhotos.size()
					+ getString(R.string.gallery_submit_right));
			previewButton.setEnabled(true);
			previewButton.setTextColor(getResources().getColor(R.color.gallery_enabled));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_gallery;
	}

	@Override
	public void onPageChanged(final int i, final List<String> list) {
		updateCounter(i, list);
	}

	@Override
	public void onRemove(final int i) {

		//toggle selection of the photo
		final String s = folders.get(currentFolder).getImages().get(i);
		// Example with max 9: when 9 are selected, tapping an unselected photo only shows the
		// toast, and tapping a selected one removes it, leaving 8.
		if (selectedPhotos.size() >= maxCount && !selectedPhotos.contains(s)) {
			showMaxCountToast();
		} else {
			if (selectedPhotos.contains(s)) {
				selectedPhotos.remove(s);
			} else {
				selectedPhotos.add(s);
			}
			updateConfirmButton();
		}
	}
	public void finishWithAnimation(final Activity activity, final int n) {
		// Finishes the given activity and always applies transition 1 to it.
		activity.finish();
		ShareUtils.applyTransition(activity, 1);
	}

	@Override
	protected void initData(final Bundle savedInstanceState) {
		contentResolver = getContentResolver();  //album resolver
		fragmentManager = getSupportFragmentManager();
		// A missing extra becomes an empty list; a supplied list is changed in place and the same
		// list goes back on confirm.
		selectedPhotos = getIntent().getStringArrayListExtra("selectPhotos");
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<String>();
		}
		maxCount = getIntent().getIntExtra("max", 9);
	}

	@Override
	protected void initViews() {
		//initialize head display information
		bottomBar = (RelativeLayout) findView(R.id.title);
		titleView = (TextView) findView(R.id.back);
		titleView.setOnClickListener(this);
		counterText = (TextView) findView(R.id.title_text);
		counterText.setText(R.string.picture_gallery);
		ThemeHelper.applyThemeBackgroundTo(this, R.id.title);
		ThemeHelper.setIconText(this, titleView, R.string.txicon_goback_btn);
		confirmButton = (Button) findView(R.id.btn_confirm);
		previewButton = (Button) findView(R.id.btn_preview);
		// Called once both buttons are found, because it styles both; it sets their state for the
		// initial selection.
		updateConfirmButton();
		confirmButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);

		//album button
		folderLayout = (RelativeLayout) findView(R.id.btn_album);
		folderLayout.setOnClickListener(this);
		coverImage = (ImageView) findView(R.id.iv_selected);
		loadingText = (TextView) findView(R.id.loading_text);
		loadingProgress = (ProgressBar) findView(R.id.loading_progressbar);
		fragmentContainer = (FrameLayout) findView(R.id.photo_fragment);

		// preview
		checkBox = (ImageView) findView(R.id.ckb_selected);
		checkBox.setOnClickListener(this);
		// The checkbox is used only in the preview, so it starts hidden.
		checkBox.setVisibility(View.GONE);

	}

	@Override
	public void onItemSelected(final int i) {
		// A grid tap opens the preview over the whole current folder at the tapped index.
		showPreviewPage(folders.get(currentFolder).getImages(), i);
	}

	public void showMaxCountToast() {
		ToastUtils.showToastText(this, getString(R.string.select_image_left) + maxCount + getString(R.string.select_image_right));
	}

	@Override
	protected void initListeners() {
		//fragment management
		//picture Fragment
		photoListFragment = new PhotoGridFragment();
		photoListFragment.setSelectListener(this);
		//folder Fragment
		folderFragment = new AlbumListFragment();
		folderFragment.setItemClickListener(this);
		//preview Fragment
		previewFragment = new PhotoPagerFragment();
		previewFragment.setPageListener(this);
		showingPhotos = true;
		showingFolders = false;
		showingPreview = false;
		// All three fragments go into the same container in one transaction, and only the grid is
		// shown; this matches the initial flag values set just above.
		fragmentManager.beginTransaction()
				.add(R.id.photo_fragment, photoListFragment)
				.add(R.id.photo_fragment, folderFragment)
				.add(R.id.photo_fragment, previewFragment)
				.hide(folderFragment).hide(previewFragment).show(photoListFragment).commit();
		// loading folders
		new ImageScanTask(this).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				// back
				handleBackPress();
				break;
			case R.id.btn_album:
				//reload list
				if (loadingFolders) {
					break;
				}
				new ImageScanTask(this).execute();
				break;
			case R.id.ckb_selected: {
				// toggle selection of the previewed picture
				final String s = previewList.get(previewFragment.getCurrentIndex());

				if (selectedPhotos.size() >= maxCount && !selectedPhotos.contains(s)) {
					showMaxCountToast();
				} else {
					if (selectedPhotos.contains(s)) {
						selectedPhotos.remove(s);
						// The checkbox image is set here directly because updateCounter is not
						// called for a toggle.
						checkBox.setImageResource(R.drawable.picture_no_selected);
					} else {
						selectedPhotos.add(s);
						checkBox.setImageResource(R.drawable.picture_selected);
					}
					updateConfirmButton();
				}
				break;
			}
			case R.id.btn_preview:
				// preview selected photos
				showPreviewPage(new ArrayList<String>(selectedPhotos), 0);
				break;
			case R.id.btn_confirm:
				//confirm selected images 确认(返回)
				final Intent intent = new Intent();
				intent.putStringArrayListExtra("selectPhotos", selectedPhotos);
				setResult(Activity.RESULT_OK, intent);
				finishWithAnimation(this, 1);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
		// open the clicked folder
		currentFolder = i;
		showingFolders = false;
		showingPhotos = true;
		photoListFragment.setUrls(folders.get(currentFolder).getImages(), selectedPhotos);
		fragmentManager.beginTransaction().setCustomAnimations(R.anim.push_right_in_core, R.anim.push_left_out_core)
				.hide(folderFragment).show(photoListFragment).commit();
		counterText.setText(folders.get(currentFolder).getName());
	}

	@Override
	public boolean onKeyDown(final int i, final KeyEvent keyEvent) {
		// 4 is KeyEvent.KEYCODE_BACK; the key is consumed and handled like the back button.
		if (i == 4) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(i, keyEvent);
	}
}
