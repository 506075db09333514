/*
 * Builds a user profile from the server's JSON. nickname, isvip and photo are read first, and a
 * missing one ends parsing there with a JSONException. followers, following, id and name are read
 * in a nested try, so a profile without them keeps the first three fields and leaves the rest at 0
 * or null. The photo value serves as the cache key.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUser extends BaseModel {
	private String nickname;
	private int vip;
	private String photo;
	private int followers;
	private int following;
	private String id;
	private String name;
	private String avatarUrl;

	public WeiboUser() {
	}

	public WeiboUser(JSONObject json) throws ApiException {
		super(json);
		try {
			setNickname(json.getString("nickname"));
			setVip(json.getInt("isvip"));
			final String photo = json.getString("photo");
			setPhoto(photo);
			new StringBuilder(String.valueOf(photo)).append(".jpg").toString();
			// A failure here keeps every field already set and stops at the first missing key:
			// with followers present but following missing, followers is kept and id and name stay
			// null.
			try {
				setFollowers(json.getInt("followers"));
				setFollowing(json.getInt("following"));
				setId(json.getString("id"));
				setName(json.getString("name"));
				return;
			} catch (Exception e) {
				return;
			}
		} catch (JSONException e) {
			return;
		}
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	@Override
	public void setCacheKey(String cacheKey) {
		avatarUrl = cacheKey;
	}

	public void setFollowers(int followers) {
		this.followers = followers;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFollowing() {
		return following;
	}

	public String getNickname() {
		return nickname;
	}

	@Override
	public String getCacheKey() {
		return getPhoto();
	}

	public int getFollowers() {
		return followers;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getVip() {
		return vip;
	}
}
