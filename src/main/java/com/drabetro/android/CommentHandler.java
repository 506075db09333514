/*
 * Runs on the main thread and makes every UI change for the comment screen, chosen by the code
 * that worker threads and listeners send it. Background jobs never touch views: they send a code,
 * and this switch updates the list adapter, the refresh indicators, the input panels and the
 * toast. Codes 17 and 18 go the other way: they start CommentPostRunnable or CommentDeleteRunnable
 * on a new thread for the comment held by the more-menu. Those runnables answer with codes 7, 8
 * and 11, or 9, 10 and 12. Codes with no case do nothing.
 */
package com.drabetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.TopicComment;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class CommentHandler extends Handler {

    final DrabeTroComment comment;

    CommentHandler(DrabeTroComment comment) {
        this.comment = comment;
    }

    @Override
    public void handleMessage(Message msg) {
        // These are read for every message, though only codes 17 and 18 pass them on. The vote is
        // whichever comment CommentItemSelectListener last stored in the menu.
        TopicComment cmt = comment.moreMenu.getVote();
        UserInfo user = CommonUtils.getUserInfo(comment.activity);
        switch (msg.what) {
            // Sent after a list load; it redraws the rows and lets the screen toggle its empty
            // view.
            case 0:
                comment.commentAdapter.notifyDataSetChanged();
                comment.showEmptyState();
                break;
            case 1:
                comment.showEmptyState();
                break;
            // A network failure during a refresh: both pull indicators are closed so the list can
            // be pulled again.
            case 2:
                comment.refreshListView.onPullDownRefreshComplete();
                comment.refreshListView.onPullUpRefreshComplete();
                comment.updateRefreshTime();
                comment.toast.setText(R.string.fail_network_problem);
                comment.toast.show();
                break;
            case 3:
                comment.toast.setText(R.string.fail_system_problem);
                comment.toast.show();
                break;
            case 4:
                comment.toast.setText(R.string.fail_system_problem);
                comment.toast.show();
                break;
            // A post succeeded in CommentSubmitRunnable. This hides the keyboard, clears the input
            // and switches back to the default panel. The reloaded first page was posted before
            // this code was sent, so the adapter redraws with the new rows.
            case 5:
                comment.loadingProgress.setVisibility(View.GONE);
                InputMethodManager immc = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
                immc.hideSoftInputFromWindow(comment.inputEdit.getWindowToken(), 0);
                comment.inputEdit.setText("");
                comment.defaultPanel.setVisibility(View.VISIBLE);
                comment.inputPanel.setVisibility(View.GONE);
                comment.commentAdapter.notifyDataSetChanged();
                comment.showEmptyState();
                comment.toast.setText(R.string.success_action);
                comment.toast.show();
                break;
            case 6:
                comment.loadingProgress.setVisibility(View.GONE);
                // When DrabeTro.getToken returns a non-empty string, it is shown instead of the
                // default failure text and then reset to empty, so it appears only once. Codes 8
                // and 9 follow the same rule.
                String messagec = DrabeTro.getToken();
                if (CommonUtils.isEmptyString(messagec)) {
                    comment.toast.setText(R.string.fail_action);
                } else {
                    comment.toast.setText(messagec);
                    DrabeTro.setToken("");
                }
                comment.toast.show();
                comment.loadingProgress.setVisibility(View.GONE);
                break;
            case 7:
                comment.toast.setText(R.string.support_success);
                comment.toast.show();
                // After a successful support vote, the first page is reloaded off the main thread
                // so the new count shows. That runnable reports back with code 0 or 2.
                Thread th = new Thread(new CommentRefreshRunnable(this));
                th.start();
                break;
            case 8:
                String mesg = DrabeTro.getToken();
                if (CommonUtils.isEmptyString(mesg)) {
                    comment.toast.setText(R.string.support_fail);
                } else {
                    comment.toast.setText(mesg);
                    DrabeTro.setToken("");
                }
                comment.toast.show();
                comment.commentAdapter.notifyDataSetChanged();
                comment.showEmptyState();
                break;
            case 9:
                String mesge = DrabeTro.getToken();
                if (CommonUtils.isEmptyString(mesge)) {
                    comment.toast.setText(R.string.not_voted);
                } else {
                    comment.toast.setText(mesge);
                    DrabeTro.setToken("");
                }
                comment.toast.show();
                break;
            case 10:
                comment.toast.setText(R.string.oppose_success);
                comment.toast.show();
                comment.commentAdapter.notifyDataSetChanged();
                comment.showEmptyState();
                break;
            case 11:
                comment.toast.setText(R.string.comment_repeat_vote);
                comment.toast.show();
                comment.commentAdapter.notifyDataSetChanged();
                comment.showEmptyState();
                break;
            case 12:
                comment.toast.setText(R.string.oppose_repeat_vote);
                comment.toast.show();
                break;
            case 13:
                // Stops the list's loading state and hides the reply button before showing the
                // alert.
                comment.listController.setLoading(false);
                comment.replyButton.setVisibility(View.GONE);
                CommonUtils.showAlertDialog(comment.activity,
                        comment.getString(R.string.message_failed_title),
                        comment.activity.getString(R.string.caching_fail));
                break;
            case 14:
                comment.toast.setText(R.string.fail_network_problem);
                comment.toast.show();
                break;
            // The shown text asks the user to write some content before posting.
            case 15:
                comment.toast.setText("请填写内容之后发表");
                comment.toast.show();
                break;
            case 16:
                InputMethodManager imm = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(comment.inputEdit.getWindowToken(), 0);
                break;
            case 17:
                InputMethodManager im = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(comment.inputEdit.getWindowToken(), 0);
                // Supports the chosen comment; the network call runs on its own thread, never on
                // this one.
                Thread z = new Thread(new CommentPostRunnable(this, cmt, user));
                z.start();
                break;
            case 18:
                InputMethodManager im2 = (InputMethodManager) comment.getSystemService(Context.INPUT_METHOD_SERVICE);
                im2.hideSoftInputFromWindow(comment.inputEdit.getWindowToken(), 0);
                // Reports the chosen comment in the same way; the result comes back as code 9, 10
                // or 12.
                Thread y = new Thread(new CommentDeleteRunnable(this, cmt, user));
                y.start();
                break;
            case 19:
                // The shown text says there is no more data.
                comment.toast.setText("没有更多数据");
                comment.toast.show();
                break;
            // Sent by CommentRefreshListener when a pull happens with no network. It closes both
            // indicators and calls onDataLoaded, as a finished load would.
            case 22:
                CommonUtils.showLongToast(comment.activity,
                        comment.activity.getString(R.string.fail_network_problem));
                comment.refreshListView.onPullDownRefreshComplete();
                comment.refreshListView.onPullUpRefreshComplete();
                comment.updateRefreshTime();
                comment.onDataLoaded();
                break;
            case 23:
                comment.commentAdapter.notifyDataSetChanged();
                comment.onDataLoaded();
                break;
        }
    }

}
