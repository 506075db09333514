// Stand-in for the shrunk HTTP utility's exception (com.b.b.b): a failure with a code, the HTTP
// status when the server answered, else 0.
package com.b.b;

public class b extends Exception {
	private final int code;

	public b(int code, String message) {
		super(message);
		this.code = code;
	}

	public int a() {
		return code;
	}
}
