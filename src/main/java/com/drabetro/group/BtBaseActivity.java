/*
 * Base of the waterfall screen: shows and hides one loading dialog (DialogHelper's loading view
 * with a message) while the first pictures are fetched.
 */
package com.drabetro.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.drabetro.util.DialogHelper;

public class BtBaseActivity extends Activity {

	private Dialog loadingDialog;

	/**
	 * Replaces any dialog still showing. cancelListener may be null.
	 */
	public void showLoadingDialog(String message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		dismissLoadingDialog();
		loadingDialog = DialogHelper.getInstance(this).createLoadingDialog(message);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setOnCancelListener(cancelListener);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}
}
