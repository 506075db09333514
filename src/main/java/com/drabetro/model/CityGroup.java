/*
 * Parses a city group: id, name and a list of City entries that each point back to this group.
 * After JSON construction cities is never null, since every failure path installs an empty list.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityGroup extends BaseModel {
	private String id;
	private String name;
	private ArrayList<City> cities;

	public CityGroup() {
	}

	public CityGroup(JSONObject json) throws ApiException {
		super(json);
		try {
			setId(json.getString("id"));
			setName(json.getString("name"));
			try {
				JSONArray jsonArray = json.getJSONArray("citys");
				int size = jsonArray.length();
				// An empty citys array throws so it shares the catch used for a missing array.
				if (size == 0) {
					throw new NoNewDataException();
				}
				if (size != 0) {
					ArrayList<City> cities = new ArrayList<City>();
					for (int i = 0; i < size; i++) {
						cities.add(new City(this, jsonArray.getJSONObject(i)));
					}
					setCities(cities);
				}
			} catch (Exception e) {
				// Any failure in the loop discards cities already built and leaves an empty list.
				setCities(new ArrayList<City>());
			}
		} catch (JSONException e) {
			if (cities == null) {
				setCities(new ArrayList<City>());
			}
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCities(ArrayList<City> cities) {
		this.cities = cities;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public City createCity() {
		return new City(this);
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<City> getCities() {
		return cities;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof CityGroup) {
			// String.valueOf turns a null id into the text null, so two groups with null ids count
			// as equal.
			return String.valueOf(((CityGroup) o).getId()).equals(
					String.valueOf(this.getId()));
		}
		return super.equals(o);
	}
}
