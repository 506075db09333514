// Stand-in for the comment service SDK's CyanRequestListener: the result of a comment-service
// request (a TopicLoadResp, SubmitResp or CommentActionResp), delivered on the main thread.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener {
	void onRequestSucceeded(Object resp);

	void onRequestFailed(CyanException e);
}
