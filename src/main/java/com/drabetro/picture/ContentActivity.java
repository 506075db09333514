/*
 * Drives a two-column picture wall. onCreate wires the views and starts PageLoadTask, which hands
 * items through listHolder to PicAdapter and InfosListLayout. As the user scrolls, the layout
 * calls onPageScrolled with the visible row band. That starts or wakes an ImageLoaderThread, which
 * shares currentPage, needsRefresh and pageRows with this activity to decide which bitmaps to load
 * or free. The lifecycle methods toggle the loader's flags. onStop frees bitmaps in neighbouring
 * bands, and onDestroy frees all bitmaps and deletes cached files past the first items.
 */
package com.drabetro.picture;

import com.drabetro.android.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class ContentActivity extends ActivityBase implements PageScrollListener {

	public InfosListLayout listLayout;
	public ScrollView scrollView;
	public Runnable scrollTask = new ScrollRunnable(this);
	public TextView refreshButton;
	public View hintView;
	public LinearLayout loadingLayout;

	public ItemHolder listHolder = new ItemHolder();
	public PicAdapter adapter;

	public ProgressBar progressBar;
	/**
	 * Set to 1 by PageLoadTask before loading and back to 0 once results are delivered.
	 */
	public int loadState = 0;

	public String cacheKey = "";
	/**
	 * Starts at 1 so that the first onResume, which follows onCreate, skips the hint fade.
	 */
	private int resumeSkip = 1;
	/**
	 * When 1, the next non-first resume fades out the hint image over 1.5 seconds and resets this
	 * to 0.
	 */
	public int fadeState = 0;

	boolean autoLoad = true;
	/**
	 * Copied from the layout's ready flag on each scroll. While true, the loader recomputes the
	 * row bands on every pass.
	 */
	boolean needsRefresh = true;
	/**
	 * Index of the band at the top of the scroll view. The loader treats bands currentPage-1
	 * through currentPage+1 as live.
	 */
	int currentPage;
	int pageSpan = 2;
	/**
	 * The last page asked for; loadFirstPage asks for page 1.
	 */
	int pageIndex = 1;
	private ImageLoaderThread imageLoader;
	Handler uiHandler = new ProgressBarHandler(this);
	List<List<View>> pageRows;
	Animation fadeAnimation;

	public void setLoadState(int value) {
		this.loadState = value;
	}

	@Override
	public void onPageScrolled(int page, int lastPage, boolean rowsReady) {
		int lastPageBackup = currentPage;
		currentPage = page;
		needsRefresh = rowsReady;
		if (imageLoader == null || !imageLoader.isAlive()) {
			imageLoader = new ImageLoaderThread(this, uiHandler);
			imageLoader.active = true;
			imageLoader.loading = false;
			pageRows = listLayout.computeRows();
			imageLoader.start();
		}
		if (lastPageBackup != page) {
			imageLoader.loading = true;
		}
	}

	/**
	 * Skips null or already recycled bitmaps, so an image view that was never loaded, or was
	 * already released, is harmless here.
	 */
	public void recycleBitmap(Bitmap bm) {
		if (bm != null && !(bm.isRecycled())) {
			bm.recycle();
		}
	}

	public void bindListeners() {
		scrollView.setOnTouchListener(new ScrollTouchListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Passes a String array because ListAsyncTask casts its parameters to String[].
	 */
	public void loadFirstPage() {
		PageLoadTask task = new PageLoadTask(this);
		task.execute(new String[]{Integer.toString(1)});
	}

	/**
	 * Adds the page after the last one asked for, unless a load is already running.
	 */
	public void loadNextPage() {
		if (loadState == 0) {
			pageIndex++;
			new PageLoadTask(this).execute(new String[]{Integer.toString(pageIndex)});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list);

		listLayout = (InfosListLayout) findViewById(R.id.list);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		refreshButton = (TextView) findViewById(R.id.button_refresh);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);

		listLayout.setScrollView(scrollView);
		listLayout.setEvent(this);

		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);

		loadFirstPage();

		bindListeners();

		progressBar.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onDestroy() {
		// Clearing active ends the loader's while loop after its current pass, and clearing
		// loading cuts that pass short.
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.active = false;
			imageLoader.loading = false;
		}

		int headRows = 10;
		int count = 0;

		if (pageRows != null) {
			for (int i = 0; i < pageRows.size(); i++) {
				List<View> row = pageRows.get(i);
				for (int n = 0; n < row.size(); n++) {
					RelativeLayout v = (RelativeLayout) row.get(n);
					InfoImageView ii = (InfoImageView) v.findViewById(R.id.info_item_pic);
					Bitmap b = ii.getBmp();
					ii.setMyImageBitmap(null);
					recycleBitmap(b);
				}

				// Cached image files are kept only for the first items
				if (count >= headRows) {
					// count holds the number of items in earlier bands. With headRows 10 and four
					// items per band, deletion starts at band 3, where count is 12.
					for (int n = 0; n < row.size(); n++) {
						RelativeLayout v = (RelativeLayout) row.get(n);
						CacheManager.getInstance().deleteCache(v.getTag().toString());
					}
				}

				count = count + row.size();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On later resumes, a pending fade is played before loading is re-enabled.
		if (resumeSkip == 1) {
			resumeSkip = 0;
		} else {
			if (fadeState == 1) {
				fadeState = 0;
				ImageView fadeView = (ImageView) hintView.findViewById(R.id.hint);
				AlphaAnimation alp = new AlphaAnimation(1, 0);
				alp.setDuration(1500);
				alp.setFillAfter(true);
				fadeView.startAnimation(alp);
			}
		}

		// Sets loading so the loader refills images that onStop released.
		if (imageLoader != null) {
			imageLoader.loading = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (imageLoader != null) {
			imageLoader.loading = false;
		}

		int count = 0;

		if (pageRows != null) {
			for (int i = 0; i < pageRows.size(); i++) {
				List<View> row = pageRows.get(i);
				// Only the two neighbour bands are released here, and the current band keeps its
				// images. A visible spinner is turned back on for each released item so the loader
				// sees it as unloaded.
				if (currentPage - 1 == i || currentPage + 1 == i) {
					for (int n = 0; n < row.size(); n++) {
						RelativeLayout v = (RelativeLayout) row.get(n);
						ProgressBar bar = (ProgressBar) v.findViewById(R.id.pic_loading);
						InfoImageView ii = (InfoImageView) v.findViewById(R.id.info_item_pic);
						if (bar.getVisibility() == View.INVISIBLE) {
							Bitmap b = ii.getBmp();
							ii.setMyImageBitmap(null);
							recycleBitmap(b);

							bar.setVisibility(View.VISIBLE);
						}
					}
				}
				count = count + row.size();
			}
		}

	}

}
