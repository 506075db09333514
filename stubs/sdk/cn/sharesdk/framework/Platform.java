// Stand-in for ShareSDK's Platform: no sign-in service is contacted. showUser and authorize sign
// in a local account for this platform (id, name, token, icon, gender, expiry), make the platform
// valid and report onComplete on the main thread; removeAccount signs out. Id and sort id come
// from the info given to ShareSDK.setPlatformDevInfo.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;
	private static final long VALID_FOR = 30L * 24 * 60 * 60 * 1000;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private HashMap<String, Object> devInfo = new HashMap<String, Object>();
	private PlatformActionListener listener;
	private boolean valid;

	Platform(String name) {
		this.name = name;
	}

	void setDevInfo(HashMap<String, Object> info) {
		devInfo = info != null ? new HashMap<String, Object>(info) : new HashMap<String, Object>();
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return intInfo("Id");
	}

	public int getSortId() {
		return intInfo("SortId");
	}

	public PlatformDb getDb() {
		return db;
	}

	public synchronized boolean isValid() {
		return valid;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	public synchronized void removeAccount(boolean removeCookie) {
		db.clear();
		valid = false;
	}

	private void signIn(final int action) {
		final HashMap<String, Object> res = new HashMap<String, Object>();
		synchronized (this) {
			if (!valid) {
				String id = String.valueOf(Math.abs(name.hashCode()));
				db.set(id, name + " user", UUID.randomUUID().toString(), "", "m",
						System.currentTimeMillis() + VALID_FOR);
				valid = true;
			}
			res.put("id", db.getUserId());
			res.put("nickname", db.getUserName());
			res.put("gender", db.getUserGender());
			res.put("icon", db.getUserIcon());
		}
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onComplete(Platform.this, action, res);
				}
			});
		}
	}

	private int intInfo(String key) {
		Object value = devInfo.get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				return Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
