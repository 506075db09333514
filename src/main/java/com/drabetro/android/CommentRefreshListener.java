/*
 * Starts a CommentLoadTask for each pull on the comment list. It first sets canRefresh so the task
 * knows what to do: replace the list on a pull down, or append the next page on a pull up. With no
 * network, no task runs, and code 22 closes the indicators and shows an error toast.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class CommentRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroComment comment;

    CommentRefreshListener(DrabeTroComment drabeTroComment) {
        comment = drabeTroComment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (CommonUtils.isNetworkAvailable(comment.activity)) {
            comment.canRefresh = true;
            new CommentLoadTask(comment).execute();
        } else {
            CommonUtils.sendMessage(comment.messageHandler, 22);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (CommonUtils.isNetworkAvailable(comment.activity)) {
            comment.canRefresh = false;
            new CommentLoadTask(comment).execute();
        } else {
            CommonUtils.sendMessage(comment.messageHandler, 22);
        }
    }

}
