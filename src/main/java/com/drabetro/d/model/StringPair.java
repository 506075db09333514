/*
 * Holds two strings, both set once by the constructor.
 */
package com.drabetro.d.model;

public class StringPair {
	private String first, second;

	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}
}
