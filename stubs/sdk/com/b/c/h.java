// Stand-in for the shrunk HTTP utility's response info (com.b.c.h): field a holds the body.
package com.b.c;

public class h<T> {
	public final T a;

	public h(T body) {
		a = body;
	}
}
