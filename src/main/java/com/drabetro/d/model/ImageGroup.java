/*
 * Plain holder for a titled group of images: a title, an icon bitmap and the list of ImageItem
 * entries it contains, each set and read through accessors.
 */
package com.drabetro.d.model;

import android.graphics.Bitmap;

import java.util.List;

public class ImageGroup {
	private String title;
	private Bitmap icon;
	private List<ImageItem> items;

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setItems(List<ImageItem> items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<ImageItem> getItems() {
		return items;
	}

}
