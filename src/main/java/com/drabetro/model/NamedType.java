/*
 * Extends PollOption with a name and type read from the same JSON object; if name is missing, type
 * is not read either.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NamedType extends PollOption {
	private String name;
	private String type;

	public NamedType() {

	}

	public NamedType(JSONObject json) {
		super(json);

		try {
			setName(json.getString("name"));
			setType(json.getString("type"));
		} catch (JSONException e) {
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
