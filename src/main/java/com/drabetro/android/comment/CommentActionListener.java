/*
 * Receives the result of a Cyan ding request started by CommentHandler case 17. On success it
 * shows the returned count, stores the comment id through DbFacade and asks the handler to reload
 * the list. On failure it shows a short error toast.
 */
package com.drabetro.android.comment;

import com.drabetro.db.DbFacade;
import com.drabetro.model.Pagination;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;

class CommentActionListener implements CyanRequestListener {
	final CommentHandler commentHandler;

	CommentActionListener(CommentHandler commentHandler) {
		this.commentHandler = commentHandler;
	}

	public void handleActionResp(CommentActionResp resp) {
		ToastUtils.showToastText(commentHandler.host.activity, "顶数" + resp.count
				+ "");
		// Uses the id of the comment currently held by actionPopup, cast to int the same way case
		// 17 casts it for its isCommentDealt check.
		DbFacade.saveComment(commentHandler.host.activity, new Pagination(
				(int) commentHandler.host.actionPopup.getCallback().getCommentId(), 1));
		CommonUtils.sendMessage(commentHandler.host.handler, 7);
	}

	@Override
	public void onRequestFailed(CyanException arg0) {
		ToastUtils.showToastText(commentHandler.host.activity, "不能顶了");
	}

	@Override
	public void onRequestSucceeded(Object arg0) {
		handleActionResp((CommentActionResp) arg0);
	}
}
