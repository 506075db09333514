/*
 * Plain holder for one image: its bitmap, a name and a timestamp, each set and read through
 * accessors with no checks on the values.
 */
package com.drabetro.d.model;

import android.graphics.Bitmap;

public class ImageItem {

	private long timestamp;
	private String name;
	private Bitmap image;

	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getImage() {
		return image;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
