// Stand-in for the upload library's response info (xUtils ResponseInfo): field result holds the body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T body) {
		result = body;
	}
}
