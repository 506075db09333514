/*
 * Holds the title, link, description, size and body text passed to a share action; it only stores
 * values and does no parsing.
 */
package com.drabetro.model;

public class ShareParams {
	private String title;
	private String content;
	private String description;
	private String url;
	private int    height;
	private int    width;
	
	
	/**
	 * Arguments come in the order title, url, description, width, height, content, which differs
	 * from the field order. Swapping width and height, or any two strings, still compiles.
	 */
	public ShareParams(String title, String url, String description, int width, int height, String content) {
		setUrl(url);
		setTitle(title);
		setDescription(description);
		setWidth(width);
		setHeight(height);
		setContent(content);
	}

	public String getTitle() {
		return title;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getWidth() {
		return width;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
