/*
 * Plain holder pairing a label name with an integer count, both set and read through accessors.
 */
package com.drabetro.d.model;

public class LabelCount {

	private String name;
	private int count;

	public String getName() {
		return name;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}
}
