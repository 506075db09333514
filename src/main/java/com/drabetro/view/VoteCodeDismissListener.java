/*
 * Click handler that closes the given VoteCodeDialog and does nothing else.
 */
package com.drabetro.view;

import android.view.View;

class VoteCodeDismissListener implements View.OnClickListener {
	final VoteCodeDialog dialog;

	VoteCodeDismissListener(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
