/*
 * Base activity that runs a fixed start-up order for its subclasses. It removes the title bar,
 * inflates the layout from getLayoutId, builds a GestureDetector that reports to this activity,
 * and then calls initData, initViews and initListeners in that order. Touches passed to onTouch go
 * to the detector. A mostly horizontal fling that moves right by more than 200 pixels finishes the
 * activity with a transition. Menu and volume keys are cut off before the default key dispatch.
 */
package com.drabetro.android.pic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.drabetro.util.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener {

	protected boolean isLoaded = false;
	protected GestureDetector gestureDetector;
	/** The image loader*/
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Layout resource given to setContentView in onCreate, before any init hook runs, so findView
	 * already works inside initData, initViews and initListeners.
	 */
	protected abstract int getLayoutId();

	/**
	 * Unchecked generic cast: a wrong target type is not caught here and fails with
	 * ClassCastException where the caller assigns the result.
	 */
	protected <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	/**
	 * 数据层
	 */
	protected abstract void initData(Bundle b);

	/**
	 * UI层
	 */
	protected abstract void initViews();

	/**
	 * 逻辑层
	 */
	protected abstract void initListeners();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// These three keys return false without reaching super, so neither the activity nor its
		// views ever see them.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			return false;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Must come before setContentView; Android refuses to request window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Created before the init hooks so a subclass can use this activity as a touch listener in
		// initListeners and find a working detector.
		gestureDetector = new GestureDetector(this, this);
		// onSaveInstanceState below writes nothing, so this bundle holds nothing stored by this
		// class.
		initData(savedInstanceState);
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// 不保存状态
	}

	/*
	 *OnGestureListener
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	/*
	 *OnGestureListener
	 */
	@Override
	public boolean onFling(final MotionEvent startMotionEvent,
			final MotionEvent moveMotionEvent, final float speedX,
			final float speedY) {
		/**
		 * 水平速度的绝对值 大于 垂直速度的绝对值
		 */
		if (Math.abs(speedX) > Math.abs(speedY)) {

			// Example: a fling from x=100 to x=350 moves 250 pixels right, which is more than 200,
			// so the activity closes; the same fling leftward or only 150 pixels long does
			// nothing.
			if (moveMotionEvent.getX() - startMotionEvent.getX() > 200
					&& Math.abs(speedX) > 0) {
				// 向右滑动
				finish();
				ShareUtils.applyTransition(this, 1);

			}
		}
		// The fling is never reported as consumed, even when it finished the activity.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/*
	 *OnGestureListener
	 */
	@Override
	public boolean onScroll(final MotionEvent arg0,
			final MotionEvent arg1, final float arg2, final float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/*
	 *OnGestureListener
	 */
	@Override
	public boolean onSingleTapUp(final MotionEvent arg0) {
		return false;
	}

	/*
	 *OnTouchListener
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns the detector's verdict; every callback in this class returns false, so a
		// subclass has to override one to consume touches through this path.
		return gestureDetector.onTouchEvent(event);
	}
}
