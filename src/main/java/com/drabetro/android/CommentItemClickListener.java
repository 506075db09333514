/*
 * Handles a tap on one of the comment menu's entries, by position. Position 0 supports the
 * selected comment through code 17, position 1 opens the reply input, and position 2 reports the
 * comment through code 18. The menu is dismissed for every position.
 */
package com.drabetro.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.drabetro.util.CommonUtils;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final DrabeTroComment comment;

    CommentItemClickListener(DrabeTroComment topicComment) {
        comment = topicComment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long arg3) {
        switch (pos) {
            case 0:
                CommonUtils.sendMessage(comment.messageHandler, 17);
                break;
            case 1:
                comment.defaultPanel.setVisibility(View.GONE);
                comment.inputPanel.setVisibility(View.VISIBLE);
                comment.getEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
                        InputMethodManager.SHOW_IMPLICIT);
                // CommentSubmitRunnable passes pageNumber and replyMode to postComment, so a reply
                // carries the chosen comment's id. That runnable resets pageNumber to 0 after a
                // successful post.
                comment.pageNumber = comment.moreMenu.getVote().getCommentId();
                comment.replyMode = comment.moreMenu.getVote().getAnonymous();
                break;
            case 2:
                CommonUtils.sendMessage(comment.messageHandler, 18);
                break;
        }
        comment.moreMenu.dismiss();

    }
}
