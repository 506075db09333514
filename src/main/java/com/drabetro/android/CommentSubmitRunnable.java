package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class CommentSubmitRunnable implements Runnable {

    final DrabeTroComment comment;
    private final String content;

    CommentSubmitRunnable(DrabeTroComment topicComment, String commentContent) {
        this.comment = topicComment;
        this.content = commentContent;
    }

    public void run() {
        try {
            boolean success = DrabeTro.getEngine()
                    .postComment(comment.activity,comment.topicId,
                            CommonUtils.getUserInfo(comment.activity).getUserAuth(),comment.pageNumber,content,comment.replyMode);
            if (success) {
                comment.pageNumber = 0;
                comment.comments.clear();
                comment.comments.addAll(comment.commentAdapter.loadFirstPage(null));
                CommonUtils.sendMessage(comment.messageHandler, 5);
            } else {
                CommonUtils.sendMessage(comment.messageHandler, 6);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
        }
    }
}
