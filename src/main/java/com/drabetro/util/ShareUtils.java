/*
 * Gathers share and navigation helpers for the app's activities. configurePlatforms reads
 * per-platform credentials from the app's version info and registers each with ShareSDK as a map
 * from one of the build*Config helpers, whose credential key names differ by platform.
 * sortPlatforms separately collects ShareSDK's platform list, drops entries with id 0, sorts the
 * rest and stores them on DrabeTro. openDetail and the transition helpers start or finish screens
 * with a chosen slide animation, and the tab builders refill caller-owned lists with fixed
 * entries.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kaixin.KaiXin;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroActionDetail;
import com.drabetro.android.DrabeTroArticaleDetail;
import com.drabetro.android.DrabeTroArticleLinktoDetail;
import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.DrabeTroLinktoDetail;
import com.drabetro.android.DrabeTroSpTopicDetail;
import com.drabetro.android.DrabeTroSurveyDetail;
import com.drabetro.android.DrabeTroVideosDetail;
import com.drabetro.android.DrabeTroVoteDetail;
import com.drabetro.android.R;
import com.drabetro.model.Link;
import com.drabetro.model.PlatformComparator;
import com.drabetro.model.ShareAppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShareUtils {
	/**
	 * Platforms reporting id 0 are excluded before sorting, so they never reach DrabeTro's share
	 * list; the resulting order is whatever PlatformComparator defines.
	 */
	public static void sortPlatforms(Activity activity) {
		Platform[] platforms = ShareSDK.getPlatformList(activity);
		List<Platform> platformList = new ArrayList<Platform>();
		for (int i = 0, len = platforms.length; i < len; i++) {
			if (platforms[i].getId()!=0) {
				platformList.add(platforms[i]);
			}
		}

		Collections.sort(platformList, new PlatformComparator());
		DrabeTro.setSharePlatforms(platformList.toArray(new Platform[platformList
				.size()]));
	}

	/**
	 * Picks the detail activity from the content type code and launches the caller's own intent,
	 * so extras already put on it reach that screen. Codes 5, 6 and any unknown value fall to the
	 * default article screen, the same as 1.
	 */
	public static void openDetail(Context ctx, Intent intent, int type) {
		// content type code -> detail screen, articles by default
		switch (type) {
		case 1:
			intent.setClass(ctx, DrabeTroArticaleDetail.class);
			break;
		case 2:
			intent.setClass(ctx, DrabeTroGroupPicsDetail.class);
			break;
		case 3:
			intent.setClass(ctx, DrabeTroLinktoDetail.class);
			break;
		case 4:
			intent.setClass(ctx, DrabeTroVideosDetail.class);
			break;
		case 7:
			intent.setClass(ctx, DrabeTroActionDetail.class);
			break;
		case 8:
			intent.setClass(ctx, DrabeTroVoteDetail.class);
			break;
		case 9:
			intent.setClass(ctx, DrabeTroSurveyDetail.class);
			break;
		case 10:
			intent.setClass(ctx, DrabeTroSpTopicDetail.class);
			break;
		case 11:
			intent.setClass(ctx, DrabeTroArticleLinktoDetail.class);
			break;
		default:
			intent.setClass(ctx, DrabeTroArticaleDetail.class);
			break;
		}

		ctx.startActivity(intent);
	}

	/**
	 * Registers ShareSDK developer info for each configured platform name; names not matched
	 * below, including the two WeChat names, are skipped. The number passed to each builder
	 * becomes both Id and SortId, e.g. a "Douban" entry yields Id 10 and SortId 10 with ApiKey,
	 * Secret and RedirectUri.
	 */
	@SuppressWarnings("unchecked")
	public static void configurePlatforms(Activity activity) {
	    ArrayList<ShareAppConfig> configs=  
	    		CommonUtils.getAppVersionInfo(activity).getPlatforms();
		// Returns before the loop when CommonUtils.isEmptyValue rejects the list or it has no
		// entries.
		if (CommonUtils.isEmptyValue(configs) || configs.size()==0) {
			return;
		}

		// Names are matched with case-sensitive equals, so "sinaweibo" would match no branch.
		for (int i = 0, count = configs.size(); i < count; i++) {
			ShareAppConfig config = configs.get(i);
			String platform = config.getPlatform();

			if ("SinaWeibo".equals(platform)) {
				ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, ShareUtils.buildSecretConfig(3, config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			} else if ("TencentWeibo".equals(platform)) {
				ShareSDK.setPlatformDevInfo(TencentWeibo.NAME,ShareUtils.buildSecretConfig(4,  config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			} else if ("QZone".equals(platform)) {
				// QZone gets the AppId/AppKey map layout rather than the AppSecret layout of the
				// branches above.
				ShareSDK.setPlatformDevInfo(QZone.NAME, ShareUtils.buildAppIdConfig(5, config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			} else if ("sms".equals(platform)) {
				ShareSDK.setPlatformDevInfo(ShortMessage.NAME, ShareUtils.buildSecretConfig(7, config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			} else if ("Weixitimeline".equals(platform) ||
					"Weixisession".equals(platform)) {
				// WeChat platforms are not configured here
			} else if ("Renren".equals(platform)) {
				ShareSDK.setPlatformDevInfo(Renren.NAME, ShareUtils.buildApiKeyConfig(8,config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			} else if ("Douban".equals(platform)) {
				ShareSDK.setPlatformDevInfo(Douban.NAME, ShareUtils.buildApiSecretConfig(10,
						config.getAppId(), config.getAppKey(),
						config.getAppSecret(), config.getRedirectUri(), true,
						true));
			} else if ("Kaixin".equals(platform)) {
				ShareSDK.setPlatformDevInfo(KaiXin.NAME, ShareUtils.buildRedirectConfig(11, config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			}  else if ("email".equals(platform)) {
				ShareSDK.setPlatformDevInfo(Email.NAME, ShareUtils.buildSecretConfig(12, config.getAppId(),
						config.getAppKey(), config.getAppSecret(), config.getRedirectUri(), true, true));
			}
			 
		}
	}

	/**
	 * Takes effect only when called right after startActivity or finish on the same activity.
	 * Codes: 0 left-in/left-out, 1 right-in/right-out, 2 right-in/left-out, 3 left-in/right-out;
	 * any other code keeps the default transition.
	 */
	public static void applyTransition(Activity activity,
			int animation) {
		// enter/exit animation resource pairs, chosen by direction code
		switch (animation) {
		case 0:
			activity.overridePendingTransition(
					R.anim.push_left_in_core,
					R.anim.push_left_out_core);
			break;
		case 1:
			activity.overridePendingTransition(
					R.anim.push_right_in_core,
					R.anim.push_right_out_core);
			break;
		case 2:
			activity.overridePendingTransition(
					R.anim.push_right_in_core,
					R.anim.push_left_out_core);
			break;
		case 3:
			activity.overridePendingTransition(
					R.anim.push_left_in_core,
					R.anim.push_right_out_core);
			break;
		default:
			break;
		}
	}
	/**
	 * finish comes first so the override applies to this closing transition, using the
	 * right-in/right-out pair of code 1.
	 */
	public static void finishActivity(Activity activity){
		activity.finish();
		applyTransition(activity, 1);
	}

	/**
	 * Makes the view visible before animating so the show animation is drawn, cancelling any
	 * animation still running on it; a null view does nothing and a null listener is not attached.
	 */
	public static void showWithAnimation(Context ctx, View view,
			Animation.AnimationListener listener) {
		if (null != view) {
			view.setVisibility(View.VISIBLE);
			view.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.view_show_core);
			if (null != listener) {
				animation.setAnimationListener(listener);
			}
			view.startAnimation(animation);
		}

	}


	/**
	 * Cancels any running animation and marks the view INVISIBLE before starting the hide
	 * animation; the listener is set even when null, and a null view does nothing.
	 */
	public static void hideWithAnimation(Context ctx, View view,
			Animation.AnimationListener listener) {
		if (null != view) {
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
			Animation animation = AnimationUtils.loadAnimation(ctx,
					R.anim.view_hide_core);
			animation.setAnimationListener(listener);
			view.startAnimation(animation);
		}

	}


    /**
     * Each builder returns a new map with the platform id under both Id and SortId, and
     * ShareByAppClient and Enable set to the string "true"; this one adds AppId and AppKey.
     */
    public static HashMap<String, Object> buildAppIdConfig(int platformid, String platformName, String appkey, String appseret, String redirectUri, boolean shareByAppClient, boolean enable) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("Id", platformid);
		data.put("SortId", platformid);
        data.put("AppId", appkey);
        data.put("AppKey",appkey);
        data.put("ShareByAppClient", "true");
        data.put("Enable", "true");
        return data;
    }

	/**
	 * Adds AppKey, AppSecret and RedirectUri; used for Kaixin.
	 */
	public static HashMap<String, Object> buildRedirectConfig(int platformid,String platformName, String appkey,
			String appseret, String redirectUrl, boolean CameraCorrection,
			boolean forceCameraCorrection) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("Id", platformid);
		data.put("SortId", platformid);
		data.put("AppKey", appkey);
		data.put("AppSecret", appseret);
		data.put("RedirectUri", redirectUrl);
		data.put("ShareByAppClient", "true");
		data.put("Enable", "true");
		return data;
	}

	/**
	 * Adds AppId, ApiKey and SecretKey with no redirect entry; used for Renren.
	 */
	public static HashMap<String, Object> buildApiKeyConfig(int platformid,String appid,
			String apiKey, String secretkey, String redirectUri, boolean ShareByAppClient,
			boolean Enable) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("Id", platformid);
		data.put("SortId", platformid);
		data.put("AppId", appid);
		data.put("ApiKey", apiKey);
		data.put("SecretKey", secretkey);
		data.put("ShareByAppClient", "true");
		data.put("Enable", "true");
		return data;
	}

	/**
	 * Adds ApiKey, Secret and RedirectUri; used for Douban.
	 */
	public static HashMap<String, Object> buildApiSecretConfig(int platformid, String platformName, String appkey,
			String appseret, String redirectUrl, boolean CameraCorrection,
			boolean forceCameraCorrection) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("Id", platformid);
		data.put("SortId", platformid);
		data.put("ApiKey", appkey);
		data.put("Secret", appseret);
		data.put("RedirectUri", redirectUrl);
		data.put("ShareByAppClient", "true");
		data.put("Enable", "true");
		return data;
	}

	/**
	 * Adds AppKey, AppSecret and the redirect under the key RedirectUrl; used for Sina Weibo,
	 * Tencent Weibo, SMS and email.
	 */
	public static HashMap<String, Object> buildSecretConfig(int platformid, String platformName, String appkey,
			String appseret, String redirectUrl, boolean backTheme,
			boolean tileTheme) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("Id", platformid);
		data.put("SortId", platformid);
		data.put("AppKey", appkey);
		data.put("AppSecret", appseret);
		data.put("RedirectUrl", redirectUrl);
		data.put("ShareByAppClient", "true");
		data.put("Enable", "true");
		return data;
	}

	/**
	 * Clears the given list and refills it in place with four tabs targeting news, picture, video
	 * and special in that order, returning the same list, so prior contents are lost.
	 */
	public static ArrayList<Link> buildChannelTabs(ArrayList<Link> data) {
		data.clear();

		Link news = new Link("资讯", "app:news");
		data.add(news);

		Link pictures = new Link("图片", "app:picture");
		data.add(pictures);

		Link videos = new Link("视频", "app:video");
		data.add(videos);

		Link actions = new Link("专题", "app:special");
		data.add(actions);

		return data;
	}

	/**
	 * Same in-place refill for the home tabs, targeting news, picture, find and me in that order.
	 */
	public static ArrayList<Link> buildHomeTabs(ArrayList<Link> data) {
		data.clear();

		Link news = new Link("新闻", "app:news");
		data.add(news);

		Link pictures = new Link("图片", "app:picture");
		data.add(pictures);

		Link find = new Link("发现", "app:find");
		data.add(find);

		Link me = new Link("我的", "app:me");
		data.add(me);

		return data;
	}


}
