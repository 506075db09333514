/*
 * Runs a news search or loads the next page on a background thread, then reports the outcome to
 * the search activity. The activity's firstLoad flag picks the branch. A first load fetches page 1
 * for the current keyword and installs a fresh result list and ItemListAdapter, while a later load
 * appends the adapter's next page. The task writes hasMore and results on the shared activity, and
 * onPostExecute reads them to pick a handler message and close both refresh indicators.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.adapter.ItemListAdapter;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

class SearchNewsTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroSearchNews searchNewsActivity;
    /**
     * Assigned only on a first load; it stays null for next-page loads.
     */
    private List<BaseModel> results;
    /**
     * Page fetched by a next-page load, appended to the shown list on the UI thread.
     */
    private List<BaseModel> nextResults;

    SearchNewsTask(DrabeTroSearchNews searchNews) {
        searchNewsActivity = searchNews;
    }

    protected void publishResult(String[] result) {
        if (searchNewsActivity.firstLoad) {
            // On a first load, message 1 means at least one result was found and message 2 means
            // none, including when the fetch threw and left this field null.
            if (!CommonUtils.isEmptyValue(results) && results.size() > 0) {
                CommonUtils.sendMessage(searchNewsActivity.handler, 1);
            } else {
                CommonUtils.sendMessage(searchNewsActivity.handler, 2);
            }
        } else {
            // Next-page loads always report message 0, whether or not new items arrived.
            if (nextResults != null) {
                searchNewsActivity.results.addAll(nextResults);
                searchNewsActivity.adapter.notifyDataSetChanged();
            }
            CommonUtils.sendMessage(searchNewsActivity.handler, 0);
        }
        searchNewsActivity.refreshListView.onPullDownRefreshComplete();
        searchNewsActivity.refreshListView.onPullUpRefreshComplete();
        // hasMore, set in doInBackground, decides whether the list still offers pull-up loading.
        searchNewsActivity.refreshListView.setHasMoreData(searchNewsActivity.hasMore);
        searchNewsActivity.updateRefreshTime();
        super.onPostExecute(result);
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        if (!searchNewsActivity.firstLoad) {
            try {
                // A null or empty page sets hasMore to false, so later pull-ups stop.
                List<BaseModel> lastResults = searchNewsActivity.adapter.loadNextPage(null);
                if (!CommonUtils.isEmptyValue(lastResults) && lastResults.size() > 0) {
                    nextResults = lastResults;
                    searchNewsActivity.hasMore = true;
                } else {
                    searchNewsActivity.hasMore = false;
                }
            } catch (NoMoreDataException e) {
                e.printStackTrace();
                searchNewsActivity.hasMore = false;
            }
        } else {
            try {
                // Requests page 1 for the keyword, passing 0 and an empty string as the other
                // arguments.
                results = DrabeTro.getEngine().getContentList(searchNewsActivity.activity, 0, 1, searchNewsActivity.keyword, "");
                if (!CommonUtils.isEmptyValue(results) && results.size() != 0) {
                    searchNewsActivity.hasMore = true;
                    searchNewsActivity.results = results;
                    // The adapter is rebuilt around the new result list, so later next-page loads
                    // append to the same list the adapter shows.
                    searchNewsActivity.adapter = new ItemListAdapter(searchNewsActivity.activity, searchNewsActivity.activity, searchNewsActivity.results, 0, "", searchNewsActivity.keyword);
                } else {
                    searchNewsActivity.hasMore = false;
                }
            } catch (NoMoreDataException e) {
                CommonUtils.sendMessage(searchNewsActivity.handler, 2);
            }
        }
        // No value is produced; the outcome travels through the shared activity fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        publishResult(strings);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
