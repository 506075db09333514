/*
 * Holds one comment parsed from a JSON object, with its author as a nested WeiboUser.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 * 
 */
public class Comment extends BaseModel {
	private String id;
	private WeiboUser user;
	private String text;
	private String from;
	private String created;

	public Comment() {
		
	}
	
	public Comment(JSONObject json) throws ApiException {
		super(json);

		try {
			// Keys are read in the order id, created, text, from, user; the first missing one
			// raises a JSONException, which is swallowed, so every later field stays null.
			setId(json.getString("id"));
			setCreated(json.getString("created"));
			setText(json.getString("text"));
			setFrom(json.getString("from"));
			setUser(new WeiboUser(json.getJSONObject("user")));
		} catch (JSONException e) {

		}
	}

	public void setUser(WeiboUser user) {
		this.user = user;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The cache key is always null, and setCacheKey discards its argument.
	 */
	@Override
	public String getCacheKey() {
		return null;
	}

	public String getCreated() {
		return created;
	}

	@Override
	public void setCacheKey(String key) {
	}

	public String getText() {
		return text;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public WeiboUser getUser() {
		return user;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
