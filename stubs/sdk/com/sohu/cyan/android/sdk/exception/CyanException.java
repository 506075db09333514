// Stand-in for the comment service SDK's CyanException: the error of a comment-service call;
// the app shows field error_msg (the message) in toasts.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
	private static final long serialVersionUID = 1L;

	public String error_msg;

	public CyanException(String message) {
		super(message);
		this.error_msg = message;
	}
}
