/*
 * ListView with a pull-down header and a load-more footer. Pulling the first row down opens the
 * header; released past its full height it turns to "refreshing" and calls onRefresh. When load
 * more is enabled, pulling the last row up past PULL_LOAD_MORE_DELTA or tapping the footer calls
 * onLoadMore. The owner ends either state with stopRefresh or stopLoadMore, and setRefreshTime
 * puts the last refresh time under the header's hint.
 */
package com.drabetro.picture.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

public class XListView extends ListView {

	/**
	 * Header and footer states: NORMAL shows the pull hint, READY shows the release hint, and
	 * LOADING shows the spinner and the loading text.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * Tells computeScroll what the scroller is animating: its values go either to the header
	 * height or to the footer's bottom margin.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * How far (px) the last row must be pulled up before a release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Pulls move the header or footer by the finger's travel divided by this.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private XListViewListener listViewListener;
	private Scroller scroller;
	private int scrollBack;
	/**
	 * Raw screen Y of the previous touch event, or -1 between gestures.
	 */
	private float lastY = -1;

	private LinearLayout headerView;
	private LinearLayout headerContent;
	private TextView headerHintView;
	private TextView headerTimeView;
	private ProgressBar headerProgress;
	/**
	 * Full height of the header's content, 60 dp; a header pulled taller than this and then
	 * released starts a refresh.
	 */
	private int headerContentHeight;
	private int headerState = STATE_NORMAL;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private TextView footerHintView;
	private ProgressBar footerProgress;
	private boolean pullLoadEnabled = false;
	private boolean pullLoading = false;
	/**
	 * Keeps setAdapter from adding the footer a second time.
	 */
	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		float density = context.getResources().getDisplayMetrics().density;
		headerContentHeight = (int) (60 * density);

		// The header: a zero-height frame whose content sits at its bottom and shows as it grows.
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHintView = new TextView(context);
		headerHintView.setTextColor(Color.GRAY);
		headerHintView.setText("下拉刷新");
		headerTimeView = new TextView(context);
		headerTimeView.setTextColor(Color.GRAY);
		headerTimeView.setTextSize(12);
		texts.addView(headerHintView);
		texts.addView(headerTimeView);
		headerContent.addView(headerProgress);
		headerContent.addView(texts);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headerContentHeight));
		// The header's height lives in this layout param. setHeaderHeight changes it and
		// getHeaderHeight reads it back, so the pulled height is known before the next layout.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 0));
		// The header is always list position 0, so getFirstVisiblePosition() == 0 means it is at
		// the top of the view.
		addHeaderView(headerView, null, false);

		// The footer: its content is pushed up by a bottom margin while the last row is pulled.
		footerView = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		footerContent.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerHintView = new TextView(context);
		footerHintView.setTextColor(Color.GRAY);
		footerHintView.setText("查看更多");
		footerContent.addView(footerProgress);
		footerContent.addView(footerHintView);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Hidden until setPullLoadEnable(true); the footer row itself stays in the list.
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it stays the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Shows the footer and lets pulls and taps on it load more; false hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (!enable) {
			footerContent.setVisibility(View.GONE);
			footerContent.setOnClickListener(null);
		} else {
			// Enabling clears any unfinished load, so the footer shows its tap hint again.
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			footerContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	/**
	 * Ends a refresh and closes the header.
	 */
	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// With pullRefreshing now false, the header scrolls all the way back to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * Ends a load-more and puts the footer back to its tap hint.
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	private void setHeaderState(int state) {
		// Skipped when the state is unchanged, since move events call this for every step of a
		// pull.
		if (state == headerState) {
			return;
		}
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			headerHintView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			headerHintView.setText("正在加载...");
			break;
		default:
			headerHintView.setText("下拉刷新");
			break;
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		// Unlike the header, the footer's views are set again on every call.
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			footerHintView.setText("松开载入更多");
			break;
		case STATE_LOADING:
			footerHintView.setText("正在加载...");
			break;
		default:
			footerHintView.setText("查看更多");
			break;
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
		// Negative heights are clamped, so pushing up on an open header stops it at 0.
		lp.height = height < 0 ? 0 : height;
		headerView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The delta has already been divided by OFFSET_RADIO: a finger moving 36 px down grows the
		// header by 20 px.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!pullRefreshing) {
			// During a refresh the header keeps its loading text however far it is pulled.
			setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its first row, so the pull grows the header instead of scrolling the
		// rows.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: fully closed, or to its content height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		if (height == 0) {
			return;
		}
		// A refreshing header that is already at or below its content height stays where it is.
		if (pullRefreshing && height <= headerContentHeight) {
			return;
		}
		// Example: at density 2, 60 dp is 120 px, so a refreshing header at 150 px is scrolled
		// from 150 to 120 over 400 ms; without a refresh it is scrolled to 0.
		int finalHeight = 0;
		if (pullRefreshing && height > headerContentHeight) {
			finalHeight = headerContentHeight;
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private int getFooterMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		return lp.bottomMargin;
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		lp.bottomMargin = margin < 0 ? 0 : margin;
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterMargin(float delta) {
		// The state is chosen from the unclamped sum: a margin of 40 plus 18 gives 58, which is
		// past 50, so the footer says release to load.
		int margin = getFooterMargin() + (int) delta;
		// While a load runs, the footer keeps its loading text.
		if (pullLoadEnabled && !pullLoading) {
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterMargin(margin);
	}

	private void resetFooterMargin() {
		int margin = getFooterMargin();
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// A second call during a load, or a call with no listener, does nothing, so onLoadMore is
		// never called twice for one load.
		if (pullLoading || listViewListener == null) {
			return;
		}
		pullLoading = true;
		setFooterState(STATE_LOADING);
		listViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture whose down event did not reach this method starts from the first event seen,
		// so its first move travels 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header wins when both ends are visible. Once the header is open, moving up
			// shrinks it even though deltaY is negative.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (pullLoadEnabled && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// Upward finger travel is negative, so it is negated to grow the margin.
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and any other action end the pull.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header is released taller than its content and no
				// refresh is running; resetHeaderHeight then settles the header at the content
				// height.
				if (!pullRefreshing && getHeaderHeight() > headerContentHeight) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// A release past PULL_LOAD_MORE_DELTA loads more, and the margin scrolls back to 0
				// either way.
				if (pullLoadEnabled && getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		// The list still receives every event, so ordinary scrolling and taps keep working during
		// pulls.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Runs on each frame while an animation started by resetHeaderHeight or resetFooterMargin
		// lasts; postInvalidate asks for the next frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				setHeaderHeight(scroller.getCurrY());
			} else {
				setFooterMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
