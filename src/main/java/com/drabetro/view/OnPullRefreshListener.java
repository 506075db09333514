/*
 * Callback the pull-to-refresh view invokes when it refreshes, passing itself.
 */
package com.drabetro.view;

public interface OnPullRefreshListener {
    /**
     * 刷新时回调此方法
     */
    public void onPullRefresh(PullToRefreshView view);
}
