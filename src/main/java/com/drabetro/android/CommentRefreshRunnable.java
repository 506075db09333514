/*
 * Reloads the first comment page on a worker thread after a successful support vote. If there is
 * no network, it sends code 2 instead.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

class CommentRefreshRunnable implements Runnable {
    final CommentHandler handler;

    CommentRefreshRunnable(CommentHandler commentHandler) {
        handler = commentHandler;
    }

    public void run() {
        try {
            if (CommonUtils.isNetworkAvailable(handler.comment.activity)) {
                final List<BaseModel> firstPage = handler.comment.commentAdapter.loadFirstPage(null);
                // The list swap is posted to the handler's thread rather than done here, because
                // comments backs the adapter. It is queued before code 0 is sent.
                handler.post(new Runnable() {
                    public void run() {
                        handler.comment.comments.clear();
                        handler.comment.comments.addAll(firstPage);
                    }
                });
                CommonUtils.sendMessage(handler.comment.messageHandler, 0);
            } else {
                CommonUtils.sendMessage(handler.comment.messageHandler, 2);
            }
        } catch (NoMoreDataException e) {
            // A NoMoreDataException sends no code, so the list is left as it was.
            e.printStackTrace();
        }
    }
}
