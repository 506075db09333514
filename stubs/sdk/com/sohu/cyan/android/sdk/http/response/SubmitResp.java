// Stand-in for the comment service SDK's SubmitResp: the id of a stored comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
	public long id;
}
