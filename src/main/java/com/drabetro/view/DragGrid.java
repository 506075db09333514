/*
 * Lets the user reorder grid items by long press and drag. Each touch-down records its point and
 * installs a fresh long-click listener built from that event. During a drag, a floating copy of
 * the item follows the finger in its own window, and onMove slides the cells between the start and
 * the hovered cell by one slot. Release removes the float and redraws every cell. The adapter must
 * be a ChannelDragAdapter, because onDragStarted and onDrop cast to it.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.drabetro.adapter.ChannelDragAdapter;
import com.drabetro.view.drag.DragHelper;

/**
 * 可长按拖动排序的栏目网格：长按条目后拖动，经过的条目依次让位，松手后交换位置。
 * 第一个栏目固定不动。
 */
public class DragGrid extends GridView {
	/** 按下时在网格内的坐标 */
	int downX;
	int downY;
	/** 按下点相对条目左上角的偏移 */
	int dragPointX;
	int dragPointY;
	/** 屏幕坐标与网格坐标之差 */
	int dragOffsetX;
	int dragOffsetY;
	/** 开始拖动的位置、拖动中的位置、放下的位置 */
	int startPosition;
	int dragPosition;
	int dropPosition;
	/**
	 * Cell size is the unit of the shift animations; onMove divides by both, so they must be set
	 * before a move.
	 */
	int itemHeight;
	int itemWidth;
	int itemTotalCount;
	int numColumns;
	int rows;
	int remainder;
	View dragItemView;
	Vibrator vibrator;
	boolean isMoving = false;
	/** 最后一个让位动画，它结束时交换数据 */
	String lastAnimationId;

	private ImageView dragImageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private float dragScale = 1.2f;
	private int horizontalSpacing;
	private int verticalSpacing;

	public DragGrid(Context context) {
		super(context);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		float density = context.getResources().getDisplayMetrics().density;
		// Default gaps are 10dp and are kept in step by the setters below, because onMove adds
		// them to each cell's travel.
		horizontalSpacing = (int) (10 * density);
		verticalSpacing = (int) (10 * density);
	}

	@Override
	public void setHorizontalSpacing(int spacing) {
		super.setHorizontalSpacing(spacing);
		horizontalSpacing = spacing;
	}

	@Override
	public void setVerticalSpacing(int spacing) {
		super.setVerticalSpacing(spacing);
		verticalSpacing = spacing;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// Falling back to 1 column keeps the modulo in onMove from dividing by zero.
			numColumns = getNumColumns() > 0 ? getNumColumns() : 1;
			setOnItemLongClickListener(new DragStartListener(this, ev));
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only a drag with a floating image and a valid position is handled here; the grid's
		// normal touch handling still runs afterwards.
		if (dragImageView != null && dragPosition != AdapterView.INVALID_POSITION) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				onDrag((int) ev.getRawX(), (int) ev.getRawY());
				if (!isMoving) {
					onMove(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				onDrop();
				// Lets parent views intercept touches again once the drag ends.
				requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 在窗口上显示拖动中的条目图像
	 */
	void startDrag(Bitmap bitmap, int rawX, int rawY) {
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Subtracting the touch offset keeps the finger on the same point of the image: a touch
		// 30px into an item at rawX 230 puts the image at x 200.
		windowParams.x = rawX - dragPointX;
		windowParams.y = rawY - dragPointY - DragHelper.getStatusBarHeight();
		windowParams.width = (int) (dragScale * bitmap.getWidth());
		windowParams.height = (int) (dragScale * bitmap.getHeight());
		// The window is not touchable, so the finger's events keep reaching this grid rather than
		// the float.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		windowParams.alpha = 0.8f;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}

	/** 拖动开始：被拖的条目在网格中留空 */
	void onDragStarted() {
		((ChannelDragAdapter) getAdapter()).setHidePosition(dragPosition);
	}

	private void onDrag(int rawX, int rawY) {
		if (dragImageView != null) {
			windowParams.alpha = 0.6f;
			windowParams.x = rawX - dragPointX;
			windowParams.y = rawY - dragPointY - DragHelper.getStatusBarHeight();
			windowManager.updateViewLayout(dragImageView, windowParams);
		}
	}

	/**
	 * 拖到新位置时，把途经的条目逐个挪一格
	 */
	private void onMove(int x, int y) {
		int position = pointToPosition(x, y);
		// 第一个栏目固定
		if (position <= 0 || position == dragPosition) {
			return;
		}
		dropPosition = position;
		// Shifts are always counted from the start cell.
		if (dragPosition != startPosition) {
			dragPosition = startPosition;
		}
		int moveCount = dropPosition - dragPosition;
		if (moveCount == 0) {
			return;
		}
		// Offsets are in cell sizes: itemWidth 100 and spacing 10 give xValue 1.1, which is one
		// cell plus one gap.
		float xValue = (float) horizontalSpacing / (float) itemWidth + 1.0f;
		float yValue = (float) verticalSpacing / (float) itemHeight + 1.0f;
		for (int i = 0; i < Math.abs(moveCount); i++) {
			int holdPosition;
			float toX;
			float toY;
			// With 4 columns, start 1 and drop 5, cells 2, 3 and 5 move one slot left. Cell 4,
			// first in its row, moves up a row and three slots right.
			if (moveCount > 0) {
				holdPosition = dragPosition + i + 1;
				if (holdPosition % numColumns == 0) {
					// 行首的条目挪到上一行末尾
					toX = (numColumns - 1) * xValue;
					toY = -yValue;
				} else {
					toX = -xValue;
					toY = 0;
				}
			} else {
				// Backward drags mirror this: cells slide right, and a cell ending its row moves
				// to the start of the next row.
				holdPosition = dragPosition - i - 1;
				if ((holdPosition + 1) % numColumns == 0) {
					// 行末的条目挪到下一行开头
					toX = -(numColumns - 1) * xValue;
					toY = yValue;
				} else {
					toX = xValue;
					toY = 0;
				}
			}
			// Child indexes are relative to the first visible position; cells off screen have no
			// child and are skipped.
			View moveView = getChildAt(holdPosition - getFirstVisiblePosition());
			if (moveView == null) {
				continue;
			}
			Animation moveAnimation = createMoveAnimation(toX, toY);
			moveAnimation.setAnimationListener(new DragAnimationListener(this));
			if (holdPosition == dropPosition) {
				lastAnimationId = moveAnimation.toString();
			}
			moveView.startAnimation(moveAnimation);
		}
	}

	private Animation createMoveAnimation(float toX, float toY) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, toY);
		// Keeps each cell at its shifted place after the 300ms animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		return animation;
	}

	/** 松手：显示全部条目 */
	private void onDrop() {
		ChannelDragAdapter adapter = (ChannelDragAdapter) getAdapter();
		adapter.setHidePosition(AdapterView.INVALID_POSITION);
		adapter.notifyDataSetChanged();
	}

	private void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/** 放在滚动容器中时全部展开 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, so with AT_MOST the
		// grid is measured tall enough for all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
