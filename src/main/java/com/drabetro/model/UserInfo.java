/*
 * Parses a user profile from JSON: five required keys first, then seven optional ones, each in its
 * own try block that logs and skips a missing value. Any missing required key ends parsing at
 * once, so the optional fields are never read and stay null or 0. Identity for equals is the
 * numeric user id alone.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends BaseModel implements Serializable{
	private int uniqueId;
	private int userId;
	private String username;
	private String nickname;
	private String sex;
	private String qq;
	private String address;
	private String phone;
	private String trueName;
	private String birthday;
	private String hobby;
	private String location;
	private String email;
	private String userAuth;
	private String avatar;
	private String mobileAuth; 
	private int full;


	public UserInfo() {
		super();
	}

	public UserInfo(JSONObject jsonObject) throws ApiException {
		super(jsonObject);
		try {
			// Required keys are read in the order avatar, email, userauth, userid, username. A gap
			// leaves that field and all later ones unset, including the optional block below.
			setAvatar(jsonObject.getString("avatar"));
			setEmail(jsonObject.getString("email"));
			setUserAuth(jsonObject.getString("userauth"));
			setUserId(jsonObject.getInt("userid"));
			setUsername(jsonObject.getString("username"));
			// From here on each read is isolated, so a missing usersex, for example, leaves sex
			// null while isfull is still read.
			try {
				setMobileAuth(jsonObject.getString("mobileauth"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				setAddress(jsonObject.getString("useraddress"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				setBirthday(jsonObject.getString("userbirthday"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				setPhone(jsonObject.getString("userphone"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				setQq(jsonObject.getString("userqq"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				setTrueName(jsonObject.getString("usertruename"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				setSex(jsonObject.getString("usersex"));
			} catch (Exception e) {e.printStackTrace(); }
			try{
				// isfull must parse as an integer; when it is absent or malformed, full stays 0.
				setFull(jsonObject.getInt("isfull"));
			} catch (Exception e) {e.printStackTrace(); }




		} catch (JSONException e) {
		}
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setMobileAuth( String mobileAuth) {
		this.mobileAuth = mobileAuth;
	}

	public String getMobileAuth() {
		return mobileAuth;
	}

	public void setFull(int full) {
		this.full = full;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	@Override
	public void setCacheKey(String cacheKey) {
		this.nickname = cacheKey;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserAuth() {
		return userAuth;
	}

	public void setUserAuth(String userAuth) {
		this.userAuth = userAuth;
	}

	@Override
	public boolean equals(Object o) {
		// Two UserInfo objects are equal when their userId values match, whatever their other
		// fields hold. Two profiles that both lacked userid both hold 0 and so compare equal. Any
		// other type is passed to the superclass equals.
		if(o instanceof UserInfo)
			return ((UserInfo) o).getUserId() == getUserId();
		else
			return super.equals(o);
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getUserId() {
		return userId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getFull() {
		return full;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLocation() {
		return location;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getHobby() {
		return hobby;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNickname() {
		return nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setTrueName(String truename) {
		this.trueName = truename;
	}

	public String getQq() {
		return qq;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getBirthday() {
		return birthday;
	}
}
