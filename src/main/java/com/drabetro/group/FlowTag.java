/*
 * Holder tying a PhotoNews item to its image URL, list position and target column width; type is
 * fixed at 1, and position has no getter.
 */
package com.drabetro.group;

import com.drabetro.model.PhotoNews;

public class FlowTag {

	private int position;
	private PhotoNews item;
	private String url;
	private int width;
	public final int type = 1;

	public PhotoNews getItem() {
		return item;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setItem(PhotoNews item) {
		this.item = item;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

}
