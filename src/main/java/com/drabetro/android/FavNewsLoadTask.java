/*
 * Loads the next page of favourites in the background and appends it to the displayed list. The
 * isLoading flag, set by FavNewsRefreshListener, decides what a run does. When it is false, a page
 * is loaded. When it is true, as after a pull-down, nothing is loaded and the flag is cleared, so
 * the post-execute step only redraws and closes the indicators.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.model.ShareInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class FavNewsLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroFavNews news;
    List<ShareInfo> temp;

    FavNewsLoadTask(DrabeTroFavNews drabeTroFavNews) {
        news = drabeTroFavNews;
    }

    protected String[] loadInBackground(Void... param) {
        if (!news.isLoading) {
            try {
                // the next page starts after the favourites already shown
                temp = news.newsAdapter.loadPage(news.displayedNews.size());
                if (temp.size() > 0) {
                    // A short page ends the list. For example, if pageSize were 20 and 7 rows came
                    // back, hasMore turns false and pull-up is disabled.
                    if (temp.size() < DrabeTroFavNews.pageSize) {
                        news.hasMore = false;
                    } else {
                        news.hasMore = true;
                    }
                } else {
                    news.hasMore = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            news.isLoading = false;
        }
        return null;
    }

    protected void onPostResult(String[] feedback) {
        // the list on screen changes on the main thread only
        if (temp != null) {
            news.displayedNews.addAll(temp);
        }
        news.newsAdapter.notifyDataSetChanged();
        CommonUtils.sendMessage(news.messageHandler, 0);
        news.refreshListView.onPullDownRefreshComplete();
        news.refreshListView.onPullUpRefreshComplete();
        news.refreshListView.setHasMoreData(news.hasMore);
        news.updateRefreshTime();
        super.onPostExecute(feedback);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String[] feedback) {
        onPostResult(feedback);
    }
}
