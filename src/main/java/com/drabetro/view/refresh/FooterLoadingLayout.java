/*
 * Footer hint for pulling up or scrolling to the list's end; maps each state to its text,
 * including a text of its own for the no-more-data state.
 */
package com.drabetro.view.refresh;

import android.content.Context;

/**
 * 列表底部的加载提示：上拉或滚动到底时加载更多，没有更多数据时给出提示
 */
public class FooterLoadingLayout extends LoadingLayout {

	public FooterLoadingLayout(Context context) {
		super(context);
		setState(STATE_RESET);
	}

	@Override
	protected CharSequence getHint(int state) {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			return "松开后加载";
		case STATE_REFRESHING:
			return "正在加载...";
		case STATE_NO_MORE_DATA:
			return "已经到底了";
		default:
			return "查看更多";
		}
	}
}
