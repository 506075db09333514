/*
 * Turns numbered messages from the comment screen and its SDK callbacks into UI work on the thread
 * that created the handler, which is the activity's main thread because the handler is built in a
 * field initializer. Every case reads or writes fields of the shared DrabeTroCyComment host. The
 * list codes (0, 7, 23, 24) redraw or reload comments, the error codes pop the shared toast, 17
 * sends a like and 18 submits the typed comment. Other listeners reach codes 7 and 18 after a
 * topic load, login, like or submission.
 */
package com.drabetro.android.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.adapter.MessageListAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.d.comment.Comment;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk.CommentActionType;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;

class CommentHandler extends Handler {
	final DrabeTroCyComment host;

	CommentHandler(DrabeTroCyComment host) {
		this.host = host;
	}
	@Override
	public void handleMessage(Message msg) {
		// The popup's current comment is read before the switch, but only case 17 uses it.
		Comment comment = host.actionPopup.getCallback();
		switch (msg.what) {
		case 0:
			// Page 1 means a fresh load, so a new adapter is built over host.comments. Later pages
			// only notify the existing adapter.
			if (host.pageIndex == 1) {
				host.adapter = new MessageListAdapter(host.activity,
						host.activity, host.comments, host.topicId);
				host.listView.setAdapter(host.adapter);
			} else {
				host.adapter.notifyDataSetChanged();
			}
			host.updateEmptyView();
			break;
		case 1:
			host.updateEmptyView();
			// 搜索无数据
			break;
		case 2:
			// 无网络提示
			host.refreshListView.onPullDownRefreshComplete();
			host.refreshListView.onPullUpRefreshComplete();
			host.updateRefreshTime();
			host.toast.setText(R.string.net_isnot_response);
			host.toast.show();
			break;
		case 3:
			host.toast.setText(R.string.CommentContentNotNull);
			host.toast.show();
			break;
		case 4:
			host.toast.setText(R.string.CommentContentNotNull);
			host.toast.show();
			break;
		case 5:
			InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(host.inputEditText.getWindowToken(), 0);
			host.inputEditText.setText("");
			host.adapter.notifyDataSetChanged();
			host.updateEmptyView();
			host.toast.setText(R.string.CommentSuccess);
			host.toast.show();
			host.progressView.setVisibility(View.GONE);
			break;
		case 6:
			// Here DrabeTro.getToken holds a pending error text. It is shown and then reset to an
			// empty string so it appears once, and the generic failure string is used when it is
			// empty. Cases 8 and 9 follow the same pattern.
			String error = DrabeTro.getToken();
			if (CommonUtils.isEmptyString(error)) {
				host.toast.setText(R.string.CommentFaliure);
			} else {
				host.toast.setText(error);
				DrabeTro.setToken("");
			}
			host.toast.show();
			host.progressView.setVisibility(View.GONE);
			break;
		case 7:
			host.refreshData();
			break;
		case 8:
			String error1 = DrabeTro.getToken();
			if (CommonUtils.isEmptyString(error1)) {
				host.toast.setText(R.string.SurportFailure);
			} else {
				host.toast.setText(error1);
				DrabeTro.setToken("");
			}
			host.toast.show();
			host.adapter.notifyDataSetChanged();
			host.updateEmptyView();
			break;
		case 9:
			String error2 = DrabeTro.getToken();
			if (CommonUtils.isEmptyString(error2)) {
				host.toast.setText(R.string.ReportJUFailure);
			} else {
				host.toast.setText(error2);
				DrabeTro.setToken("");
			}
			host.toast.show();
			break;
		case 10:
			host.toast.setText(R.string.ReportJUSuccess);
			host.toast.show();
			host.adapter.notifyDataSetChanged();
			host.updateEmptyView();
			break;
		case 11:
			host.toast.setText(R.string.HadSurportFailure);
			host.toast.show();
			host.adapter.notifyDataSetChanged();
			host.updateEmptyView();
			break;
		case 12:
			host.toast.setText(R.string.HadReportJUFailure);
			host.toast.show();
			break;
		case 13:
			// Stops the loading indicator and hides both the progress and empty views before the
			// alert appears, so nothing keeps spinning behind it.
			host.loadingHelper.setLoading(false);
			host.progressView.setVisibility(View.GONE);
			host.emptyView.setVisibility(View.GONE);
			CommonUtils.showAlertDialog(host.activity, host.getString(R.string.WenXinTip),
					host.activity.getString(R.string.wrong_data_null));
			break;
		case 14:
			host.toast.setText(R.string.net_isnot_response);
			host.toast.show();
			break;
		case 15:
			host.toast.setText("请填写内容之后发表");
			host.toast.show();
			break;
		case 16:
			((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(host.inputEditText.getWindowToken(), 0);
			break;
		case 17:
			try {
				// A comment already recorded in DbFacade is refused locally and never reaches the
				// SDK. Any exception from the check or from the request ends in the same failure
				// toast.
				boolean alreadyLiked = DbFacade.isCommentDealt(host.activity,
						(int) comment.getCommentId());
				if (alreadyLiked) {
					ToastUtils.showToastText(host.activity, "已经顶过");
					return;
				} else {
					CommonUtils.noopPair("id    ",
							comment.getCommentId() + "");
					// The like uses cyanTopicId, which is only set once TopicLoadListener has
					// handled the topic response.
					host.cyanSdk.commentAction(
							host.cyanTopicId ,
							comment.getCommentId(), CommentActionType.DING,
							new CommentActionListener(this));
				}
			} catch (Exception ex) {
				ToastUtils.showToastText(host.activity, "不能顶了");
				return;
			}
			break;
		case 18:
			String message = host.inputEditText.getText().toString();
			try {
				CyanRequestListener listener = new SubmitListener(this);
				// isAnonymous 0 goes through anonymousSubmitComment; any other value goes through
				// submitComment under the account set in loginAndSubmit. replyToCommentId is 0 for
				// a new comment, or the chosen comment's id for a reply.
				if(host.isAnonymous==0){
				host.cyanSdk.anonymousSubmitComment(host.cyanTopicId , message,
						host.replyToCommentId, "", 42, 0F, "metadata", "", listener);
				}else {
					host.cyanSdk.submitComment(host.cyanTopicId , message,
								host.replyToCommentId, "", 42, 0F, "metadata", listener);
				}
			} catch (CyanException e) {
				ToastUtils.showToastText(host.activity, e.error_msg);
			}
			break;
		case 19:
			host.toast.setText("没有更多数据");
			host.toast.show();
			break;
		case 22:
			// This is the offline path used by refreshData and the pull listeners. It closes both
			// refresh directions so the list does not stay in a refreshing state.
			ToastUtils.showToastText(host.activity,host.activity.getString(R.string.net_isnot_response));
			host.refreshListView.onPullDownRefreshComplete();
			host.refreshListView.onPullUpRefreshComplete();
			host.updateRefreshTime();
			host.updateEmptyStateWithData();
			break;
		case 23:
			//刷新数据
			host.adapter.notifyDataSetChanged();
			host.updateEmptyStateWithData();
			break;
		// Code 0 is queued rather than run inline, so the adapter update runs after the refresh
		// widgets below are reset and hasMoreData is handed to the list.
		case 24:
			//刷新数据
			CommonUtils.sendMessage(host.handler, 0);
			host.refreshListView.onPullDownRefreshComplete();
			host.refreshListView.onPullUpRefreshComplete();
			host.refreshListView.setHasMoreData(host.hasMoreData);
			host.updateRefreshTime();
			break;
		}
	}
}
