/*
 * Main-thread handler for news search results. Code 2 replaces results with an empty list and a
 * new ItemListAdapter built with the current keyword, hides the keyboard, attaches the adapter and
 * shows a notice. Code 1 hides the keyboard and reattaches the current adapter. Code 0 refreshes
 * the adapter if there is one. Code 4, posted by SearchNewsRefreshListener when offline, shows a
 * notice.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.adapter.ItemListAdapter;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

class SearchNewsHandler extends Handler{
    final DrabeTroSearchNews searchActivity;

    SearchNewsHandler(DrabeTroSearchNews news){
        searchActivity = news;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Both results and adapter are replaced here, so item clicks afterwards read from
                // this new empty list.
                searchActivity.results = new ArrayList<>();
                searchActivity.adapter = new ItemListAdapter(searchActivity.activity,
                        searchActivity.activity, searchActivity.results,
                        0, "", searchActivity.keyword);

                CommonUtils.hideKeyboard(searchActivity.activity);

                searchActivity.listView.setAdapter(searchActivity.adapter);
                searchActivity.adapter.notifyDataSetChanged();

                CommonUtils.showLongToast(searchActivity.activity,
                        searchActivity.activity.getString(R.string.data_is_null));
                break;
            case 1:
                CommonUtils.hideKeyboard(searchActivity.activity);

                searchActivity.listView.setAdapter(searchActivity.adapter);
                searchActivity.adapter.notifyDataSetChanged();
                break;
            case 0:
                // A missing adapter is skipped, so code 0 does nothing until an adapter exists.
                if (!CommonUtils.isEmptyValue(searchActivity.adapter)) {
                    searchActivity.adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                CommonUtils.showLongToast(searchActivity.activity,
                        searchActivity.activity.getString(R.string.net_isnot_response));
                break;
            default:
                break;
        }
    }
}
