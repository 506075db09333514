/*
 * One choice in a poll: display text, the submitted value, and an optional NamedType built from a
 * nested "option" object.
 */
package com.drabetro.model;

import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PollOption {

	private String text;
	private String value;
	private NamedType option;

	public PollOption(){}

	public PollOption(JSONObject json){
		try {
			this.setText(json.getString("text"));
			this.setValue(json.getString("value"));
			// getJSONObject throws if "option" is absent or not an object, so only a present
			// object reaches the emptiness test. Text and value are already set by then.
			if(!CommonUtils.isEmptyValue(json.getJSONObject("option"))) {
				this.setOption(new NamedType(json.getJSONObject("option")));
			}
		} catch (JSONException e) {
		}
	}
	
	public void setOption(NamedType option) {
		this.option = option;
	}
	
	public String getText() {
		return text;
	}
	public String getValue() {
		return value;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	public NamedType getOption() {
		return option;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
}
