/*
 * Lays out adapter items in one horizontal row scrolled by the offset nextX. Each layout pass
 * clamps nextX to 0..maxX, recycles children pushed past either edge, adds items on both sides
 * until the width is covered, and places the children from displayOffset. While the Scroller is
 * still running, another pass is posted. Touches go both to normal dispatch and to a
 * GestureDetector, and onDown and onFling stop or start Scroller motion.
 */
package com.drabetro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只摆放可见的子视图，滑出的子视图回收再用；拖动、惯性滑动由 ListGestureListener
 * 交给本类，点击由它按子视图的位置换算成条目位置。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	protected ListAdapter adapter;
	/** 最左边可见子视图之前那个条目的位置 */
	int leftViewIndex = -1;
	/**
	 * Adapter index of the item after the rightmost child, which is the next one fillListRight
	 * adds.
	 */
	private int rightViewIndex = 0;
	protected int currentX;
	/** 下次摆放时要滚到的位置，拖动时由 ListGestureListener 累加 */
	protected int nextX;
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Left coordinate of the first child; it goes negative once that child is partly scrolled off
	 * the left edge.
	 */
	private int displayOffset = 0;
	private int selectedPosition = INVALID_POSITION;
	protected Scroller scroller;
	private GestureDetector gesture;
	/**
	 * Views removed off screen are handed back to the adapter as convertView when new items are
	 * added.
	 */
	private Queue<View> removedViewQueue = new LinkedList<View>();
	OnItemSelectedListener itemSelectedListener;
	OnItemClickListener itemClickListener;
	boolean dataChanged = false;
	private DataSetObserver dataObserver = new ListDataObserver(this);

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private synchronized void initView() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gesture = new GestureDetector(getContext(), new ListGestureListener(this));
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View getSelectedView() {
		// Child i shows item leftViewIndex + 1 + i: with leftViewIndex 2 and selection 5, child 2
		// is returned, or null if that item isn't attached.
		int index = selectedPosition - leftViewIndex - 1;
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		reset();
	}

	synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	/** 选中条目并滚到它（按第一个子视图的宽度估算位置） */
	@Override
	public void setSelection(int position) {
		selectedPosition = position;
		View first = getChildAt(0);
		// Scrolls only when the item is outside the attached range, estimating its offset as
		// position times the first child's width, so items of differing widths make it
		// approximate.
		if (first != null && (position <= leftViewIndex || position >= rightViewIndex)) {
			scrollTo(position * first.getWidth());
		}
	}

	public synchronized void scrollTo(int x) {
		scroller.startScroll(nextX, 0, x - nextX, 0);
		requestLayout();
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Rebuilds from scratch after a data change but restores the old offset, so the list
		// doesn't jump back to the start.
		if (dataChanged) {
			int oldCurrentX = currentX;
			initView();
			removeAllViewsInLayout();
			nextX = oldCurrentX;
			dataChanged = false;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// Clamping at either end also stops any fling, so it doesn't keep running past the edge.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		// dx is how far children move this pass: scrolling from currentX 100 to nextX 130 gives dx
		// -30, shifting everything 30px left.
		int dx = currentX - nextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		currentX = nextX;
		// Posting another pass while the Scroller runs drives the animation frame by frame.
		if (!scroller.isFinished()) {
			post(new RequestLayoutRunnable(this));
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// With currentX 0, a width of 480 and the last item ending at 900, maxX becomes 420;
			// content narrower than the list gives 0.
			if (rightViewIndex == adapter.getCount() - 1) {
				// 最后一个条目摆上后，右边缘到头即不能再往右滚
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			// leftViewIndex starts at -1, so nothing is added on the left until items have been
			// removed from that side.
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// A child whose shifted right edge is at or left of 0 is gone; its width moves into
		// displayOffset so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gesture.onTouchEvent(ev);
		return handled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontalListView.this) {
			// Velocity is negated because a fling to the right moves toward lower offsets; the end
			// position is bounded to 0..maxX.
			scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	protected boolean onDown(MotionEvent e) {
		// A new touch stops any running fling or scrollTo animation.
		scroller.forceFinished(true);
		return true;
	}
}
