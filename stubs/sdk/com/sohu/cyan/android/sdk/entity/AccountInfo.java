// Stand-in for the comment service SDK's AccountInfo: the app's own user id and nickname under
// which comments are posted.
package com.sohu.cyan.android.sdk.entity;

public class AccountInfo {
	public String isv_refer_id;
	public String nickname;
}
