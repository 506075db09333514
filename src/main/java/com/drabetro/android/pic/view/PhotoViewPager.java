/*
 * ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown during
 * touch handling, and reports overscroll past either end to a PageEdgeListener.
 * onInterceptTouchEvent and onTouchEvent track the active pointer and its last x. On finger up,
 * onTouchEvent compares the would-be scroll position with the neighbouring page bounds. Page
 * events go through a PageChangeForwarder registered with the superclass, which also updates
 * pageOffset, so the edge check runs only while no page switch is in progress.
 */
package com.drabetro.android.pic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 吞掉触摸异常，并在首页或末页继续滑动时回调边缘监听
 */
public class PhotoViewPager extends ViewPager {
	private static final String CLASS_NAME = ViewPager.class.getSimpleName();

	/**
	 * Paging touch slop from the system view configuration, scaled for the screen.
	 */
	private final int touchSlop;
	private int activePointerId;
	private float lastMotionX;

	/** 当前的offset值，需要判断该变量，表示viewpager正在切换中，是否允许翻页 */
	float pageOffset;

	/** 页面左右监听 */
	private PageEdgeListener edgeListener;
	/** 外部设置的页面切换监听 */
	OnPageChangeListener pageChangeListener;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
		// This calls super directly because this class's setOnPageChangeListener only stores the
		// outside listener; the forwarder stays registered and relays to that listener.
		super.setOnPageChangeListener(new PageChangeForwarder(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// If the superclass throws one of the caught exceptions, it is printed and the event is
		// reported as unhandled with false.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				lastMotionX = ev.getX();
				activePointerId = MotionEventCompat.getPointerId(ev, 0);
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				final int index = MotionEventCompat.getActionIndex(ev);
				lastMotionX = MotionEventCompat.getX(ev, index);
				activePointerId = MotionEventCompat.getPointerId(ev, index);
				break;
			}
			}
			result = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			lastMotionX = event.getX();
			activePointerId = MotionEventCompat.getPointerId(event, 0);
			break;
		}
		case MotionEvent.ACTION_UP: {
			// ACTION_CANCEL sets the id to -1, which skips the edge check.
			if (activePointerId != -1) {
				final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
				final float x = MotionEventCompat.getX(event, pointerIndex);
				final float dx = lastMotionX - x;
				final float scrollX = getScrollX();
				// widthWithMargin is one page step in scroll pixels, and adapterWidth is the last
				// page index.
				final int width = getWidth() + getPageMargin();
				final int widthWithMargin = width;
				// getAdapter() is dereferenced here, so an adapter must be set before a finger-up
				// arrives.
				final int adapterWidth = getAdapter().getCount() - 1;
				final int currentPosition = getCurrentItem();
				// Example with 1080px pages, 5 pages and current page 0: leftBound is max(0,
				// -1080) = 0 and rightBound is min(1, 4) * 1080 = 1080. A 200px drag to the right
				// gives dx = -200 and scrollOffset = -200, which is below 0, so onEdgeReached(0)
				// fires.
				float leftBound = Math.max(0, (currentPosition - 1) * widthWithMargin);
				float rightBound = Math.min(currentPosition + 1, adapterWidth)
						* widthWithMargin;
				float scrollOffset = scrollX + dx;
				// The check runs only while paging is idle with offset 0; during a page switch
				// only the last x is updated.
				if (pageOffset == 0) {
					float slopDx = touchSlop;
					if (scrollOffset < leftBound) {// 向左滑动
						// leftBound is 0 on pages 0 and 1.
						if (leftBound == 0) {
							// pager is in the first page, check left bound
							slopDx += dx;
							if (edgeListener != null) {
								edgeListener.onEdgeReached(0);
							}
						}
					} else if (scrollOffset > rightBound) {// 向右滑动
						// This holds on the last two pages. With current page 4 of 5, rightBound
						// is 4320; scrollX 4320 plus dx 200 passes it, so 1 is reported.
						if (rightBound == adapterWidth * widthWithMargin) {
							slopDx = scrollOffset - rightBound - touchSlop;
							if (edgeListener != null) {
								edgeListener.onEdgeReached(1);
							}
						}
					}
				} else {
					lastMotionX = x;
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = MotionEventCompat.getActionIndex(event);
			lastMotionX = MotionEventCompat.getX(event, index);
			activePointerId = MotionEventCompat.getPointerId(event, index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			final int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = MotionEventCompat.getPointerId(event, actionIndex);
			if (pointerId == activePointerId) {
				// The pointer at index 1 takes over as active pointer, or the one at index 0 if
				// index 0 was lifted.
				final int newPointerIndex = actionIndex == 0 ? 1 : 0;
				lastMotionX = event.getX(newPointerIndex);
				activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			activePointerId = -1;
			break;
		}
		}
		// Every action still reaches ViewPager's own handling, and its result is returned.
		return super.onTouchEvent(event);
	}

	/**
	 * The listener fires on finger up, with 0 for the left edge and 1 for the right.
	 */
	public void setMyDirectListener(PageEdgeListener listener) {
		edgeListener = listener;
	}

	/**
	 * 保存监听，由PageChangeForwarder转发
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// This only stores the listener; because super is not called, the PageChangeForwarder
		// stays the pager's registered listener.
		pageChangeListener = listener;
	}
}
