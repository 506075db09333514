/*
 * Fetches either the first or the next page of profile posts in the background; the screen's
 * isSinaEnabled flag, set by WeiboRefreshListener before each run, decides which. The worker step
 * keeps the fetched list in first or more and updates the shared cursor and isRefreshing. The
 * main-thread step then changes weiboList, ends the pulls and posts message 1 or 8 to
 * WeiboHandler.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.CommentList;
import com.drabetro.model.Post;
import com.drabetro.util.CommonUtils;

import java.util.List;

class WeiboLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroWeibo activity;
    /**
     * Posts of a next page; null when none arrived.
     */
    private List<Post> more;
    /**
     * Posts of a first page; null when none arrived.
     */
    private List<Post> first;

    WeiboLoadTask(DrabeTroWeibo weiboActivity) {
        this.activity = weiboActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(Void... param) {
        if (!this.activity.isSinaEnabled) {
            try {
                // The current userInfo is the cursor for the next page; the first returned
                // element, cast to CommentList, replaces it so the following pull continues from
                // there.
                List<BaseModel> weiboss = this.activity.weiboAdapter.loadNextPage(this.activity.userInfo);
                if (!CommonUtils.isEmptyValue(weiboss) && weiboss.size() > 0) {
                    this.activity.userInfo = (CommentList) weiboss.get(0);
                    // An empty page sets isRefreshing to false, which onPostExecute passes on as
                    // no more data.
                    if (CommonUtils.isEmptyValue(this.activity.userInfo)
                            || CommonUtils.isEmptyValue(this.activity.userInfo.getList())
                            || this.activity.userInfo.getList().size() <= 0) {
                        this.activity.isRefreshing = false;
                    } else {
                        more = this.activity.userInfo.getList();
                        this.activity.isRefreshing = true;
                    }
                }
            } catch (NoMoreDataException e) {
                e.printStackTrace();
                // NoMoreDataException also ends paging; any other exception leaves isRefreshing as
                // it was.
                this.activity.isRefreshing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A first page with no elements posts message 6, which frees the share button, and
                // leaves isRefreshing and first unchanged.
                List<BaseModel> weiboss = this.activity.weiboAdapter.loadFirstPage(this.activity.userInfo);
                if (CommonUtils.isEmptyValue(weiboss) || weiboss.size() <= 0) {
                    CommonUtils.sendMessage(this.activity.handler, 6);
                } else {
                    CommentList userInfo = (CommentList) weiboss.get(0);
                    if (CommonUtils.isEmptyValue(userInfo)
                            || CommonUtils.isEmptyValue(userInfo.getList())
                            || userInfo.getList().size() <= 0) {
                        // An empty first element returns early, so first stays null and the list
                        // is not replaced.
                        return null;
                    }
                    // Either way, the new page becomes both the cursor and the replacement list.
                    if (this.activity.weiboList.size() > 0) {
                        this.activity.userInfo = userInfo;
                        first = this.activity.userInfo.getList();
                    } else {
                        this.activity.userInfo = userInfo;
                        first = this.activity.userInfo.getList();
                    }
                    if (first.size() > 0) {
                        this.activity.isRefreshing = true;
                    } else {
                        this.activity.isRefreshing = false;
                    }
                }
            } catch (NoMoreDataException e2) {
                // Only NoMoreDataException is caught on this path.
                e2.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] resultJsonStr) {
        // The first page replaces the list here on the main thread, where the adapter hears of it.
        if (first != null) {
            this.activity.weiboList.clear();
            this.activity.weiboList.addAll(first);
            this.activity.weiboAdapter.notifyDataSetChanged();
        }
        // The next page joins the list here on the main thread, where the adapter hears of it.
        if (more != null) {
            this.activity.weiboList.addAll(more);
            this.activity.weiboAdapter.notifyDataSetChanged();
        }
        this.activity.pullListView.onPullDownRefreshComplete();
        this.activity.pullListView.onPullUpRefreshComplete();
        // isRefreshing decides whether the list still offers more data after this run.
        this.activity.pullListView.setHasMoreData(this.activity.isRefreshing);
        this.activity.updateRefreshTime();
        // A first page re-runs message 1 so the header and adapter are rebuilt; a next page only
        // needs message 8 to notify the adapter.
        if (this.activity.isSinaEnabled) {
            CommonUtils.sendMessage(this.activity.handler, 1);
        } else {
            CommonUtils.sendMessage(this.activity.handler, 8);
        }
        super.onPostExecute(resultJsonStr);
    }
}
