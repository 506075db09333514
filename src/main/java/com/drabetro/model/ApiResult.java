/*
 * Holds the success flag and message of an API reply, read from a JSON object; it reports no cache
 * key and ignores any key it is given.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult extends BaseModel {

	private boolean state;
	private String message;

	public ApiResult() {
	}

	public ApiResult(JSONObject json) throws ApiException {
		super(json);
		// message is read before state, so a reply lacking message leaves state at its default
		// false.
		try {
			setMessage(json.getString("message"));
			setState(json.getBoolean("state"));
		} catch (JSONException e) {
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public boolean getState() {
		return state;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public String getMessage() {
		return message;
	}
}
