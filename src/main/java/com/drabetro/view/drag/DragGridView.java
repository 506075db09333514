/*
 * GridView whose items can be dragged to a new order. A down event inside the grid installs a
 * GridLongClickListener built from that event. Once a drag image exists, each move shifts the
 * floating copy held in WindowManager and calls onDragMove. onDragMove walks neighbouring items
 * one slot at a time through ChannelGridAdapter.moveItem, animating each one. On up or cancel, the
 * dragged cell slides from the finger back to its slot. Fields such as dragPosition, itemLeft,
 * itemTop, removedPositions and dragImageView are package-private so listeners in this package can
 * read and set them.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.drabetro.android.DrabeTro;
import com.drabetro.model.Category;
import com.drabetro.util.CommonUtils;

import java.util.HashMap;

public class DragGridView extends GridView {

	private Context context;
	DragGridView self;

    /**
     * A sixth of the screen width, falling back to 80 when that is 0: a 1080 px screen gives 180,
     * while a width under 6 px gives 80. It is computed once, when the class is initialised.
     */
    public static final int defaultItemWidth = (DrabeTro.getScreenWidth() / 6 != 0) ? (DrabeTro.getScreenWidth() / 6) : 80;

	public DragGridView(Context context) {
		super(context);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Alias for this, used by the touch handlers.
		self = this;
	}

	/** 拖拽时显示的View */
	ImageView dragImageView = null;
	/** 窗口管理类 */
	WindowManager windowManager = null;
	/** 窗口管理布局参数 */
	private WindowManager.LayoutParams windowParams = null;

	int downX;
	int downY;

	private int bitmapHalfWidth;
	private int bitmapHalfHeight;
	private boolean dragStarted = false;

	int itemTop;
	int itemLeft;
	int dragPosition;
	int dropPosition;
	boolean dragFinished = false;

	/** 拖动条目中文字的左、上边距 */
	int marginLeft;
	int marginTop;

	private int touchOffsetX;
	private int touchOffsetY;
	private int statusBarHeight = 0;

	ChannelGridAdapter referGridViewAdapter;
	/**
	 * Positions that onDragMove will not move across; the map is cleared on each release.
	 */
	HashMap<Integer,Boolean> removedPositions = new HashMap<Integer, Boolean>();

	/**
	 * Places a translucent copy of the item with its centre at (x, y), lifting y by the content
	 * top to match window coordinates. The copy is 60 dp high and defaultItemWidth wide. Any
	 * earlier drag image is removed first, so only one floats at a time. The centring uses the
	 * half sizes stored by startDropAnimation, which are 0 before that has run.
	 */
	final void showDragImage(Bitmap bitmap, int x, int y) {
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = x - bitmapHalfWidth;
		windowParams.y = y - getContentVieTop() - bitmapHalfHeight;
		// 设置大小
		windowParams.height = (int) CommonUtils.dpToPxCompat(60, getContext());
		windowParams.width = defaultItemWidth;
		windowParams.alpha = 0.8f;

		ImageView dragView = new ImageView(getContext());
		dragView.setImageBitmap(bitmap);

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
		}
		windowManager.addView(dragView, windowParams);

		dragImageView = dragView;
	}

	/**
	 * Stores the bitmap's half sizes for later positioning, then slides the cell group from its
	 * place toward the item's left and top. Example: itemLeft 300, half width 90 and group left
	 * 200 give an x shift of 10. Vertically, the content top is subtracted twice. fillAfter is
	 * false, so the view snaps back when the animation ends, and DropAnimationListener receives
	 * the bitmap and the group.
	 */
	void startDropAnimation(ViewGroup dragViewGroup, Bitmap bitmap) {
		bitmapHalfWidth = bitmap.getWidth() / 2;
		bitmapHalfHeight = bitmap.getHeight() / 2;

		TranslateAnimation translateAnimation = new TranslateAnimation(0, (itemLeft - bitmapHalfWidth) - dragViewGroup.getLeft(), 0,
				(itemTop - bitmapHalfHeight - getContentVieTop()) - (dragViewGroup.getTop() + getContentVieTop()));
		translateAnimation.setFillAfter(false);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new DropAnimationListener(this, bitmap, dragViewGroup));
		dragViewGroup.startAnimation(translateAnimation);

	}

	/**
	 * 检查手势点击是否在GridView中
	 */
	private boolean isTouchInside(View gridView, MotionEvent event) {
		// Compares raw screen coordinates with the grid's on-screen bounds; strict comparisons
		// treat a touch exactly on an edge as outside.
		float x = event.getRawX();
		float y = event.getRawY();

		int[] l = new int[2];
		gridView.getLocationOnScreen(l);
		int left = l[0], right = left + gridView.getWidth(), top = l[1], bottom = top + gridView.getHeight();

		return left < x && x < right && top < y && y < bottom;
	}

	/**
	 * Subtracts the finger's offset inside the item, recorded on the first move, so the image does
	 * not jump. Example: item left 100 and first move x 130 give an offset of 30, so a later x of
	 * 200 puts the window at 170 minus half the bitmap width.
	 */
	private void updateDragImage(int x, int y) {
		if (dragImageView != null) {
			windowParams.alpha = 0.8f;
			windowParams.x = x - touchOffsetX - bitmapHalfWidth;
			windowParams.y = y - touchOffsetY - getContentVieTop() - bitmapHalfHeight;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}
	}

	/**
	 * Starts the cell where the finger left the image and animates it to offset 0, its own slot.
	 * Adapter positions are used as child indexes, which match only while the first visible
	 * position is 0.
	 */
	private void animateBackToSlot(int x, int y) {
		ViewGroup dragViewGroup = (ViewGroup) getChildAt(dragPosition);

		TranslateAnimation translateAnimation = new TranslateAnimation(x - bitmapHalfWidth - dragViewGroup.getLeft(), 0, y - bitmapHalfHeight - dragViewGroup.getTop(), 0);
		translateAnimation.setFillAfter(false);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new RemoveViewAnimationListener(this, dragViewGroup));
		dragViewGroup.startAnimation(translateAnimation);
	}

	/**
	 * 获取内容区域顶部位置，取不到时使用状态栏高度
	 */
	private int getContentVieTop() {
		// Takes the top of the visible display frame. When that is 0, it reads the platform's
		// internal status_bar_height dimension through reflection, and if that fails it returns 0.
		// The frame is measured again on every call, including every move.
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		statusBarHeight = rect.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> localClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = localClass.newInstance();
				int resId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Moves the view by the difference between the two points; for example, from (0, 0) to (180,
	 * 0) shifts it 180 to the right. fillAfter keeps the view at its new place after the animation
	 * ends.
	 */
	public Animation createMoveAnimation(float fromXDelta, float fromYDelta,
			float toXDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(0, toXDelta
				- fromXDelta, 0, toYDelta - fromYDelta);
		animation.setFillAfter(true);
		animation.setDuration(200);
		return animation;
	}

	/**
	 * x and y are grid-relative. pointToPosition gives -1 when the point is over no item, and a
	 * delta of 0 means the finger is still over the dragged item.
	 */
	public void onDragMove(int x, int y) {
		// 实时拿到拖拽到哪个条目上
		dropPosition = pointToPosition(x, y);

		// 无效位置不处理
		if (dropPosition == -1) {
			return;
		}

		int delta = dropPosition - dragPosition;
		if (delta == 0) {
			return;
		}
		// 移动路径上有已标记的位置时不处理
		if (hasRemovedBetween(delta)) {
			return;
		}
		// A move is allowed when both items are visible and neither is at position 0, or when
		// either item is marked invisible. For example, dragging visible item 3 onto visible item
		// 0 is refused.
		Category dropChannel = (Category) getAdapter().getItem(dropPosition);
		Category dragChannel = (Category) getAdapter().getItem(dragPosition);
		// 两者都可见且都不在首位，或其中之一不可见时才移动
		if (!((dropChannel.getVisible() == 1 && dropPosition != 0) && (dragChannel.getVisible() == 1&& dragPosition !=0)
				|| dragChannel.getVisible() == 0 || dropChannel.getVisible() == 0)){
			return;
		}
		// 逐个挪动相邻的Item

		int size = Math.abs(delta);

		// Each step moves one neighbour into the dragged slot. For a drag from 2 to 5, items 3, 4
		// and 5 each shift back one place while dragPosition advances 2, 3, 4, 5.
		for (int i = 0; i < size; i++) {

			int changePos = (delta > 0) ? dragPosition + 1 : dragPosition - 1;
			CommonUtils.logMessage("dragPosition" + dragPosition + "   dropPosition" + dropPosition);

			// The adapter receives the neighbour, the current drag position and the final target.
			if (delta > 0) {
				((ChannelGridAdapter) this.getAdapter()).moveItem(dragPosition + 1, dragPosition, dropPosition);
			} else {
				((ChannelGridAdapter) this.getAdapter()).moveItem(dragPosition - 1, dragPosition, dropPosition);
			}

			ViewGroup moveView = (ViewGroup) getChildAt(changePos);
			Animation moveAnimation = createMoveAnimation(getChildAt(changePos).getLeft(), getChildAt(changePos).getTop(), 
					getChildAt(dragPosition).getLeft(), getChildAt(dragPosition).getTop());
			moveAnimation.setAnimationListener(new PositionAnimationListener(this,changePos));
			// Updated only after the animation has been built from the old slot's coordinates, so
			// the next step measures from the new slot.
			dragPosition = changePos;
			moveView.startAnimation(moveAnimation);
		}
	}

    /**
     * Checks every position stepped through from dragPosition, excluding it and including the
     * target; for example, a drag from 5 with a delta of -3 checks 4, 3 and 2.
     */
    boolean hasRemovedBetween(int delta) {
		int size = Math.abs(delta);
		int pos = dragPosition;
		for (int i = 0; i < size; i++) {
			if (delta > 0) {
				pos++;
			} else {
				pos--;
			}
			if(removedPositions.containsKey(pos)){
				return true;
			}
		}
		return false;
	}

	/**
	 * A new listener bound to this down event replaces the previous one each time; the intercept
	 * decision is still left to GridView.
	 */
	public boolean startLongPressDrag(MotionEvent ev) {
		this.setOnItemLongClickListener(new GridLongClickListener(this, ev));
		return super.onInterceptTouchEvent(ev);
	}

	public ChannelGridAdapter getReferGridViewAdapter() {
		return referGridViewAdapter;
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Only down events inside the grid's screen bounds install the drag listener.
		if ((action == MotionEvent.ACTION_DOWN) && !CommonUtils.isEmptyValue(self) && isTouchInside(self, ev)) {
			return startLongPressDrag(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int eventX = (int) ev.getX();
		int eventY = (int) ev.getY();
		float rawX = ev.getRawX();
		float rawY = ev.getRawY();
		switch (action) {

		case MotionEvent.ACTION_MOVE:
			if (dragImageView != null) {
				// The first move after a drag image appears records the finger's offset within the
				// item.
				if (!dragStarted) {
					touchOffsetX = eventX - itemLeft;
					touchOffsetY = eventY - itemTop;
					dragStarted = true;
				}
				updateDragImage(eventX, eventY);
				onDragMove(eventX, eventY);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Up and cancel both end the drag and reset the first-move flag for the next drag.
			dragFinished = true;
			dragStarted = false;
			if (dragImageView != null) {
				int[] l = new int[2];
				self.getLocationOnScreen(l);
				int x = l[0];
				int y = l[1];
				CommonUtils.noopPair("this.getSelectedItemPosition(): ", getSelectedItemPosition() + "");
				CommonUtils.logMessage("x:" + x + "y:" + y);
				CommonUtils.logMessage("rawX:" + rawX + "rawy:" + rawY);
				CommonUtils.logMessage("pic Left：" + self.getLeft() + "Right：" + self.getRight() + "Top："
						+ self.getTop() + "Bottom：" + self.getBottom());
				CommonUtils.logMessage(self.getHeight() + "height: " + self.getWidth());

				CommonUtils.logMessage("dragPosition" + dragPosition + "  up dropPosition" + dropPosition + "xy"
						+ eventX + "  " + eventY);
				Category channel = (Category) ((ChannelGridAdapter) this.getAdapter()).getItem(dragPosition);
				// Cleared so the next drag starts with no blocked positions.
				removedPositions.clear();

				animateBackToSlot(eventX, eventY);
			}
			break;

		default:
			break;

		}

		// Every event still reaches GridView's own handling, whatever the drag did.
		return super.onTouchEvent(ev);
	}
	
	

	public void setReferGridViewAdapter(ChannelGridAdapter referGridViewAdapter) {
		this.referGridViewAdapter = referGridViewAdapter;
	}
	
}
