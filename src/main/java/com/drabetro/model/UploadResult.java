/*
 * Holds the result of an upload: a success flag plus attachment id, filename, URL and thumbnail
 * read from the nested data object.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResult extends BaseModel {

	private boolean state;
	private int aid;
	private String filename;
	private String thumb;
	private String url;

	public UploadResult() {
	}

	public UploadResult(JSONObject json) throws ApiException {
		super(json);
		try {
			// state is read first, so it survives a missing data object; each later line fetches
			// data again, and the first missing key leaves the rest at defaults.
			setState(json.getBoolean("state"));
			setAid(json.getJSONObject("data").getInt("aid"));
			setFilename(json.getJSONObject("data").getString("filename"));
			setUrl(json.getJSONObject("data").getString("url"));
			setThumb(json.getJSONObject("data").getString("thumb"));
		} catch (JSONException e) {
		}
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public int getAid() {
		return aid;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
