/*
 * Base fragment that drives subclass setup through the fragment lifecycle and closes the host
 * activity on a rightward swipe. onAttach stores the activity, onCreate builds the gesture
 * detector and image loader and calls initData, onCreateView inflates the layout once and calls
 * initViews, and onActivityCreated calls loadData. Touch events passed to onTouch go through the
 * gesture detector, whose fling callback does the swipe check.
 */
package com.drabetro.android.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("HandlerLeak")
public abstract class BaseFragment extends Fragment implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {
	protected Activity hostActivity;
	protected View rootView;
	protected GestureDetector gestureDetector;
	protected ImageLoader imageLoader;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on onAttach having already set hostActivity, which the fragment lifecycle runs
		// before onCreate.
		gestureDetector = new GestureDetector(hostActivity, this);
		imageLoader = ImageLoader.getInstance();
		initData(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so it is detached from its old parent
		// before being returned again; initViews therefore runs only for the first inflation.
		if (rootView != null) {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) {
				vg.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(getLayoutId(), null);
			initViews(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化数据
	 * 
	 * @param savedInstanceState
	 *            上次活动记录
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * 获取当前页面布局ID
	 * 
	 * @return 布局ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 初始化视图
	 * 
	 * @param view
	 *            根视图
	 */
	protected abstract void initViews(View view);

	/**
	 * 加载具体数据
	 */
	protected abstract void loadData();

	/**
	 * 查找视图
	 * 
	 * @param id
	 *            视图资源ID
	 * @return 泛型视图
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int id) {
		// Works only after onCreateView has set rootView; a wrong target type fails with
		// ClassCastException where the result is assigned.
		return (T) rootView.findViewById(id);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// Finishes the host only for a mostly horizontal fling that ends more than 200 pixels
			// right of where it started; a fling from x=50 to x=300 qualifies.
			if (e2.getX() - e1.getX() > 200 && Math.abs(velocityX) > 0) {
				hostActivity.finish();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
