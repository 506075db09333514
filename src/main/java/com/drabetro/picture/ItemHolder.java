/*
 * Hands a fetched item list from the page load task to the UI thread, which clears it once the
 * items are laid out.
 */
package com.drabetro.picture;

import com.drabetro.model.PhotoNews;

import java.util.List;

public class ItemHolder {

	private List<PhotoNews> items;
	private String version = "0";
	private int index = 0;

	public List<PhotoNews> getItems() {
		return items;
	}

	public void setItems(List<PhotoNews> items) {
		this.items = items;
	}

}
