/*
 * ArrayAdapter of CityItem rows that also holds the city-choosing screen and exposes the list it
 * was given as items.
 */
package com.drabetro.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import com.drabetro.special.CityItem;

public class CityAdapter extends ArrayAdapter<CityItem>{

	final DrabeTroChooseCity host;
	public final List<CityItem> items;

	public CityAdapter(DrabeTroChooseCity drabeTroChooseCity, Context context, int textViewResourceId,
			List items) {
		super(context,textViewResourceId,items);
		host=drabeTroChooseCity;
		this.items=items;
	}
}
