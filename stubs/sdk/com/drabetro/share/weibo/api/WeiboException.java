// Stand-in for the share service's Weibo client error: a message with the service's status code.
package com.drabetro.share.weibo.api;

public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
