package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class CommentRefreshRunnable implements Runnable {
    final CommentHandler handler;

    CommentRefreshRunnable(CommentHandler commentHandler) {
        handler = commentHandler;
    }

    public void run() {
        try {
            if (CommonUtils.isNetworkAvailable(handler.comment.activity)) {
                handler.comment.comments.clear();
                handler.comment.comments.addAll(handler.comment.commentAdapter.loadFirstPage(null));
                CommonUtils.sendMessage(handler.comment.messageHandler, 0);
            } else {
                CommonUtils.sendMessage(handler.comment.messageHandler, 2);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
        }
    }
}
