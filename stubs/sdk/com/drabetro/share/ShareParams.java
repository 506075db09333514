// Stand-in for the share service's saved Weibo sign-in (token, expiry, uid), as ShareManager
// hands it out.
package com.drabetro.share;

public class ShareParams {
	private String token;
	private long expiresTime;
	private String uid;

	ShareParams(String token, long expiresTime, String uid) {
		this.token = token;
		this.expiresTime = expiresTime;
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public String getAccessToken() {
		return token;
	}

	// seconds left, as the sign-in reply's "expires_in" gives it
	public String getExpiresIn() {
		long left = (expiresTime - System.currentTimeMillis()) / 1000L;
		return String.valueOf(left > 0 ? left : 0);
	}

	public String getUid() {
		return uid;
	}

	public void reset() {
		token = null;
		expiresTime = 0L;
		uid = null;
	}
}
