/*
 * Pairs a string key with any object value, both fixed by the constructor.
 */
package com.drabetro.d.model;

/**
 * 
 * some simple value object
 * 
 * 
 */
public class KeyValue {
	private String key;
	private Object value;

	public KeyValue(String key, Object value) {
		super();
		this.key = key;
		this.value = value;
	}
}
