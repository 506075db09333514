/*
 * Base view for the header and footer hints: a vertical container holding a centred row of a small
 * progress circle and a hint text, which subclasses may extend with views of their own. setState
 * stores the state, shows the circle only while refreshing and asks the subclass for the hint
 * text, so the text stays empty until a subclass first calls setState.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 刷新列表头部与底部的加载提示：一个提示文字和一个进度圈，按状态切换
 */
public abstract class LoadingLayout extends FrameLayout {
	public static final int STATE_RESET = 0;
	public static final int STATE_PULL_TO_REFRESH = 1;
	public static final int STATE_RELEASE_TO_REFRESH = 2;
	public static final int STATE_REFRESHING = 3;
	public static final int STATE_NO_MORE_DATA = 4;

	protected final LinearLayout container;
	protected final TextView mHintView;
	protected final ProgressBar progressBar;
	/**
	 * Starts at reset; only setState changes it.
	 */
	private int state = STATE_RESET;

	public LoadingLayout(Context context) {
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		// 10 dp converted to pixels and truncated; at density 2.0 this is 20 px.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		container.setPadding(pad, pad, pad, pad);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(GONE);
		mHintView = new TextView(context);
		mHintView.setTextColor(Color.GRAY);
		mHintView.setPadding(pad, 0, 0, 0);
		row.addView(progressBar);
		row.addView(mHintView);
		container.addView(row);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	public TextView getmHintView() {
		return mHintView;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		mHintView.setText(getHint(state));
	}

	/** 各状态下显示的提示文字 */
	protected abstract CharSequence getHint(int state);

	/** 可拉动的高度 */
	public int getContentSize() {
		int height = container.getHeight();
		// Before the first layout pass the height is 0, so the container is measured with no size
		// limit to get its natural height.
		if (height <= 0) {
			container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = container.getMeasuredHeight();
		}
		return height;
	}
}
