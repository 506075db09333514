/*
 * Loads comments for a topic in the background for the pull-to-refresh list. The canRefresh flag
 * decides the branch: true fetches the first page to replace the list, false fetches the next page
 * to append. The background step only keeps the result in a field. onPostExecute, on the main
 * thread, copies it into comments, closes both refresh indicators and sets whether more data is
 * available.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class CommentLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroComment comment;
    private List<BaseModel> firstPage;
    private List<BaseModel> nextPage;


    CommentLoadTask(DrabeTroComment drabeTroComment) {
        comment = drabeTroComment;
    }

    protected String[] loadInBackground(Void... param) {
        // canRefresh is read here, so CommentRefreshListener must set it before execute.
        if (!comment.canRefresh) {// 加载更多数据
            try {
                List<BaseModel> temp = comment.commentAdapter.loadNextPage(null);
                if (!CommonUtils.isEmptyValue(temp) && temp.size() > 0) {
                    nextPage = temp;
                    StatusInfo si = DbFacade.getRefreshInfoWithType(comment.activity,
                            -6,
                            comment.topicId+"","app:comment");
                    // canLoadMore comes from the stored refresh info for this topic, not from the
                    // size of the page. An empty page always turns it off.
                    comment.canLoadMore = si.isSelected();
                } else {
                    comment.canLoadMore = false;
                }
            } catch (NoMoreDataException e) {
                comment.canLoadMore = false;
                e.printStackTrace();
            }
        } else {// 更新最新数据
            try {
                List<BaseModel> tempa = comment.commentAdapter.loadFirstPage(null);
                if (!CommonUtils.isEmptyValue(tempa) && tempa.size() > 0) {
                    firstPage = tempa;
                    StatusInfo si = DbFacade.getRefreshInfoWithType(comment.activity,
                            -6,
                            comment.topicId+"","app:comment");
                    // After a fresh first page, the adapter is set to page 2 so the next pull-up
                    // continues from there.
                    comment.commentAdapter.setPage(2);
                    comment.canLoadMore = si.isSelected();
                } else {
                    comment.canLoadMore = false;
                }
            } catch (NoMoreDataException e) {
                // Only code 0 is sent here. firstPage stays null, so the list keeps its old rows.
                CommonUtils.sendMessage(comment.messageHandler, 0);
            }
        }
		return null;
    }

    protected void onPostResult(String[] feedback) {
        if (firstPage != null) {
            comment.comments.clear();
            comment.comments.addAll(0, firstPage);
            firstPage = null;
        }
        if (nextPage != null) {
            comment.comments.addAll(nextPage);
            nextPage = null;
        }
        CommonUtils.sendMessage(comment.messageHandler, 0);
        comment.refreshListView.onPullDownRefreshComplete();
        comment.refreshListView.onPullUpRefreshComplete();
        comment.refreshListView.setHasMoreData(comment.canLoadMore);
        comment.updateRefreshTime();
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
