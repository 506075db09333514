// Stand-in for the upload library's request (xUtils HttpRequest): only its method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
