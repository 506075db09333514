/*
 * Handles the two action popup items for the comment stored by CommentItemClickListener, and
 * dismisses the popup after either one.
 */
package com.drabetro.android.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.drabetro.util.CommonUtils;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final DrabeTroCyComment host;

	OptionItemClickListener(DrabeTroCyComment host) {
		this.host = host;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		switch (index) {
		case 0:// 顶
			// The like is done by handler code 17, which reads the same popup comment.
			CommonUtils.sendMessage(host.handler, 17);
			break;
		case 1:// 回复
			host.getCommentEditText().requestFocus();
			InputMethodManager imm = (InputMethodManager) host
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
			host.inputBar.setVisibility(View.VISIBLE);
			host.normalBar.setVisibility(View.GONE);
			host.inputEditText.requestFocus();
			// Storing the comment id makes the next send a reply. Tapping the input bar or the
			// empty view resets it to 0.
			host.replyToCommentId = host.actionPopup.getCallback().getCommentId();
			break;
		default:
			break;
		}
		host.actionPopup.dismiss();
	}
}
