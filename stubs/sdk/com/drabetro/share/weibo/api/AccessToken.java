// Stand-in for the share service's Weibo access token: token, secret and expiry time.
package com.drabetro.share.weibo.api;

public class AccessToken {
	private final String token;
	private final String secret;
	private long expiresTime;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	// seconds from now, as the sign-in reply's "expires_in" gives it
	public void setExpiresIn(String expiresIn) {
		try {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L);
		} catch (RuntimeException e) {
			setExpiresTime(0L);
		}
	}
}
