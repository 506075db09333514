/*
 * A serializable channel entry with a name, alias and a required flag read from the ismust key.
 */
package com.drabetro.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {
	private String name;
	private String alias;
	private boolean must;

	public Channel() {
	}

	public Channel(JSONObject json) {
		try {
			// ismust is read first, so if it is missing or not boolean, name and alias stay null.
			setMust(json.getBoolean("ismust"));
			setName(json.getString("name"));
			setAlias(json.getString("alias"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public boolean getMust() {
		return must;
	}
}
