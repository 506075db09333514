// Stand-in for ShareSDK's ShareSDK entry point: keeps one Platform per platform name the app uses,
// configured by setPlatformDevInfo; init and stop have nothing to do.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ShareSDK {
	private static final String[] NAMES = { SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME, QQ.NAME,
			Wechat.NAME, ShortMessage.NAME, Email.NAME, Renren.NAME, Douban.NAME, KaiXin.NAME };
	private static final LinkedHashMap<String, Platform> platforms = new LinkedHashMap<String, Platform>();

	static {
		for (String name : NAMES) {
			platforms.put(name, new Platform(name));
		}
	}

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		Platform platform = getPlatform(name);
		if (platform != null) {
			platform.setDevInfo(info);
		}
	}

	// null for a name the app does not use
	public static Platform getPlatform(String name) {
		synchronized (platforms) {
			return platforms.get(name);
		}
	}

	public static Platform[] getPlatformList() {
		synchronized (platforms) {
			return platforms.values().toArray(new Platform[platforms.size()]);
		}
	}

	public static Platform[] getPlatformList(Context context) {
		return getPlatformList();
	}
}
