/*
 * Wraps a FrameLayout as the refreshable view of PullToRefreshBase and acts as its own
 * OnRefreshListener, passing each refresh event on to the matching pull listener if one is set.
 * Children declared inside it in XML are moved into that FrameLayout. Its first child decides
 * whether a pull may start, by whether it can scroll further.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

/**
 * 包住一个内容视图（布局里写在它里面的子视图）的下拉刷新、上拉加载容器：内容到顶后下拉回调
 * OnPullRefreshListener，到底后上拉回调 OnPullLoadListener；完成后调用
 * onPullDownRefreshComplete / onPullUpRefreshComplete 收起头部、底部。
 */
public class PullToRefreshView extends PullToRefreshBase<FrameLayout> implements
		OnRefreshListener<FrameLayout> {
	private OnPullRefreshListener pullRefreshListener;
	private OnPullLoadListener pullLoadListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Pull-up loading is switched on and this view registers itself, so callers set the two
		// pull listeners below instead of a refresh listener.
		setPullLoadEnabled(true);
		setOnRefreshListener(this);
	}

	@Override
	protected FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
		return new FrameLayout(context);
	}

	/** 头部、底部和内容区之外加进来的子视图（布局里写的内容）放进内容区 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Before refreshableView exists, and for the header, footer and refreshable view
		// themselves, the base addView is used; any other child goes into the content FrameLayout,
		// and its index is dropped.
		if (refreshableView != null && child != headerLayout && child != refreshableView
				&& child != footerLayout) {
			refreshableView.addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	private View getContentView() {
		return refreshableView.getChildAt(0);
	}

	@Override
	protected boolean isReadyForPullDown() {
		View content = getContentView();
		// canScrollVertically(-1) is false once the content is at its top, so a pull down is
		// allowed then, or when there is no content.
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	protected boolean isReadyForPullUp() {
		View content = getContentView();
		return content == null || !content.canScrollVertically(1);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener listener) {
		pullRefreshListener = listener;
	}

	public void setOnPullLoadListener(OnPullLoadListener listener) {
		pullLoadListener = listener;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
		if (pullRefreshListener != null) {
			pullRefreshListener.onPullRefresh(this);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FrameLayout> refreshView) {
		if (pullLoadListener != null) {
			pullLoadListener.onPullLoad(this);
		}
	}
}
