/*
 * Background thread that fetches captcha info for the dialog's voteType and stores it in
 * dialog.voteCode. It posts 0 to the dialog's handler when the result has an image. It posts 1
 * when the result or its image is empty, or when the fetch throws. VoteCodeHandler then acts on
 * that code on its own thread.
 */
package com.drabetro.view;

import com.drabetro.android.DrabeTro;
import com.drabetro.util.CommonUtils;

public class VoteCodeFetchThread extends Thread {
	final VoteCodeDialog dialog;

	public VoteCodeFetchThread(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	@Override
	public void run() {
		try {

			// Assigned before the message is sent, so the handler finds the new value when it
			// reads voteCode.
			dialog.voteCode = DrabeTro.getEngine().getCaptchaInfo(dialog.voteType);
			if (CommonUtils.isEmptyValue(dialog.voteCode) || CommonUtils.isEmptyString(dialog.voteCode.getImage())) {
				CommonUtils.sendMessage(dialog.handler, 1);
			} else {
				CommonUtils.sendMessage(dialog.handler, 0);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			CommonUtils.sendMessage(dialog.handler, 1);
		}
	}
}
