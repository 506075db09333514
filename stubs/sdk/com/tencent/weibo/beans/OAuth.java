// Stand-in for the Tencent Weibo SDK's OAuth bean: holds an OAuth token and its secret.
package com.tencent.weibo.beans;

public class OAuth {
	private String oauthToken;
	private String oauthTokenSecret;

	public OAuth(String token, String tokenSecret) {
		oauthToken = token;
		oauthTokenSecret = tokenSecret;
	}

	public String getOauth_token() {
		return oauthToken;
	}

	public String getOauth_token_secret() {
		return oauthTokenSecret;
	}
}
