/*
 * Click handler that closes the given VoteCodeDialog and does nothing else.
 */
package com.drabetro.view;

import android.view.View;

class VoteCodeCancelListener implements View.OnClickListener {
	final VoteCodeDialog dialog;

	VoteCodeCancelListener(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	public void onClick(View v) {

		dialog.dismiss();
	}
}
