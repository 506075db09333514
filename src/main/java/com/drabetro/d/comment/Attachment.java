/*
 * Value object for one comment attachment. It is filled either field by field or from a JSON
 * object, whose "type", "url" and "description" keys are read with fallbacks of 0, "" and "".
 */
package com.drabetro.d.comment;

import com.drabetro.util.JsonValues;

import java.io.Serializable;

import org.json.JSONObject;

public class Attachment implements Serializable {
	public int type;
	public String url;// attachment url
	public String description;// attachment description

	public Attachment() {

	}

	public Attachment(JSONObject json) {
		setDescription(JsonValues.optString(json, "description", ""));
		setUrl(JsonValues.optString(json, "url", ""));
		setType(JsonValues.optInteger(json, "type", 0));
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
