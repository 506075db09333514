/*
 * Holds process-wide state in static fields behind static getters and setters: the application
 * instance and context, the network engine, screen size, token, config, menu and bottom bar views,
 * link lists, share platforms and the home pages that can be refreshed. onCreate sets only the
 * instance and context. The engine stays null until initEngine runs, so getEngine cannot be relied
 * on before that. A shared bitmap LruCache is sized by heap memory.
 */
package com.drabetro.android;

import java.util.ArrayList;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.RadioGroup;
import cn.sharesdk.framework.Platform;

import com.drabetro.api.DrabeTroApi;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Link;
import com.drabetro.network.volley.VolleyHelper;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用程序类：保存全局状态，初始化网络引擎与图片加载
 */
public class DrabeTro extends Application {

	/** 首页各栏目页面，再次点击底部按钮时刷新 */
	public interface Refreshable {
		void refresh();
	}

	public static int screenWidth;
	private static int screenHeight;
	private static DrabeTro instance;
	private static Context appContext;
	private static DrabeTroApi engine;
	/**
	 * Starts as an empty string rather than null, so getToken returns a string before any
	 * setToken.
	 */
	private static String token = "";
	private static AppConfig appConfig;
	private static SlidingMenu slidingMenu;
	private static RadioGroup radioGroup;
	private static ArrayList<Link> newsList;
	private static ArrayList<Link> favoriteList;
	private static Platform[] sharePlatforms;
	private static Activity currentActivity;
	/**
	 * The cache limit is a sixteenth of the maximum heap in bytes, e.g. 4194304 for a 64 MB heap,
	 * and sizeOf counts each bitmap in bytes so that both use the same unit.
	 */
	private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * Each slot is null until its setter runs, so callers of the getters must handle null.
	 */
	private static Refreshable homeView, picHome, videoHome, specialHome,
			actionHome, voteHome, surveyHome;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
	}

	/**
	 * 创建网络引擎，初始化Volley与图片加载
	 */
	public void initEngine() {
		// The engine and Volley are set up again on every call, while ImageLoader is configured
		// only if it has not been initialized yet.
		engine = DrabeTroApi.create(this, false, null);
		VolleyHelper.init(this);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(this));
		}
	}

	public boolean isNetworkAvailable() {
		return CommonUtils.isNetworkAvailable(this);
	}

	public void toggleMenu() {
		if (slidingMenu != null) {
			slidingMenu.toggle();
		}
	}

	public void toggleLeftMenu() {
		// Same toggle as toggleMenu.
		toggleMenu();
	}

	public void toggleRightMenu() {
		if (slidingMenu != null) {
			slidingMenu.toggleSecondaryMenu();
		}
	}

	public static DrabeTro getInstance() {
		return instance;
	}

	public static DrabeTroApi getEngine() {
		return engine;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void setAppContext(Context context) {
		// Only the application context is kept, so a passed Activity is not held by this static
		// field.
		appContext = context.getApplicationContext();
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int width) {
		screenWidth = width;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int height) {
		screenHeight = height;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String message) {
		token = message;
	}

	public static AppConfig getAppConfig() {
		return appConfig;
	}

	public static void setCurrentUser(AppConfig config) {
		// Replaces the AppConfig that getAppConfig returns.
		appConfig = config;
	}

	public static SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public static void setSlidingMenu(SlidingMenu menu) {
		slidingMenu = menu;
	}

	public static RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public static void setRadioGroup(RadioGroup group) {
		radioGroup = group;
	}

	public static ArrayList<Link> getNewsList() {
		return newsList;
	}

	public static void setNewsList(ArrayList<Link> list) {
		newsList = list;
	}

	public static ArrayList<Link> getFavoriteList() {
		return favoriteList;
	}

	public static void setFavoriteList(ArrayList<Link> list) {
		favoriteList = list;
	}

	public static Platform[] getSharePlatforms() {
		return sharePlatforms;
	}

	public static void setSharePlatforms(Platform[] platforms) {
		sharePlatforms = platforms;
	}

	public static LruCache<String, Bitmap> getBitmapCache() {
		return bitmapCache;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Refreshable getHomeView() {
		return homeView;
	}

	public static Refreshable getPicHome() {
		return picHome;
	}

	public static Refreshable getVideoHome() {
		return videoHome;
	}

	public static Refreshable getSpecialHome() {
		return specialHome;
	}

	public static Refreshable getActionHome() {
		return actionHome;
	}

	public static Refreshable getVoteHome() {
		return voteHome;
	}

	public static Refreshable getSurveyHome() {
		return surveyHome;
	}

	public static void setHomeView(Refreshable home) {
		homeView = home;
	}

	public static void setPicHome(Refreshable home) {
		picHome = home;
	}

	public static void setVideoHome(Refreshable home) {
		videoHome = home;
	}

	public static void setSpecialHome(Refreshable home) {
		specialHome = home;
	}

	public static void setActionHome(Refreshable home) {
		actionHome = home;
	}

	public static void setVoteHome(Refreshable home) {
		voteHome = home;
	}

	public static void setSurveyHome(Refreshable home) {
		surveyHome = home;
	}
}
