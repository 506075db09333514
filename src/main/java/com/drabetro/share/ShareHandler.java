/*
 * Turns the result codes sent by ShareHelper into short toasts on ShareHelper.currentActivity. It
 * first dismisses ShareHelper.progressDialog if one is set. Codes 4 and 5, for no token and an
 * expired token, also restart authorization so the pending text can be posted once it succeeds.
 */
package com.drabetro.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShareHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed for every code, including codes the switch ignores.
		if(ShareHelper.progressDialog != null)
		{
			ShareHelper.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			// currentActivity must be set before any message arrives. Every ShareHelper post
			// method sets it before sending.
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427390), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427391), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427392), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427393), Toast.LENGTH_SHORT).show();
			break;
		case 4: // no token yet
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427394), Toast.LENGTH_SHORT).show();
			// Retries with share type 0 and a null handler. WeiboAuthCallback handles type 0 by
			// posting through postWithImage.
			ShareHelper.startShare(ShareHelper.currentActivity, ShareHelper.pendingText, ShareHelper.pendingImage, 0, "", null);
			break;
		case 5: // token expired
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427395), Toast.LENGTH_SHORT).show();
			ShareHelper.startShare(ShareHelper.currentActivity, ShareHelper.pendingText, ShareHelper.pendingImage, 0, "", null);
			break;
		// Codes 10, 13, 15 and 17 are the failure defaults of postWithImage,
		// postWithTitleAndImage, postTextAndTitle and postStatus, in that order.
		case 10:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427399), Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427406), Toast.LENGTH_SHORT).show();
			break;
		case 13:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427401), Toast.LENGTH_SHORT).show();
			break;
		case 17:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427404), Toast.LENGTH_SHORT).show();
			break;
		// Codes 9, 12, 14 and 16 are the matching success codes of those same methods.
		case 9:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427398), Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427405), Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427400), Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427403), Toast.LENGTH_SHORT).show();
			break;
		// Codes 7 and 8 come from getContentType, and code 11 marks a repeat post.
		case 7: // empty content
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427396), Toast.LENGTH_SHORT).show();
			break;
		case 8: // content too long
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427397), Toast.LENGTH_SHORT).show();
			break;
		case 11: // repeated content
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(2131427407), Toast.LENGTH_SHORT).show();
			break;
		// Other codes, such as 6, only close the dialog.
		default:
			break;
		}
	}
	
}
