/*
 * Describes one form input: name, label text, type, whether it is needed, and optional rules,
 * limits, file extensions and choice options. name, text, type and need are required in that
 * order, while each optional key has its own try so its absence is ignored quietly.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormField extends BaseModel {

	private String name;
	private String text;
	private String type;
	private int need;
	private int optionId;
	private String rule;
	private int limit;
	private int sizeLimit;
	private String fileExt;
	private ArrayList<PollOption> options;

	public FormField() {
	}

	public FormField(JSONObject json) throws ApiException {
		super(json);
		try {
			setName(json.getString("name"));
			setText(json.getString("text"));
			setType(json.getString("type"));
			// A failure in these four required keys reaches the outer catch and skips every
			// optional key too.
			setNeed(json.getInt("need"));
			// Missing optional ints stay 0 and missing optional strings stay null.
			try {
				setOptionId(json.getInt("optionid"));
			} catch (Exception e) {
			}
			try {
				setRule(json.getString("rule"));
			} catch (Exception e) {
			}

			try {
				setLimit(json.getInt("limit"));
			} catch (Exception e) {
			}
			try {
				setSizeLimit(json.getInt("sizelimit"));
			} catch (Exception e) {
			}
			try {
				setFileExt(json.getString("fileext"));
			} catch (Exception e) {
			}
			try {
				// Options are kept only when the array has entries; an empty or missing array
				// leaves options null, and an error in any element drops the whole list.
				JSONArray jsonArray = json.getJSONArray("options");
				int size = jsonArray.length();
				if (size != 0) {
					ArrayList<PollOption> options = new ArrayList<PollOption>();
					for (int i = 0; i < size; i++) {
						options.add(new PollOption(jsonArray.getJSONObject(i)));
					}
					setOptions(options);
				}
			} catch (Exception e) {
			}
		} catch (JSONException e) {
		}
	}

	public void setNeed(int need) {
		this.need = need;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOptions(ArrayList<PollOption> options) {
		this.options = options;
	}

	/**
	 * Fields report no cache key and ignore any key set.
	 */
	@Override
	public void setCacheKey(String cacheKey) {
	}

	public String getName() {
		return name;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public String getText() {
		return text;
	}

	public void setSizeLimit(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNeed() {
		return need;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public int getLimit() {
		return limit;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public int getSizeLimit() {
		return sizeLimit;
	}

	public ArrayList<PollOption> getOptions() {
		return options;
	}
}
