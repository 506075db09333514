/*
 * Pairs an icon URL with a text label read from the "iconurl" and "text" keys. The URL serves as
 * the cache key, and the value given to setCacheKey comes back from getLocalImage.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class IconTextItem extends BaseModel {
	
	private String iconUrl;
	private String text;
	private String localIcon;
	
	public IconTextItem(){}
	
	public IconTextItem(JSONObject jsonObject) throws ApiException{
		super(jsonObject);
		try {
			// If "iconurl" is missing, getString throws and "text" is never read.
			this.setIconUrl(jsonObject.getString("iconurl"));
			this.setText(jsonObject.getString("text"));
		} catch (JSONException e) {
		}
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

	@Override
	public void setCacheKey(String localIcon) {
		// Returned by getLocalImage, not by getCacheKey.
		this.localIcon = localIcon;
	}
	
	public String getLocalImage(){
		return localIcon;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
