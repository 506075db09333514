/*
 * Describes a shared app or link with a name, URL, optional icon and count, built by hand, from a
 * Link, or from JSON; its cache key is the icon URL.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppShare extends BaseModel {
	private String url;
	private String iconUrl;
	private String name;
	private int count;
	private int appId;
	private String avatarUrl;

	public AppShare() {
	}

	public AppShare(Link link) {
		setUrl(link.getUrl());
		setName(link.getText());
	}

	public AppShare(String name, String url, int count) {
		setUrl(url);
		setName(name);
		setCount(count);
	}

	public AppShare(JSONObject json) throws ApiException {
		super(json);
		try {
			// optInt yields 0 and optString yields null when the key is absent, so only name and
			// url are required; a missing name also leaves url unset.
			setAppId(json.optInt("appid"));
			setIconUrl(json.optString("iconurl", null));
			setName(json.getString("name"));
			setUrl(json.getString("url"));
		} catch (JSONException e) {
		}
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public String getCacheKey() {
		return getIconUrl();
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	@Override
	public void setCacheKey(String cacheKey) {
		// The key is kept in avatarUrl, separate from the icon URL that getCacheKey returns.
		avatarUrl = cacheKey;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

}
