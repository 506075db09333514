/*
 * Starts a FavNewsLoadTask for each pull, setting isLoading first. A pull-down sets it to true,
 * which makes the task skip loading and just finish the refresh. A pull-up sets it to false, which
 * loads the next page.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class FavNewsRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroFavNews news;

    FavNewsRefreshListener(DrabeTroFavNews drabeTroFavNews) {
        news = drabeTroFavNews;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        news.isLoading = true;
        new FavNewsLoadTask(news).execute();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        news.isLoading = false;
        new FavNewsLoadTask(news).execute();
    }

}
