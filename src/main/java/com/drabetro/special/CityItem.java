/*
 * Holds a city, its name copied at construction, and its group name; toString returns the name so
 * list widgets show it. The city must not be null.
 */
package com.drabetro.special;

import com.drabetro.model.City;

/**
 * 城市列表中的一项：城市本身、城市名和它所在分组（省份）的名称
 */
public class CityItem {
	public final City city;
	public final String name;
	public final String group;

	public CityItem(City city, String group) {
		this.city = city;
		this.name = city.getName();
		this.group = group;
	}

	@Override
	public String toString() {
		return name;
	}
}
