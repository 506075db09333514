/*
 * Holds the profile of a comment's author, built from the object under a comment's "passport" key.
 * The constructor reads each key through a helper given a fallback of false, 0, 0L or "". No field
 * depends on another, so the order of the setter calls does not matter.
 */
package com.drabetro.d.comment;

import com.drabetro.util.JsonValues;

import java.io.Serializable;

import org.json.JSONObject;

public class Passport implements Serializable {

	public long userId;
	public int platformId;
	public String passportId;
	public boolean expired;
	public int followersCount;
	public String from;
	public boolean grant;
	public String nickname;
	public boolean shared;
	public String imgUrl;
	public String profileUrl;

	public Passport() {
	}

	/**
	 * Snake_case keys such as "followers_count", "img_url", "profile_url" and "passport_id" map to
	 * the camelCase fields. The one name that differs beyond case is "is_shared", which fills the
	 * shared field. The numeric ids use the long helper for user_id and the integer helper for
	 * platform_id.
	 */
	public Passport(JSONObject json) {
		setExpired(JsonValues.optBoolean(json, "expired", false));
		setFollowersCount(JsonValues.optInteger(json, "followers_count", 0));
		setFrom(JsonValues.optString(json, "from", ""));
		setGrant(JsonValues.optBoolean(json, "grant", false));
		setImgUrl(JsonValues.optString(json, "img_url", ""));
		setShared(JsonValues.optBoolean(json, "is_shared", false));
		setNickname(JsonValues.optString(json, "nickname", ""));
		setPlatformId(JsonValues.optInteger(json, "platform_id", 0));
		setProfileUrl(JsonValues.optString(json, "profile_url", ""));
		setUserId(JsonValues.optLong(json, "user_id", 0L));
		setPassportId(JsonValues.optString(json, "passport_id", ""));
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setFollowersCount(int followersCount) {
		this.followersCount = followersCount;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGrant(boolean grant) {
		this.grant = grant;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}
}
