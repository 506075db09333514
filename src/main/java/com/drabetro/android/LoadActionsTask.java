/*
 * Loads events for the list on a background thread and merges them into actions.items on the UI
 * thread. On pull-up (autoRefresh false) doInBackground fetches the next page into loadedPage; on
 * pull-down it fetches the first page into latestPage. Either way it updates actions.initialized,
 * which showResults passes to the list as its has-more-data flag. showResults then replaces the
 * list with latestPage or appends loadedPage, refreshes the adapter, ends both refresh indicators
 * and posts code 3.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.EventItem;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class LoadActionsTask extends AsyncTask<Void, Void, String[]> {

    final DrabeTroActions actions;
    private List loadedPage;
    private List latestPage;

    LoadActionsTask(DrabeTroActions actions) {
        this.actions = actions;
    }

    protected void showResults(String[] result) {
        // A new first page replaces everything and a next page is appended; only one of the two is
        // set in a run.
        if (this.latestPage != null) {
            this.actions.items.clear();
            this.actions.items.addAll(0, this.latestPage);
        }
        if (this.loadedPage != null) {
            this.actions.items.addAll(this.loadedPage);
        }
        this.actions.adapter.notifyDataSetChanged();
        this.actions.pullListView.onPullDownRefreshComplete();
        this.actions.pullListView.onPullUpRefreshComplete();
        this.actions.pullListView.setHasMoreData(this.actions.initialized);
        this.actions.updateRefreshTime();
        CommonUtils.sendMessage(this.actions.handler, 3);
        super.onPostExecute(result);
    }

    protected String[] loadInBackground(Void ... params) {
        List loaded;
        StatusInfo status;
        if(!this.actions.autoRefresh) {
            try {
                loaded = this.actions.adapter.loadNextPage(null);
                if(!CommonUtils.isEmptyValue(loaded) && loaded.size() > 0) {
                    this.loadedPage = loaded;
                    status = DbFacade.getRefreshInfo(this.actions.activity, -1, "app:activity");
                    // After a next page, the has-more flag comes from the selected state of the
                    // stored refresh info; an empty page or NoMoreDataException turns it off.
                    this.actions.initialized = status.isSelected();
                } else {
                    this.actions.initialized = false;
                }
            } catch (NoMoreDataException e) {
                this.actions.initialized = false;
                e.printStackTrace();
            }
        } else {
            try {
                List cached = this.actions.loadCachedItems();
                List latest = this.actions.adapter.loadFirstPage(null);
                StatusInfo refreshInfo = DbFacade.getRefreshInfo(this.actions.activity, -1, "app:activity");
                // An empty first page leaves the list unchanged and only posts code 3.
                if (!CommonUtils.isEmptyValue(latest) && latest.size() > 0) {
                    // Replace the list only when the newest item differs from the cached one
                    if (cached.size() > 0) {
                        EventItem newest = (EventItem) latest.get(0);
                        EventItem cachedNewest = (EventItem) cached.get(0);
                        if (newest.getContentId() != cachedNewest.getContentId()) {
                            this.latestPage = latest;
                            this.actions.initialized = refreshInfo.isEnabled();
                            this.actions.adapter.setPage(2);
                        }
                    } else {
                        this.latestPage = latest;
                        this.actions.initialized = refreshInfo.isEnabled();
                        this.actions.adapter.setPage(2);
                    }
                } else {
                    CommonUtils.sendMessage(this.actions.handler, 3);
                }
            } catch (NoMoreDataException e) {
                CommonUtils.sendMessage(this.actions.handler, 3);
            }
        }
        // The result is always null; everything is passed through fields.
        return null;
    }

    @Override
    protected String[] doInBackground(Void ... params) {
        return this.loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        this.showResults(result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
