/*
 * Starts a news search when Enter or the search key reaches the search field: it reads the keyword
 * from searchEdit, then either triggers a list refresh or, when offline, posts message 4 to the
 * activity handler.
 */
package com.drabetro.android;

import android.view.KeyEvent;
import android.view.View;

import com.drabetro.util.CommonUtils;

class SearchKeyListener implements View.OnKeyListener {
    final DrabeTroSearchNews searchNews;

    SearchKeyListener(DrabeTroSearchNews searchNewsActivity) {
        searchNews = searchNewsActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean processed = false;
        // Other keys return false, so normal typing still reaches the field.
        if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode) {
            // The view tag flips between null and 1 on each matching event, so the search runs on
            // every other event and a key's down and up events search only once.
            Object tag = v.getTag();
            if (null == tag) {
                v.setTag(1);
                searchNews.searchEdit.clearFocus();
                searchNews.keyword = searchNews.searchEdit.getText().toString();
                if (CommonUtils.isNetworkAvailable(searchNews.activity)) {
                    searchNews.refreshListView.doPullRefreshing(true, 50L);
                } else {
                    CommonUtils.sendMessage(searchNews.handler, 4);
                }
            } else {
                v.setTag(null);
            }
            processed = true;
        }
        return processed;
    }
}
