/*
 * Reads the app's weibo platform setting and the stored QQ tokens to report whether accounts are
 * bound and which short platform name applies.
 */
package com.drabetro.share;

import android.app.Activity;

import com.drabetro.model.AppConfig;
import com.drabetro.util.CommonUtils;

public class QqAuthUtils {

	public static boolean isWeiboBound(final Activity activity) {
		boolean isBound = false;
		AppConfig config = CommonUtils.getAppVersionInfo(activity);
		String platform = config.getWeiboPlatform();
			// Any platform other than tencent_weibo or sina_weibo leaves the result false.
			if ("tencent_weibo".equals(platform)) {
				isBound = CommonUtils.isListenedFlag(activity, "qqWeibo");
			} else if("sina_weibo".equals(platform)){
				isBound = CommonUtils.isListenedFlag(activity, "sinaWeibo");
			}
		return isBound;
	}
	public static boolean hasAnyBinding(final Activity activity) {
		String[] keys = CommonUtils.getQqToken(activity);
		// getQqToken must return at least two entries. The result is true when either the first or
		// the second entry is empty.
		String weiBoVerifier = keys[0];
		String qzoneVerifier = keys[1];
		return (CommonUtils.isEmptyString(weiBoVerifier) || CommonUtils.isEmptyString(qzoneVerifier));
	}
	public static String getWeiboType(Activity activity){
		String platform = CommonUtils.getAppVersionInfo(activity).getWeiboPlatform();
		// Unknown values, including null, are returned unchanged.
		if("tencent_weibo".equals(platform)){
			platform = "qq";
		}else if("sina_weibo".equals(platform)){
			platform = "sina";
		}
		return platform;
	}
}
