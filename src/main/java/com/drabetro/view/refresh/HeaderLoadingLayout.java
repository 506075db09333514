/*
 * Pull-down header: the shared hint row, plus a gray last-updated line added under it in the
 * container, which stays hidden until a non-empty label is set.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 下拉刷新的头部：提示文字、进度圈和上次更新时间
 */
public class HeaderLoadingLayout extends LoadingLayout {
	private final TextView lastUpdatedView;

	public HeaderLoadingLayout(Context context) {
		super(context);
		lastUpdatedView = new TextView(context);
		lastUpdatedView.setTextColor(Color.GRAY);
		lastUpdatedView.setVisibility(GONE);
		container.addView(lastUpdatedView);
		setState(STATE_RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		// A null label becomes an empty string here, since string concatenation would otherwise
		// print null after the prefix.
		lastUpdatedView.setText("最后更新：" + (label == null ? "" : label));
	}

	public TextView getLastUpdatedView() {
		return lastUpdatedView;
	}

	@Override
	protected CharSequence getHint(int state) {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			return "松开后刷新";
		case STATE_REFRESHING:
			return "正在刷新...";
		// Reset, pull and no-more-data states all fall through to the pull hint.
		default:
			return "下拉可以刷新";
		}
	}
}
