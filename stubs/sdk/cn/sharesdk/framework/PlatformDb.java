// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, held in memory.
package cn.sharesdk.framework;

public class PlatformDb {
	private String userId;
	private String userName;
	private String token;
	private String userIcon;
	private String userGender;
	private long expiresTime;

	/**
	 * Unsaved here, so a sign-in ends with the process; ShareSDK's PlatformDb keeps it across
	 * restarts.
	 */
	void set(String userId, String userName, String token, String userIcon, String userGender, long expiresTime) {
		this.userId = userId;
		this.userName = userName;
		this.token = token;
		this.userIcon = userIcon;
		this.userGender = userGender;
		this.expiresTime = expiresTime;
	}

	void clear() {
		set(null, null, null, null, null, 0L);
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
