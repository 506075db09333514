/*
 * Holds a content form: its content id, model id, title and a list of FormField entries, each
 * built from one element of the fields array.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentForm extends BaseModel {
	private int contentId;
	private String title;
	private int modelId;
	private ArrayList<FormField> fields;

	public ContentForm() {
	}

	public ContentForm(JSONObject json) throws ApiException {
		super(json);
		try {
			// Keys are read in order and a missing one stops the rest, so a reply without title
			// also leaves fields null.
			setContentId(json.getInt("contentid"));
			setModelId(json.getInt("modelid"));
			setTitle(json.getString("title"));
			JSONArray jsonArray = json.getJSONArray("fields");
			int size = jsonArray.length();
			// An empty fields array leaves fields null rather than an empty list, so callers must
			// check for null.
			if (size != 0) {
				ArrayList<FormField> fields = new ArrayList<FormField>();
				for (int i = 0; i < size; i++) {
					fields.add(new FormField(jsonArray.getJSONObject(i)));
				}
				setFields(fields);
			}
		} catch (JSONException e) {
		}
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFields(ArrayList<FormField> fields) {
		this.fields = fields;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public ArrayList<FormField> getFields() {
		return fields;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

}
