/*
 * A text and URL pair, built directly or from JSON; text is read before url, so a missing text
 * leaves url null as well.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Link {

	private String text;
	private String url;

	public Link() {
	}

	public Link(String text, String url) {
		setText(text);
		setUrl(url);
	}

	public Link(JSONObject json) {
		try {
			setText(json.getString("text"));
			setUrl(json.getString("url"));
		} catch (JSONException e) {
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
