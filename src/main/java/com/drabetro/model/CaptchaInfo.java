/*
 * Builds a captcha record from a JSON response: a session id, a PNG image held as a data URI, and
 * an optional colour text. Parse errors are swallowed. A missing sessionid leaves every field
 * null, and a missing image leaves only sessionId set.
 */
package com.drabetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaInfo {
	private String sessionId;
	private String image;
	private String colorText;

	public CaptchaInfo() {
		super();
	}

	public CaptchaInfo(JSONObject jsonObject) {
		try {
			setSessionId(jsonObject.getString("sessionid"));
			String encodeImage = jsonObject.getString("image");
			// The prefix is added only when it appears nowhere in the string, so "abc" becomes
			// "data:image/png;base64,abc" while an already prefixed value is kept unchanged.
			if(!encodeImage.contains("data:image/png;base64,")){
				encodeImage = "data:image/png;base64," +encodeImage;
			}
			setImage(encodeImage);
			try{
				setColorText(jsonObject.getString("colortxt"));
			} catch (Exception e) {e.printStackTrace(); }
		} catch (JSONException e) {
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getColorText() {
		return colorText;
	}

	public void setColorText(String colorText) {
		this.colorText = colorText;
	}
}
