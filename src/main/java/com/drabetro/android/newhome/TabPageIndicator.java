/*
 * Horizontally scrolling tab bar bound to a ViewPager. setViewPager registers the indicator as the
 * pager's page-change listener and calls populateTabs, which builds one TabView per adapter page
 * with a title and an optional icon. Taps go through TabClickListener back to the pager, and page
 * changes come back through onPageSelected into setCurrentItem, which restyles the tabs and
 * scrolls the chosen one into view. Other listeners see page events only through
 * setOnPageChangeListener, because the indicator takes the pager's own listener slot. maxTabWidth,
 * computed in onMeasure, is read by each TabView to cap its width.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.AppConfig;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

public class TabPageIndicator extends HorizontalScrollView implements
		TabPageChangeListener {
	/** Title text used when no title is provided by the adapter. */
	private static final CharSequence EMPTY_TITLE = "";
	ViewPager viewPager;
	/**
	 * Receives every page event after the indicator has handled it.
	 */
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
	TabReselectListener reselectListener;
	/**
	 * Holds the most recent pending scroll, kept so it can be cancelled and posted again when the
	 * view is re-attached.
	 */
	Runnable scrollRunnable;
	/**
	 * Linear child holding one TabView per page, in page order.
	 */
	private final TabStrip tabStrip;
	/**
	 * Width cap for each tab, or -1 for no cap.
	 */
	int maxTabWidth;
	private int selectedIndex;
	/**
	 * Text color for the selected tab, parsed from the app config's nav value; in top mode it is
	 * also the bar's background.
	 */
	private int selectedColor;
	private Context context;
	private AppConfig appConfig;
	/**
	 * In top mode all tab text is white and selectedColor becomes the background. It must be set
	 * before setViewPager, which applies the background.
	 */
	private boolean topTheme = false;
	private final OnClickListener tabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		this.context = context;
		appConfig = CommonUtils.getAppVersionInfo(context);
		selectedColor = ThemeHelper.parseColor(appConfig.getNav());
		tabStrip = new TabStrip(context, R.attr.vpiTabPageIndicatorStyle);
		// The strip wraps its content, so a row of tabs wider than the view can scroll.
		addView(tabStrip, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * TabClickListener reads index to choose the page.
	 */
	private void addTab(int index, CharSequence text, int iconResId) {
		final TabView tabView = new TabView(this,getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(tabClickListener);
		tabView.setTitle(text);

		// An icon id of 0 means the tab shows no icon.
		if (iconResId != 0) {
			tabView.setIcon(iconResId, 0, 0, 0);
		}

		tabStrip.addView(tabView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	private void scrollToTab(int tabIndex) {
		final View tabView = tabStrip.getChildAt(tabIndex);
		// Only the latest scroll request survives; any earlier one still queued is removed.
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new TabScrollRunnable(this,tabView);
		post(scrollRunnable);
	}

	/**
	 * Must run after a pager is bound, because it reads viewPager's adapter and setCurrentItem
	 * throws without a pager. The tabs are rebuilt from scratch, so call it again when the page
	 * count or titles change.
	 */
	public void populateTabs() {
		tabStrip.removeAllViews();
		android.support.v4.view.PagerAdapter adapter = viewPager.getAdapter();
		final TabIconProvider iconProvider = (adapter instanceof TabIconProvider) ? (TabIconProvider) adapter
				: null;
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			if (title == null) {
				title = EMPTY_TITLE;
			}
			int iconResId = 0;
			if (iconProvider != null) {
				iconResId = iconProvider.getIconResId(i);
			}
			addTab(i, title, iconResId);
		}
		// Keeps the selection within the new page range. A selectedIndex of 5 with three pages
		// becomes 2, and with no pages it becomes -1, which matches no tab.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are updated before the outside listener is told.
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A scroll cancelled on detach is posted again, so the selected tab is in view after
		// re-attach.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width, the strip is stretched to fill the viewport when the tabs are
		// narrower than it.
		final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);

		final int childCount = tabStrip.getChildCount();
		// A width cap applies only with more than one tab and a bounded width mode; the cap is the
		// full available width.
		if (childCount > 1
				&& (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec));
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec);
			}
		} else {
			maxTabWidth = -1;
		}
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// If an exact width changed, reselecting runs scrollToTab again so the selected tab stays
		// in view at the new size.
		if (lockedExpanded && oldWidth != newWidth) {
			setCurrentItem(selectedIndex);
		}
	}

	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// Stored first so that populateTabs and onMeasure can restore the selection later.
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		final int tabCount = tabStrip.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = tabStrip.getChildAt(i);
			final boolean isSelected = (i == item);
			final TextView tv = (TextView) (child
					.findViewById(R.id.tabpageindicatortitle));
			child.setSelected(isSelected);
			if (isSelected) {
				if (topTheme) {
					tv.setTextColor(context.getResources().getColor(
							R.color.colorWhite));
				} else {
					tv.setTextColor(selectedColor);
				}

				// The selected tab is drawn at 20 sp and scrolled into view; the others use 16 sp.
				tv.setTextSize(20);
				scrollToTab(item);
			} else {
				if (topTheme) {
					tv.setTextColor(context.getResources().getColor(
							R.color.colorWhite));
				} else {
					tv.setTextColor(context.getResources().getColor(
							R.color.textcolor_titletext));
				}
				tv.setTextSize(16);
			}
		}
	}

	public void setOnPageChangeListener(final android.support.v4.view.ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnTabReselectedListener(final TabReselectListener listener) {
		reselectListener = listener;
	}

	public void setTop(boolean top) {
		this.topTheme = top;
	}

	public void setViewPager(ViewPager view) {
		// The background is applied on every call, even when the same pager is passed again.
		if (topTheme) {
			setBackgroundColor(selectedColor);
		} else {
			setBackgroundColor(context.getResources().getColor(
					R.color.colorWhite));
		}
		// Passing the same pager again changes nothing but the background.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// The old pager's listener is cleared so that pager no longer drives these tabs.
			viewPager.setOnPageChangeListener(null);
		}
		android.support.v4.view.PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			// A pager without an adapter is rejected before any binding state changes.
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		populateTabs();
	}
}
