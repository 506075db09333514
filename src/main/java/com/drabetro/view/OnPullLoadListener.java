/*
 * Callback the pull-to-refresh view invokes when more data should be loaded, passing itself.
 */
package com.drabetro.view;

public interface OnPullLoadListener {
    /**
     * 读取更多时回调此方法
     */
    public void onPullLoad(PullToRefreshView view);
}
