/*
 * Reads a success flag and the id nested under data; a missing state skips the id, and a missing
 * data or id leaves id null.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResult {

	private boolean state;
	private String id;

	public IdResult() {
	}

	public IdResult(JSONObject json) {
		try {
			setState(json.getBoolean("state"));
			setId(json.getJSONObject("data").getString("id"));
		} catch (JSONException e) {
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
