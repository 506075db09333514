/*
 * Shows the dialog's progress bar and starts a new VoteCodeFetchThread; VoteCodeHandler later
 * hides the bar again.
 */
package com.drabetro.view;

import android.view.View;

class VoteCodeRefreshListener implements View.OnClickListener {
	final VoteCodeDialog dialog;

	VoteCodeRefreshListener(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	public void onClick(View v) {
		dialog.progressBar.setVisibility(View.VISIBLE);
		new VoteCodeFetchThread(dialog).start();
	}
}
