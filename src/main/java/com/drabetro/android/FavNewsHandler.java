/*
 * Makes UI updates for the favourites list on the main thread. Code 0 redraws the news adapter and
 * code 2 shows a long toast saying there are no favourites; other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;

class FavNewsHandler extends Handler {
    final DrabeTroFavNews news;

    FavNewsHandler(DrabeTroFavNews drabeTroFavNews) {
        news = drabeTroFavNews;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                news.newsAdapter.notifyDataSetChanged();
                break;
            case 2:
                CommonUtils.showLongToast(news.activity,
                        news.activity.getString(R.string.no_favs_news));
                break;

        }
    }

}
