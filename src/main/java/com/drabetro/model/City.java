/*
 * A city with a name and weather id, tied for life to the CityGroup given at construction.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class City {

	final CityGroup group;
	private String name;
	private String weatherId;

	public City(CityGroup group) {
		this.group = group;
	}

	public City(CityGroup group, JSONObject json) {
		this.group = group;
		try {
			// name is read before weatherid, so a missing name leaves both null.
			setName(json.getString("name"));
			setWeatherId(json.getString("weatherid"));
		} catch (JSONException e) {
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeatherId() {
		return weatherId;
	}

	public void setWeatherId(String weatherId) {
		this.weatherId = weatherId;
	}
}
