/*
 * Loads one page of photo news off the UI thread and applies it to the owning
 * PullToRefreshSampleActivity's list. doInBackground passes the page string through
 * fetchInBackground to loadData, which asks the engine for that page. onPostExecute then hands the
 * result to showResult on the UI thread. The type given to the constructor picks the outcome: 1
 * replaces the list for a pull-down refresh, 2 appends items for load-more. Each instance runs
 * once, so the activity builds a new task for every request.
 */
package com.drabetro.picture.pull;

import android.app.Activity;
import android.os.AsyncTask;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.DrabeTroException;
import com.drabetro.exception.DataParseException;
import com.drabetro.exception.NetworkException;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class PullTask extends AsyncTask<String, Object, List<PhotoNews>> {
    private Activity context;
    /**
     * showResult uses this for its listView, adapter and currentPage, and loadData uses it for the
     * cached list.
     */
    final PullToRefreshSampleActivity activity;
    private int type = 1;

    public PullTask(PullToRefreshSampleActivity activity, Activity context, int type) {
        this.activity = activity;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(List<PhotoNews> pictures) {
        showResult(pictures);
    }

    /**
     * Returns an empty list instead of throwing when a network, engine or parse error is caught,
     * so showResult then leaves the current items alone.
     */
    public List<PhotoNews> loadData(String str) {
        List<PhotoNews> list = new ArrayList<PhotoNews>();
        try {
            // declares the checked exceptions for the handlers below
            if (false) {
                throw (DrabeTroException) null;
            }
            if (false) {
                throw (DataParseException) null;
            }
            List<PhotoNews> loadCachedList = this.activity.loadCachedList();
            int intValue = Integer.valueOf(str);
            List<PhotoNews> newList = DrabeTro.getEngine().getPictureList(this.context, intValue, "");
            // For page 1 with a non-empty cache, fetched items are kept only when the first
            // fetched item's content id differs from the first cached one. For example, if both
            // start with id 42, the result is empty and a refresh changes nothing but the refresh
            // time.
            if (intValue == 1) {
                if (loadCachedList.size() > 0) {
                    if (!CommonUtils.isEmptyValue(newList) && newList.size() > 0) {
                        PhotoNews newest = newList.get(0);
                        PhotoNews cachedNewest = loadCachedList.get(0);
                        if (newest.getContentId() != cachedNewest.getContentId()) {
                            list.addAll(newList);
                        }
                    }
                } else {
                    list.addAll(newList);
                }
            } else {
                list.addAll(newList);
            }
        } catch (NetworkException e) {
            e.printStackTrace();
        } catch (DrabeTroException e) {
            e.printStackTrace();
        } catch (DataParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    protected List<PhotoNews> fetchInBackground(String... strArr) {
        try {
            // declares the checked exception for the handler below
            if (false) {
                throw (IOException) null;
            }
            return loadData(strArr[0]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showResult(List<PhotoNews> list) {
        // Each branch stops its refresh or load-more indicator even when nothing arrived, so the
        // list never stays stuck in a loading state.
        if (type == 1) {// 下拉刷新
            activity.listView.setRefreshTime(TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis()));
            if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
                // Resets paging so the next load-more asks for page 2.
                activity.currentPage = 1;
                activity.adapter.clearItems();
                activity.adapter.appendItems(list);
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.stopRefresh();
        } else if (type == 2) {// 上拉加载更多
            if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
                activity.adapter.appendItems(list);
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.stopLoadMore();
        }
    }

    @Override
    protected List<PhotoNews> doInBackground(String... params) {
        return fetchInBackground(params);
    }
}
