/*
 * Extends the news model with event fields: the caller's content id and title, plus published
 * text, end time, ended flag and signed count read from JSON. Each JSON read sits in its own try
 * block, so a missing key only logs a stack trace and leaves that field at its default.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class EventItem extends NewsItem {
	private String published;
	private int signed;
	private String name;
	private boolean end;
	private long endTime;

	public EventItem() {
		super();
	}


	public EventItem(JSONObject jsonObject, String summary, int contentId, String title) throws ApiException {
		super(jsonObject, summary);
		try {
			// The caller's contentId is stored through setSort, and title as name, before any JSON
			// read, so both survive a missing published key.
			setSort(contentId);
			setName(title);
			setPublished(jsonObject.getString("published"));

		} catch (JSONException e) {
		e.printStackTrace();
		}
try {
	// endtime is read as a long and stays 0 when missing; isend and signed below likewise fall
	// back to false and 0.
	setEndTime(jsonObject.getLong("endtime"));
} catch (JSONException e) {
	e.printStackTrace();
}

		try {
			setEnd(jsonObject.getBoolean("isend"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setSigned(jsonObject.getInt("signed"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPublished() {
		return published;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public void setSigned(int signed) {
		this.signed = signed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSigned() {
		return signed;
	}

	public boolean isEnd() {
		return end;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getName() {
		return name;
	}
}
