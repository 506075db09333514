/*
 * Full-screen pager over a list of photo paths given by the "photoList" extra, opening at the
 * "index" extra. When "isFromNewsBrokeEdit" is true, the delete button shows and every exit
 * returns the possibly shortened list as "selectPhotos" with RESULT_OK; otherwise no result is
 * set. Exits are the back button, the back key, edge 0 reported by the pager's touch listener, and
 * deleting the last photo.
 */
package com.drabetro.android.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.android.pic.fragment.PhotoPagerFragment;
import com.drabetro.android.pic.fragment.UrlPageListener;
import com.drabetro.android.pic.view.PageEdgeListener;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewActivity extends BaseFragmentActivity implements UrlPageListener,
		PageEdgeListener {
	private TextView counterText;     //white counter at the top stands for hinting
	private PhotoPagerFragment previewFragment;
	private TextView deleteButton;    //delete button
	private TextView backButton;    //back button
	private RelativeLayout titleBar;              //title bar
	//source photo path
	private ArrayList<String> photoPaths;
	//start the index of photos
	private int startIndex;
	/**
	 * Decides both whether deleting is offered and whether finishWithResult sends the list back.
	 */
	private boolean fromNewsBrokeEdit;

	/**
	 * All exits come here, so an edit caller always gets the current list, even an empty one after
	 * every photo was deleted.
	 */
	private void finishWithResult() {
		if (fromNewsBrokeEdit) {
			//back the changed photos
			final Intent intent = new Intent();
			intent.putStringArrayListExtra("selectPhotos", photoPaths);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
		ShareUtils.applyTransition(this, 1);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_picpreview;
	}

	@Override
	public void onPageChanged(final int i, final List<String> list) {
		counterText.setText((i + 1) + "/" + list.size());
	}

	@Override
	protected void initData(final Bundle savedInstanceState) {
        /*
          * delete is disabled by default;
          * the delete button is shown only when isFromNewsBrokeEdit is true
        */
		photoPaths = getIntent().getStringArrayListExtra("photoList");
		startIndex = getIntent().getIntExtra("index", 0);
		// A missing list becomes empty and forces index 0; an index sent with a real list is
		// passed on unchecked.
		if (photoPaths == null) {
			startIndex = 0;
			photoPaths = new ArrayList<String>();
		}
		fromNewsBrokeEdit = getIntent().getBooleanExtra("isFromNewsBrokeEdit", false);
	}

	@Override
	protected void initViews() {
		//title部分创建
		titleBar = (RelativeLayout) findView(R.id.title);
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.picpreview_title_bg));
		backButton = (TextView) findView(R.id.back);
		backButton.setOnClickListener(this);
		counterText = (TextView) findView(R.id.title_text);
		counterText.setText(R.string.picture_gallery);
		// INVISIBLE keeps the counter's layout space while it is hidden.
		counterText.setVisibility(View.INVISIBLE);

		ThemeHelper.applyThemeBackgroundTo(this, R.id.title);

		ThemeHelper.setIconText(this, backButton, R.string.txicon_goback_btn);
		//title部分创建结束

		deleteButton = (TextView) findView(R.id.btn_del);
		deleteButton.setOnClickListener(this);

	}

	@Override
	public void onEdgeReached(final int i) {
		// Only edge 0 closes the preview; any other edge value is ignored.
		switch (i) {
			case 0:
				finishWithResult();
				break;
			default:
				break;

		}
	}

	@Override
	protected void initListeners() {

		if (fromNewsBrokeEdit) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		previewFragment = new PhotoPagerFragment();

		// The paths and start index are given to the fragment before the transaction attaches it.
		previewFragment.setUrlsAt(photoPaths, startIndex);
		previewFragment.setTouchListener(this);
		if (!photoPaths.isEmpty()) {
			// Initial text shown until the pager reports a page; onPageChanged replaces it.
			counterText.setText("1/" + photoPaths.size());
		} else {
			counterText.setText("0/0");
		}
		previewFragment.setPageListener(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.picpreview_layout, previewFragment).commit();

	}

	@Override
	public void onClick(View view) {
		int index;
		switch (view.getId()) {
			case R.id.back:
				finishWithResult();
				break;
			case R.id.btn_del:
				// Example: with 5 photos, deleting index 3 leaves 4 and shows index 2; deleting
				// index 0 stays at 0, now the old second photo. Deleting the only photo finishes
				// with an empty list.
				index = previewFragment.getCurrentIndex();
				photoPaths.remove(index);
                /* after deleting, show the previous photo,
                * or the first one if the first was deleted
                */
				if (!photoPaths.isEmpty()) {
					counterText.setText("1/" + (photoPaths.size()));
					if (index != 0) {
						index--;
					}
					previewFragment.setUrlsAt(photoPaths, index);
				} else {
					finishWithResult();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is consumed and leaves through finishWithResult, so the edited list is returned
		// just as with the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
