/*
 * Loads comments for the detail screen off the UI thread, then reports the result to the
 * pull-to-refresh list and the handler. doInBackground reads detail.firstLoad to choose between
 * fetching the latest comments, which onPostExecute puts in place of detail.weiboComments, and
 * fetching more, which onPostExecute appends; both happen on the main thread. It stores the
 * returned PostCommentList as detail.userInfo and records in detail.loading whether comments came
 * back. onPostExecute then ends both refresh indicators, passes detail.loading on as the has-more
 * flag, and sends message 2 after a full load or 3 after an append; a full load that found no more
 * data has already sent 3 and gets no message here.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Comment;
import com.drabetro.model.PostCommentList;
import com.drabetro.util.CommonUtils;

import java.util.List;

class WeiboDetailLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroWeiboDetail detail;
    private List<Comment> more;
    private List<Comment> first;
    private boolean firstNoMore;

    WeiboDetailLoadTask(DrabeTroWeiboDetail aDetail) {
        detail = aDetail;
    }

    @Override
    protected void onPostExecute(String[] result) {
        // The next page joins the list here on the main thread, where the adapter hears of it.
        if (first != null) {
            detail.weiboComments.clear();
            detail.weiboComments.addAll(first);
            detail.commentAdapter.notifyDataSetChanged();
        }
        if (more != null) {
            detail.weiboComments.addAll(more);
            detail.commentAdapter.notifyDataSetChanged();
        }
        detail.pullListView.onPullDownRefreshComplete();
        detail.pullListView.onPullUpRefreshComplete();
        // detail.loading was set in doInBackground and is true only when the last fetch returned
        // at least one comment, so an empty page marks the list as having no more data.
        detail.pullListView.setHasMoreData(detail.loading);
        detail.refreshUpdateTime();
        if (detail.firstLoad) {
            if (!firstNoMore) {
                CommonUtils.sendMessage(detail.handler, 2);
            }
        } else {
            CommonUtils.sendMessage(detail.handler, 3);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String[] doInBackground(Void... arg0) {
        // firstLoad false means a pull-up: the adapter gets the current detail.userInfo so it can
        // ask for the comments that follow it.
        if (!detail.firstLoad) {
            try {
                List<BaseModel> userInfoContentList = detail.commentAdapter.loadNextPage(detail.userInfo);
                if (!CommonUtils.isEmptyValue(userInfoContentList) && userInfoContentList.size() > 0) {
                    // Only the first list element is read; it carries both the comments and the
                    // state that is kept in detail.userInfo for the next request.
                    PostCommentList userInfoContent = (PostCommentList)userInfoContentList.get(0);
                    if (!CommonUtils.isEmptyValue(userInfoContent)
                        && !CommonUtils.isEmptyValue(userInfoContent.getComments()) && userInfoContent.getComments().size() > 0) {
                        detail.userInfo = userInfoContent;
                        if (userInfoContent.getComments().size() > 0) {
                            more = userInfoContent.getComments();
                            detail.loading = true;
                        } else {
                            detail.loading = false;
                        }
                    } else {
                        detail.loading = false;
                    }
                } else {
                    detail.loading = false;
                }
            } catch (NoMoreDataException e1) {
                e1.printStackTrace();
                detail.loading = false;
            }
        } else {
            try {
                // On pull-down the latest page replaces the whole list, but the old comments are
                // cleared only after a non-empty page arrives, so an empty or missing page leaves
                // the current list on screen.
                List<BaseModel> userInfoContentList = detail.commentAdapter.loadFirstPage(detail.userInfo);
                if (!CommonUtils.isEmptyValue(userInfoContentList) && userInfoContentList.size() > 0) {
                    PostCommentList userInfoContent = (PostCommentList)userInfoContentList.get(0);
                    if (!CommonUtils.isEmptyValue(userInfoContent)
                        && !CommonUtils.isEmptyValue(userInfoContent.getComments()) && userInfoContent.getComments().size() > 0) {
                        detail.userInfo = userInfoContent;
                        first = userInfoContent.getComments();
                        detail.loading = true;
                    } else {
                        detail.loading = false;
                    }
                } else {
                    detail.loading = false;
                }
            } catch (NoMoreDataException e1) {
                // Message 3 is sent here from the worker thread, so onPostExecute sends no
                // message of its own afterwards.
                detail.loading = false;
                firstNoMore = true;
                CommonUtils.sendMessage(detail.handler, 3);
            }
        }
        // No result is passed on; onPostExecute reads everything from the shared detail fields
        // instead.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
