/*
 * Sends a support vote for the selected comment on a worker thread and reports to the comment
 * screen's handler. Code 7 means the returned stats say supported, 11 means they don't, and 8
 * means no result or a NoMoreDataException. Code 7 also makes the handler reload the first page of
 * comments.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.CommentStats;
import com.drabetro.model.TopicComment;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class CommentPostRunnable implements Runnable {

    final CommentHandler handler;
    private final TopicComment user;
    private final UserInfo account;


    CommentPostRunnable(CommentHandler commentHandler, TopicComment topicComment, UserInfo userInfo) {
        handler = commentHandler;
        user = topicComment;
        account = userInfo;
    }

    public void run() {
        try {
            // This is a blocking network call; CommentHandler starts this runnable on a new Thread
            // when it gets code 17.
            CommentStats likeStatus = DrabeTro.getEngine().supportComment(handler.comment.activity,
                    user.getCommentId(),
                    account.getUserAuth());
            if (CommonUtils.isEmptyValue(likeStatus)) {
                CommonUtils.sendMessage(handler.comment.messageHandler, 8);
                return;
            }
            if (likeStatus.isSupported()) {
                CommonUtils.sendMessage(handler.comment.messageHandler, 7);
            } else {
                CommonUtils.sendMessage(handler.comment.messageHandler, 11);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(handler.comment.messageHandler, 8);
        }
    }
}
