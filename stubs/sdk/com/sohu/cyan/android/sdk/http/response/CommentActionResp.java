// Stand-in for the comment service SDK's CommentActionResp: a comment's count after an action.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
	public int count;
}
