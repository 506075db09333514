/*
 * Reports the selected comment to the server on a worker thread and turns the result into a code
 * for the comment screen's handler. Code 9 means no result or a NoMoreDataException, 10 means the
 * returned stats say supported, and 12 covers every other result. The handler shows a toast for
 * each code.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.CommentStats;
import com.drabetro.model.TopicComment;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class CommentDeleteRunnable implements Runnable {
    final CommentHandler handler;
    private final TopicComment user;
    private final UserInfo account;


    CommentDeleteRunnable(CommentHandler commentHandler, TopicComment topicComment, UserInfo userInfo) {
        handler = commentHandler;
        user = topicComment;
        account = userInfo;
    }

    public void run() {
        try {
            // This is a blocking network call, so it must run off the main thread; CommentHandler
            // starts this runnable on a new Thread when it gets code 18.
            CommentStats dislikeStatus = DrabeTro.getEngine().reportComment(handler.comment.activity,
                    user.getCommentId(),
                    account.getUserAuth());
            if (CommonUtils.isEmptyValue(dislikeStatus)) {
                CommonUtils.sendMessage(handler.comment.messageHandler, 9);
                return;
            }
            if (dislikeStatus.isSupported()) {
                CommonUtils.sendMessage(handler.comment.messageHandler, 10);
            } else {
                CommonUtils.sendMessage(handler.comment.messageHandler, 12);
            }
        } catch (NoMoreDataException e) {
            CommonUtils.sendMessage(handler.comment.messageHandler, 9);
        }
    }
}
