/*
 * Two-column waterfall screen of photo items. onCreate sets up the title bar from the isTab extra,
 * then loadCachedData fills items from the cached first page when the network is unavailable and
 * signals WaterPullHandler. initColumns sizes the columns, builds their layouts and lays out a
 * page. Each item is wrapped in a FlowNum placed in the currently shortest column, whose running
 * height and row bottoms are tracked, and its image load starts at once.
 */
package com.drabetro.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaterPullActivity extends BtBaseActivity implements
		View.OnClickListener {

	LazyScrollView scrollView;
	WaterfallScrollListener loader;
	private LinearLayout columnContainer;
	ArrayList<LinearLayout> columns;
	int[] columnStates;
	private int[] columnHeights;
	private HashMap<String, FlowNum> flowNumsById;
	private HashMap<Integer, FlowView> imageViews;
	private HashMap<Integer, String> imageUrls;
	private final int columnCount = 2;
	private Display display;
	private Context context;
	private int columnWidth;
	ProgressBar progressBar;
	ImageView retryView;
	public static boolean isLoading = false;
	int startPage;
	int pageCount;
	int pageSize = 10;
	boolean reachedEnd = false;
	boolean isLoadingMore = false;
	boolean pageFull = false;
	int[] rowCounts;
	int[] lastRowPerColumn;
	private int itemCounter = 0;
	HashMap<Integer, Integer>[] rowBottoms = null;
	List<PhotoNews> items = new ArrayList<PhotoNews>();
	Handler handler = new WaterPullHandler(this);

	/**
	 * Returns the first index with the smallest height, so ties go to the left column; heights
	 * {300, 300} give 0, and {300, 120} give 1.
	 */
	private int shortestColumn(int[] columnHeights) {
		int shortest = 0;
		for (int i = 0, size = columnHeights.length; i < size; i++)
			if (columnHeights[i] < columnHeights[shortest])
				shortest = i;
		return shortest;
	}

	/**
	 * Lays out items from pageIndex*pageSize up to, but not including, (pageIndex+1)*pageSize, and
	 * stops early at the end of the list; page 1 of size 10 over 15 items adds items 10 to 14.
	 */
	final void loadItems(int pageIndex, int pageSize) {
		int startIndex = pageIndex * pageSize;

		int limit = (pageIndex + 1) * pageSize;
		int length = items.size();
		for (int i = startIndex; i < limit && i < length; i++) {
			itemCounter++;
			// The row number grows every two items across the whole list: itemCounter 1 and 2 give
			// row 1, and 3 gives row 2.
			addItem(items.get(i), (int) Math.ceil(itemCounter / 2.0),
					itemCounter);

			// Both flags are set once the page's last slot is laid out. With page 0 of size 10 and
			// 25 items this happens at i = 9; with 4 items the loop ends at i = 3 and pageFull
			// stays false.
			if (i == limit - 1 || startIndex == length - 1) {
				pageFull = true;
				reachedEnd = true;
			} else {
				pageFull = false;
			}
			
		}
	}

	private void addItem(PhotoNews pn, int rowIndex, int position) {
		// let's create an image view
		FlowView v = new FlowView(context);
		v.setRowIndex(rowIndex);
		v.setId(position);
		FlowTag flowTag = new FlowTag();
		flowTag.setPosition(position);
		flowTag.setUrl(pn.getThumb());
		flowTag.setItem(pn);
		flowTag.setWidth(columnWidth);
		v.setFlowTag(flowTag);

		// Items that lack either dimension fall back to a 140 by 105 size.
		int height = 105;
		int width = 140;
		if (pn.getWidth() != 0 && pn.getHeight() != 0) {
			width = pn.getWidth();
			height = pn.getHeight();
		}

		ViewGroup.LayoutParams lp = v.getLayoutParams();

		// The view height keeps the image's aspect ratio at the column width, using integer
		// division; a 360 column with the 140 by 105 default gives 105*360/140 = 270.
		int columnHeight = height * v.getFlowTag().getWidth() / width;
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(v.getFlowTag().getWidth(), (int) columnHeight);
		} else {
			lp.height = columnHeight;
			lp.width = v.getFlowTag().getWidth();
		}

		v.setAdjustViewBounds(true);
		v.setLayoutParams(lp);

		String id = v.getFlowTag().getUrl();
		int columnIndex;

		columnIndex = shortestColumn(columnHeights);
		v.setColumnIndex(columnIndex);
		//height binding

		columnHeights[columnIndex] += columnHeight;
		FlowNum fn = new FlowNum(this);
		// flowTag binding
		FlowTag fnTag = new FlowTag();
		fnTag.setPosition(itemCounter);
		fnTag.setUrl(pn.getThumb());
		fnTag.setItem(pn);
		fnTag.setWidth(columnWidth);
		fn.setFlowTag(fnTag);

		fn.setText_company(pn.getTitle());
		fn.setLogo(v);
		flowNumsById.put(String.valueOf(pn.getContentId()), fn);
		columnHeights[columnIndex] += fn.getMeasuredHeight();

		columns.get(columnIndex).addView(fn);
		imageUrls.put(v.getId(), id);
		imageViews.put(v.getId(), v);

		// + same column, + new row
		rowCounts[columnIndex] += 1;
		rowBottoms[columnIndex].put(rowCounts[columnIndex],
				columnHeights[columnIndex]);
		lastRowPerColumn[columnIndex] = rowCounts[columnIndex];

		v.startFlowTagLoad();
	}

	/**
	 * Resets the end flag and the FlowNum map and attaches the scroll listeners; when the network
	 * is available it asks the loader for the first page and reads no cache.
	 */
	final void loadCachedData() {
		reachedEnd = false;
		scrollView.getView();
		flowNumsById = new HashMap<String, FlowNum>();
		if (CommonUtils.isNetworkAvailable(this)) {
			loader.fetchPage(1);
			return;
		}
		try {

			String jsonStr = CommonUtils.getFirstPageInfo(
					WaterPullActivity.this, "first_page_group_info");

			// The cached JSON holds a "time" string passed to each PhotoNews and a "data" array. A
			// non-empty list shows the scroll view and sends message 2; an empty list or a missing
			// cache shows the retry view and sends message 3.
			if (!CommonUtils.isEmptyString(jsonStr)) {
				JSONObject jsonNewslist = new JSONObject(jsonStr);
				String key = jsonNewslist.getString("time");
				JSONArray jsonArr = jsonNewslist.getJSONArray("data");
				items.clear();
				for (int i = 0, arrSize = jsonArr.length(); i < arrSize; i++) {
					PhotoNews mNews = new PhotoNews(
							jsonArr.getJSONObject(i), key);

					items.add(mNews);
				}
				if (items.size() > 0) {
					retryView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);

					CommonUtils.sendMessage(handler, 2);
					return;
				} else {
					dismissLoadingDialog();
					retryView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					CommonUtils.sendMessage(handler, 3);
				}

			} else {
				dismissLoadingDialog();
				retryView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);

				CommonUtils.sendMessage(handler, 3);
			}

		} catch (Exception err) {
			err.printStackTrace();
			dismissLoadingDialog();
			retryView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			CommonUtils.sendMessage(handler, 3);
		}

	}

	// columnStyle
	final void initColumns() {
		display = getWindowManager().getDefaultDisplay();
		// Each column is half the display width, so 720 px gives 360; every FlowTag and image uses
		// this width.
		columnWidth = display.getWidth() / columnCount;
		columnHeights = new int[columnCount];
		context = this;

		imageViews = new HashMap<Integer, FlowView>();
		imageUrls = new HashMap<Integer, String>();

		rowBottoms = new HashMap[columnCount];

		rowCounts = new int[columnCount];
		lastRowPerColumn = new int[columnCount];
		columnStates = new int[columnCount];

		for (int i = 0; i < columnCount; i++) {
			rowCounts[i] = -1;
			lastRowPerColumn[i] = -1;
			rowBottoms[i] = new HashMap<Integer, Integer>();
		}
		// initLayout ends by laying out page startPage, so every array above must exist before it
		// runs.
		initLayout();
	}

	private void initLayout() {
		columnContainer = (LinearLayout) findViewById(R.id.columnsContainer);

		columns = new ArrayList<LinearLayout>(columnCount);
		for (int i = 0; i < columnCount; i++) {

			LinearLayout column = new LinearLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			column.setPadding(2, 2, 2, 2);
			column.setOrientation(LinearLayout.VERTICAL);
			column.setLayoutParams(lp);

			columns.add(column);
			columnContainer.addView(column);
		}

		loadItems(startPage, pageSize);
	}

	private long lastBackPressTime = 0;

	/**
	 * A first press, or one more than 2000 ms after the last hint, shows the exit toast and
	 * records the time; a second press within 2000 ms finishes the activity.
	 */
	public void exitOnDoubleBack() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast toast = Toast.makeText(WaterPullActivity.this,
					getString(R.string.exit_info), Toast.LENGTH_SHORT);
			toast.show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	boolean isTab=false;
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.back: 
			// In a drawer-style tab, the back button calls into the sliding menu instead of
			// finishing.
			if (isTab&&CommonUtils.isDrawerListStyle()) { 
				DrabeTro.getSlidingMenu().toggle();
			}else {
				this.finish();	
				
			}
				
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waterfall_layout);
		showLoadingDialog("正在加载...", true, null);
		TextView titleText = (TextView) this.findViewById(R.id.title_textview);
		String titleName = this.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(titleName)) {
			titleText.setText(this.getString(R.string.group_picture));
		} else {
			titleText.setText(new StringBuilder().append(titleName).toString());
		}
		TextView share = (TextView) this.findViewById(R.id.drabetro_share);
		TextView back = (TextView) super.findViewById(R.id.back);
		back.setOnClickListener(this);
		share.setOnClickListener(this);

		ThemeHelper.applyThemeBackground(this);

		isTab = getIntent().getBooleanExtra("isTab", false);
		// A drawer-style tab shows back and menu icons, a plain tab hides both, and a standalone
		// screen hands itself to the MyRelativeLayout and shows only back.
		if (isTab&&CommonUtils.isDrawerListStyle()) { 
			 share.setVisibility(View.VISIBLE); 
			ThemeHelper.setIconText(this, back, R.string.iconfont_back);
			ThemeHelper
					.setIconText(this, share, R.string.iconfont_mainmenu);
		}else if(isTab&&!CommonUtils.isDrawerListStyle()){
			back.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
			
		} else {
			 MyRelativeLayout Layout = (MyRelativeLayout)
			 findViewById(R.id.wpr); 
			 Layout.setActivity(this); 
			share.setVisibility(View.GONE); 
			ThemeHelper.setIconText(this, back, R.string.iconfont_back);
			
		}

		loader = new WaterfallScrollListener(this);

		scrollView = (LazyScrollView) this.findViewById(R.id.main_scrollview);
		progressBar = (ProgressBar) findViewById(R.id.loadingBar);
		retryView = (ImageView) findViewById(R.id.reTry);

		progressBar.setVisibility(View.VISIBLE);
		retryView.setVisibility(View.VISIBLE);

		retryView.setOnClickListener(new LoadingClickListener(this));
		// Runs after scrollView, progressBar and retryView are found, since loadCachedData uses
		// all three.
		loadCachedData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab){
				exitOnDoubleBack();
			}else{
				finish();
			}
			
		}
		// Returns true for back; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
