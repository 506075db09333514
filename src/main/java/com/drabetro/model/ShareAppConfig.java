/*
 * Describes one share platform entry from the api config: its credentials, redirect uri, text,
 * login flag, and a platform name derived from the server's alias.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAppConfig extends BaseModel {

	private String platform;
	private String appId;
	private String appKey;
	private String appSecret;
	private String redirectUri;
	private int index;
	private String text;// 所要文本内容
	private boolean isLogin;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public ShareAppConfig() {
	}

	/**
	 * index, appid, appkey, appsecret and alias are required and read in that order. The first
	 * missing one is logged and ends parsing, leaving the later fields and platform null.
	 * redirect_uri and text default to null, and a missing islogin is logged and leaves isLogin
	 * false.
	 */
	public ShareAppConfig(JSONObject sourceJson) throws ApiException {
		super(sourceJson);
		try {
			index = sourceJson.getInt("index");
			setIndex(index);

			appId = sourceJson.getString("appid");
			setAppId(appId);

			appKey = sourceJson.getString("appkey");
			setAppKey(appKey);

			appSecret = sourceJson.getString("appsecret");
			setAppSecret(appSecret);

			redirectUri = sourceJson.optString("redirect_uri", null);
			setRedirectUri(redirectUri);
			text = sourceJson.optString("text", null);
			setText(text);

			String alias = sourceJson.getString("alias");
			try {
				boolean isLogin = sourceJson.getBoolean("islogin");
				setLogin(isLogin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// map the server alias to the share platform name
			alias = "qqweibo".equals(alias) ? "TencentWeibo"
					: "sinaweibo".equals(alias) ? "SinaWeibo" : "qzone".equals(alias) ? "QZone"
							: "email".equals(alias) ? "email" : "sms".equals(alias) ? "sms"
									: "weixitimeline".equals(alias) ? "Weixitimeline"
											: "douban".equals(alias) ? "Douban"
													: "weixisession".equals(alias) ? "Weixisession"
															: "qq".equals(alias) ? "QQ"
																	: "163weibo".equals(alias) ? "NetEaseMicroBlog"
																			: "kaixin".equals(alias) ? "Kaixin"
																					: "renren".equals(alias) ? "Renren" : alias;
			// Twelve known aliases are rewritten to the platform names that findPlatform compares
			// against. "email" and "sms" keep their spelling, and any alias outside the chain
			// passes through unchanged, so "fax" gives platform "fax".
			setPlatform(alias);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * Returns false unless the JSON gave islogin as true.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

}
