/*
 * Posts the typed comment on a worker thread, as a reply when pageNumber holds a comment id. On
 * success it reloads the first page and sends code 5; when the server rejects the post it sends
 * code 6.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

class CommentSubmitRunnable implements Runnable {

    final DrabeTroComment comment;
    private final String content;

    CommentSubmitRunnable(DrabeTroComment topicComment, String commentContent) {
        this.comment = topicComment;
        this.content = commentContent;
    }

    public void run() {
        boolean success = false;
        try {
            success = DrabeTro.getEngine()
                    .postComment(comment.activity,comment.topicId,
                            CommonUtils.getUserInfo(comment.activity).getUserAuth(),comment.pageNumber,content,comment.replyMode);
            if (success) {
                // Cleared so the next post is not sent as a reply to the same comment.
                comment.pageNumber = 0;
                final List<BaseModel> firstPage = comment.commentAdapter.loadFirstPage(null);
                comment.messageHandler.post(new Runnable() {
                    public void run() {
                        comment.comments.clear();
                        comment.comments.addAll(firstPage);
                    }
                });
                CommonUtils.sendMessage(comment.messageHandler, 5);
            } else {
                CommonUtils.sendMessage(comment.messageHandler, 6);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            // Worked case: if the post succeeds but the reload throws, success is already true, so
            // code 5 is still sent. If postComment itself throws, success stays false and code 6
            // is sent.
            CommonUtils.sendMessage(comment.messageHandler, success ? 5 : 6);
        }
    }
}
