// Stand-in for the upload library's exception (xUtils HttpException): a failure with a code, the
// HTTP status when the server answered, else 0.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int code;

	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getExceptionCode() {
		return code;
	}
}
