/*
 * Turns the result codes sent by ShareHelper into short toasts on ShareHelper.currentActivity. It
 * first dismisses ShareHelper.progressDialog if one is set. Codes 4 and 5, for no token and an
 * expired token, also restart authorization so the pending text can be posted once it succeeds.
 */
package com.drabetro.share;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import com.drabetro.android.R;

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
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_ERROR), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_RequestToken_ACCESS), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_RequestToken_ERROR), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_AccessToken_ACCESS), Toast.LENGTH_SHORT).show();
			break;
		case 4: // no token yet
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_AccessToken_ERROR), Toast.LENGTH_SHORT).show();
			// Retries with share type 0 and a null handler. WeiboAuthCallback handles type 0 by
			// posting through postWithImage.
			ShareHelper.startShare(ShareHelper.currentActivity, ShareHelper.pendingText, ShareHelper.pendingImage, 0, "", null);
			break;
		case 5: // token expired
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.OAUTH_AccessToken_SXPIRED), Toast.LENGTH_SHORT).show();
			ShareHelper.startShare(ShareHelper.currentActivity, ShareHelper.pendingText, ShareHelper.pendingImage, 0, "", null);
			break;
		// Codes 10, 13, 15 and 17 are the failure defaults of postWithImage,
		// postWithTitleAndImage, postTextAndTitle and postStatus, in that order.
		case 10:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Share_Error), Toast.LENGTH_SHORT).show();
			break;
		case 15:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Comment_Error), Toast.LENGTH_SHORT).show();
			break;
		case 13:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_repost_Error), Toast.LENGTH_SHORT).show();
			break;
		case 17:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Listen_Error), Toast.LENGTH_SHORT).show();
			break;
		// Codes 9, 12, 14 and 16 are the matching success codes of those same methods.
		case 9:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Share_Success), Toast.LENGTH_SHORT).show();
			break;
		case 14:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Comment_Success), Toast.LENGTH_SHORT).show();
			break;
		case 12:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_repost_Success), Toast.LENGTH_SHORT).show();
			break;
		case 16:
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Listen_Success), Toast.LENGTH_SHORT).show();
			break;
		// Codes 7 and 8 come from getContentType, and code 11 marks a repeat post.
		case 7: // empty content
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Message_NULL), Toast.LENGTH_SHORT).show();
			break;
		case 8: // content too long
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Message_LONG), Toast.LENGTH_SHORT).show();
			break;
		case 11: // repeated content
			Toast.makeText(ShareHelper.currentActivity, ShareHelper.currentActivity.getString(R.string.Weibo_Share_Repeat), Toast.LENGTH_SHORT).show();
			break;
		// Other codes, such as 6, only close the dialog.
		default:
			break;
		}
	}
	
}
