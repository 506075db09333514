/*
 * Static helpers for an Android news client, built around a few shared stores. Most methods are
 * save and get pairs over named SharedPreferences files, where each getter rebuilds a model from
 * the keys its saver wrote and fills in defaults; other methods read those files back, as
 * loadSplashImage does with the weather JSON and loadCategories with the broke_info string.
 * Offline packages flow from unzipAndParse, which extracts an archive, to parseOfflineDir, which
 * walks the tree and passes each JSON file to parseOfflineFile for storage through the database
 * helpers. The rest covers network checks, image display gated by network type, validators,
 * formatters, cache deletion and URI-to-path lookups, and several of these start threads or
 * one-shot Timers.
 */
package com.drabetro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.UrlConstants;
import com.drabetro.db.ArticleDBHelper;
import com.drabetro.db.DbFacade;
import com.drabetro.db.OfflineDBHelper;
import com.drabetro.db.SlideDbHelper;
import com.drabetro.exception.ApiException;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Article;
import com.drabetro.model.BaseModel;
import com.drabetro.model.Channel;
import com.drabetro.model.City;
import com.drabetro.model.CityGroup;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ContentList;
import com.drabetro.model.DetailItem;
import com.drabetro.model.IconTextItem;
import com.drabetro.model.IntPair;
import com.drabetro.model.NewsItem;
import com.drabetro.model.ShareContent;
import com.drabetro.model.StatusInfo;
import com.drabetro.model.UserInfo;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.WeatherInfo;
import com.drabetro.service.zgjdw.PushTimerTask;
import com.drabetro.service.zgjdw.Version;
import com.drabetro.share.callback.ShareCallback;
import com.drabetro.share.onekey.ShareParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sohu.cyan.android.sdk.api.Config;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.tencent.weibo.beans.OAuth;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Path of an image file that shareContent attaches when the shared item has no image URL; when
     * it is empty, a fresh copy of the app icon is written instead. This class never assigns it.
     */
    public static String shareIconPath;

    /**
     * Reads a long from the caller-named preferences file and uses -1 as the missing marker, so a
     * stored value of -1 cannot be told apart from an absent key; both return -1.
     */
    public static long getPrefLong(final Context ctx, final String preferenceName, final String key) {
        long res = -1L;
        final SharedPreferences prefs = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        if (prefs != null) {
            final long val = prefs.getLong(key, -1L);
            if (val != -1L) {
                res = val;
            }
        }
        return res;
    }

    /**
     * commit() writes to disk synchronously before returning, and its boolean result is ignored;
     * the other save methods in this class follow the same pattern.
     */
    public static void savePrefLong(final Context ctx, final String preferenceName, final String key, long val) {
        SharedPreferences.Editor prefEdit = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        prefEdit.putLong(key, val);
        prefEdit.commit();
    }

    public static void savePrefString(final Context ctx, final String preferenceName, final String key, final String val) {
        SharedPreferences.Editor prefEdit = ctx.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        prefEdit.putString(key, val);
        prefEdit.commit();
    }

    /**
     * Returns true when the configured model is "drawer", and also when reading the global
     * AppConfig throws, so the drawer style is the fallback. Any other model string, including
     * null, gives false.
     */
    public static boolean isDrawerListStyle() {
        boolean res = true;
        try {
            AppConfig appInfo = DrabeTro.getAppConfig();
            CommonUtils.logMessage("取出来每次的列表样式");
            res = "drawer".equals(appInfo.getModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Both showLongToast overloads forward to ToastUtils, one with a string resource id and one
     * with literal text.
     */
    public static void showLongToast(Activity activity, int resId) {
        ToastUtils.showLongToastRes(activity, resId);
    }

    /**
     * Stores the string under the fixed key first_page_info in the caller-chosen file;
     * getFirstPageInfo reads the same key and returns "" when it is absent.
     */
    public static void saveFirstPageInfo(Context context, String firstpage, String preferenceName) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        prefEdit.putString("first_page_info", firstpage);
        prefEdit.commit();
    }

    public static void showLongToast(Activity activity, String text) {
        ToastUtils.showLongToastText(activity, text);
    }

    public static String getFirstPageInfo(Activity activity, String preferenceName) {
        return activity.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getString("first_page_info", "");
    }

    /**
     * Maps a content model type to a drawable, with day choosing the first resource of each pair.
     * Only types 2, 3, 4, 7, 8, 9, 10 and 11 are mapped; any other type returns 0, which is never
     * a valid resource id. For example, (true, 4) yields news_video_tag and (false, 4) yields
     * news_video_icon.
     */
    public static int getWeatherIcon(boolean day, int type) {
        int iconId = 0;
        switch (type) {
            case 2:
                iconId = day ? R.drawable.news_image_tag : R.drawable.news_image_icon;
                break;
            case 3:
                iconId = day ? R.drawable.news_link_tag : R.drawable.news_link_icon;
                break;
            case 4:
                iconId = day ? R.drawable.news_video_tag : R.drawable.news_video_icon;
                break;
            case 7:
                iconId = day ? R.drawable.mark_icon_activity : R.drawable.news_activity_icon;
                break;
            case 8:
                iconId = day ? R.drawable.news_vote_tag : R.drawable.news_vote_icon;
                break;
            case 9:
                iconId = day ? R.drawable.mark_icon_survey : R.drawable.mark_icon_survey;
                break;
            case 10:
                iconId = day ? R.drawable.news_special_tag : R.drawable.news_special_icon;
                break;
            case 11:
                iconId = day ? R.drawable.news_live_tag : R.drawable.news_live_icon;
                break;
        }

        return iconId;
    }

    /**
     * Hides textView, then shows iconView with its text cleared before picking a background from
     * condition.getModelId(), so condition must be non-null. Ids 0 and 1 hide the icon again, and
     * mapped ids set a mark_icon background. An unlisted id such as 5, 6 or anything above 11
     * leaves the icon visible with the background an earlier call set on the same view.
     */
    public static void showWeatherIcon(Activity activity, ArticleSummary condition, TextView textView, TextView iconView) {
        textView.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        iconView.setText("");
        switch (condition.getModelId()) {
            case 0:
            case 1:
                iconView.setVisibility(View.GONE);
                break;
            case 2:
                iconView.setBackgroundResource(R.drawable.mark_icon_pics);
                break;
            case 3:
                iconView.setBackgroundResource(R.drawable.mark_icon_link);
                break;
            case 4:
                iconView.setBackgroundResource(R.drawable.mark_icon_video);
                break;
            case 7:
                iconView.setBackgroundResource(R.drawable.mark_icon_activity);
                break;
            case 8:
                iconView.setBackgroundResource(R.drawable.mark_icon_vote);
                break;
            case 9:
                iconView.setBackgroundResource(R.drawable.mark_icon_survey);
                break;
            case 10:
                iconView.setBackgroundResource(R.drawable.mark_icon_special);
                break;
            case 11:
                iconView.setBackgroundResource(R.drawable.mark_icon_article_live);
                break;
        }
    }

    /**
     * Holds the raw weather JSON string. loadSplashImage parses it back and expects a boolean
     * state and a data object.
     */
    public static void saveWeatherInfo(Context context, String weatherinfo) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("weather_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("weather_info", weatherinfo);
        prefEdit.commit();
    }

    public static String getWeatherInfo(Context context) {
        return context.getSharedPreferences("weather_info", Context.MODE_PRIVATE).getString("weather_info", "");
    }

    /**
     * Takes three strings from ShareContent: title goes under imageUrl and url under localPath, so
     * callers carry the remote image URL in title and the local file path in url. getImageUri()
     * must be non-null, because toString() is called on it.
     */
    public static void saveWeatherImageInfo(Context context, ShareContent content) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("weather_image_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("imageUrl", content.getTitle());
        prefEdit.putString("localPath", content.getUrl());
        prefEdit.putString("uri", content.getImageUri().toString());
        prefEdit.commit();
    }

    /**
     * Rebuilds a ShareContent with the same field-to-key mapping. Missing keys give empty strings,
     * and a missing uri is parsed from "" rather than left null.
     */
    public static ShareContent getWeatherImageInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weather_image_info", Context.MODE_PRIVATE);
        ShareContent content = new ShareContent();
        content.setTitle(prefs.getString("imageUrl", ""));
        content.setUrl(prefs.getString("localPath", ""));
        content.setImageUri(Uri.parse(prefs.getString("uri", "")));
        return content;
    }

    /**
     * Same layout as saveWeatherImageInfo, kept in menu_image_info; loadMenuImage reads the
     * localPath back to find the menu background file.
     */
    public static void saveMenuImageInfo(Context context, ShareContent content) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("menu_image_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("imageUrl", content.getTitle());
        prefEdit.putString("localPath", content.getUrl());
        prefEdit.putString("uri", content.getImageUri().toString());
        prefEdit.commit();
    }

    /**
     * Mirror of getWeatherImageInfo for the menu file.
     */
    public static ShareContent getMenuImageInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("menu_image_info", Context.MODE_PRIVATE);
        ShareContent content = new ShareContent();
        content.setTitle(prefs.getString("imageUrl", ""));
        content.setUrl(prefs.getString("localPath", ""));
        content.setImageUri(Uri.parse(prefs.getString("uri", "")));
        return content;
    }

    /**
     * The same three keys again, in splash_image_info.
     */
    public static void saveSplashImageInfo(Context context, ShareContent content) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("splash_image_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("imageUrl", content.getTitle());
        prefEdit.putString("localPath", content.getUrl());
        prefEdit.putString("uri", content.getImageUri().toString());
        prefEdit.commit();
    }

    public static ShareContent getSplashImageInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("splash_image_info", Context.MODE_PRIVATE);
        ShareContent content = new ShareContent();
        content.setTitle(prefs.getString("imageUrl", ""));
        content.setUrl(prefs.getString("localPath", ""));
        content.setImageUri(Uri.parse(prefs.getString("uri", "")));
        return content;
    }

    /**
     * Keeps the app list as one raw JSON string; it is not parsed here.
     */
    public static void saveAllAppJson(Activity activity, String json) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("all_app", Context.MODE_PRIVATE).edit();
        prefEdit.putString("allapp", json);
        prefEdit.commit();
    }

    /**
     * Returns "" when the key is absent. It returns null only if getSharedPreferences itself
     * throws, because the exception is swallowed and allapp keeps its initial null.
     */
    public static String getAllAppJson(Context context) {
        String allapp = null;
        try {
            allapp = context.getSharedPreferences("all_app", Context.MODE_PRIVATE).getString("allapp", "");
        } catch (Exception e) {
        }
        return allapp;
    }

    /**
     * The city list follows the same pattern in its own file. getAllCityJson gives "" when it is
     * missing and null on an exception.
     */
    public static void saveAllCityJson(Activity activity, String json) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("all_city", Context.MODE_PRIVATE).edit();
        prefEdit.putString("allcity", json);
        prefEdit.commit();
    }

    public static String getAllCityJson(Context context) {
        String allcity = null;
        try {
            allcity = context.getSharedPreferences("all_city", Context.MODE_PRIVATE).getString("allcity", "");
        } catch (Exception e) {
        }
        return allcity;
    }

    /**
     * Flattens AppConfig into SplashData_info for getAppVersionInfo to rebuild. Getters inside
     * their own try block may fail, and then only the puts still pending in that block are
     * skipped. The unwrapped getters must not throw: an exception there leaves the method before
     * commit(), so nothing from this call is stored.
     */
    public static void saveAppVersionPrefs(Activity activity, AppConfig appInfo) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("SplashData_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("app_version_url", appInfo.getUrl());
        prefEdit.putString("app_version_decs", appInfo.getDescription());
        prefEdit.putString("app_version", appInfo.getVersion());
        prefEdit.putInt("category_version", appInfo.getCategoryVersion());
        prefEdit.putInt("square_version", appInfo.getSquareVersion());
        prefEdit.putInt("isCommentLogin", appInfo.getCommentLogin());
        prefEdit.putInt("weather_version", appInfo.getWeatherVersion());
        try {
            prefEdit.putString("lowestid", appInfo.getLowestVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefEdit.putInt("isOpen", appInfo.getCommentOpen());
        try {
            prefEdit.putInt("mobilecode", appInfo.getMobileCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // These three share one block, so if reading the id throws, the app id and secret are
            // not written either.
            prefEdit.putInt("sohu_changyan", appInfo.getChangyanId());
            prefEdit.putString("sohu_changyan_appid", appInfo.getChangyanAppId());
            prefEdit.putString("sohu_changyan_appsecret", appInfo.getChangyanAppSecret());
        } catch (Exception e) {
        }
        prefEdit.putInt("isBaoliaoLogin", appInfo.getBaoliaoLogin());
        prefEdit.putInt("Baoliaomax_picnum", appInfo.getMaxPicNum());
        prefEdit.putInt("Baoliaomax_picsize", appInfo.getMaxPicSize());
        prefEdit.putInt("Baoliaomax_videosize", appInfo.getMaxVideoSize());
        try {
            prefEdit.putString("Baoliaovideourl", appInfo.getUpload());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        prefEdit.putString("image", appInfo.getImage());
        try {
            prefEdit.putString("advertisementurl", appInfo.getAdLink());
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        prefEdit.putString("weiboNickname", appInfo.getWeiboNickname());
        prefEdit.putString("weiboPlatform", appInfo.getWeiboPlatform());
        prefEdit.putString("weiboUserid", appInfo.getWeiboUserId());
        prefEdit.putString("weiboUsername", appInfo.getWeiboUsername());
        prefEdit.putInt("weiboEnabled", appInfo.getWeiboEnabled());
        prefEdit.putString("shareApi", appInfo.getApi());
        prefEdit.putString("thumb_align", appInfo.getThumbAlign());
        // getHeadline() is dereferenced three times without a guard, so it must return a non-null
        // item.
        prefEdit.putString("headline_text", appInfo.getHeadline().getText());
        prefEdit.putString("headline_url", appInfo.getHeadline().getIconUrl());
        prefEdit.putString("headline_localurl", appInfo.getHeadline().getLocalImage());
        prefEdit.putString("menuapp", appInfo.getMenu());
        // The five theme fields share one try block; if getNav() throws, background, both buttons
        // and screen duration are skipped too.
        try {
            prefEdit.putString("nav", appInfo.getNav());
            prefEdit.putString("background", appInfo.getBackground());
            prefEdit.putString("button0", appInfo.getButton0());
            prefEdit.putString("button1", appInfo.getButton1());
            prefEdit.putString("screen_duration", appInfo.getScreenDuration());
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            prefEdit.putString("model", appInfo.getModel());
        } catch (Exception e5) {
        }
        // The puts above sit only in the editor until this commit persists them together.
        prefEdit.commit();
    }

    /**
     * Rebuilds an AppConfig from the keys saveAppVersionPrefs wrote. Absent keys take a default
     * chosen per field: 0 or "" for most, "1.0.0" for the lowest version, 3 for the maximum
     * picture count, ThemeHelper.defaultColor for nav and both buttons, and "drawer" for the
     * model.
     */
    public static AppConfig getAppVersionInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SplashData_info", Context.MODE_PRIVATE);
        AppConfig appInfo = new AppConfig();
        appInfo.setDescription(prefs.getString("app_version_decs", ""));
        appInfo.setUrl(prefs.getString("app_version_url", ""));
        appInfo.setVersion(prefs.getString("app_version", ""));
        appInfo.setWeatherVersion(prefs.getInt("weather_version", 0));
        try {
            appInfo.setLowestVersion(prefs.getString("lowestid", "1.0.0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        appInfo.setCategoryVersion(prefs.getInt("category_version", 0));
        appInfo.setSquareVersion(prefs.getInt("square_version", 0));
        appInfo.setCommentLogin(prefs.getInt("isCommentLogin", 0));
        appInfo.setCommentOpen(prefs.getInt("isOpen", 0));
        try {
            appInfo.setMobileCode(prefs.getInt("mobilecode", 0));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            appInfo.setChangyanId(prefs.getInt("sohu_changyan", 0));
            appInfo.setChangyanAppId(prefs.getString("sohu_changyan_appid", ""));
            appInfo.setChangyanAppSecret(prefs.getString("sohu_changyan_appsecret", ""));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        appInfo.setBaoliaoLogin(prefs.getInt("isBaoliaoLogin", 0));
        appInfo.setMaxPicNum(prefs.getInt("Baoliaomax_picnum", 3));
        appInfo.setMaxVideoSize(prefs.getInt("Baoliaomax_videosize", 0));
        appInfo.setMaxPicSize(prefs.getInt("Baoliaomax_picsize", 0));
        appInfo.setUpload(prefs.getString("Baoliaovideourl", ""));
        appInfo.setImage(prefs.getString("image", ""));
        try {
            appInfo.setAdLink(prefs.getString("advertisementurl", ""));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        appInfo.setWeiboEnabled(prefs.getInt("weiboEnabled", 0));
        appInfo.setWeiboNickname(prefs.getString("weiboNickname", ""));
        appInfo.setWeiboPlatform(prefs.getString("weiboPlatform", ""));
        appInfo.setWeiboUserId(prefs.getString("weiboUserid", ""));
        appInfo.setWeiboUsername(prefs.getString("weiboUsername", ""));
        // The headline is stored as three flat keys and reassembled here into a new IconTextItem;
        // the stored local image path comes back through setCacheKey.
        IconTextItem item = new IconTextItem();
        item.setIconUrl(prefs.getString("headline_url", ""));
        item.setCacheKey(prefs.getString("headline_localurl", ""));
        item.setText(prefs.getString("headline_text", ""));
        appInfo.setHeadline(item);
        appInfo.setThumbAlign(prefs.getString("thumb_align", ""));
        // Platforms are not stored themselves. They are derived again from the raw shareApi
        // string, and only when that string is non-empty; a parse failure is swallowed, which
        // leaves the api set and the platforms unset.
        String api = prefs.getString("shareApi", "");
        try {
            appInfo.setApi(api);
            if (!isEmptyString(api)) {
                appInfo.setPlatforms(AppConfig.parsePlatforms(api));
            }
        } catch (Exception e5) {
        }
        appInfo.setMenu(prefs.getString("menuapp", ""));
        appInfo.setNav(prefs.getString("nav", ThemeHelper.defaultColor));
        appInfo.setBackground(prefs.getString("background", ""));
        appInfo.setButton0(prefs.getString("button0", ThemeHelper.defaultColor));
        appInfo.setButton1(prefs.getString("button1", ThemeHelper.defaultColor));
        appInfo.setScreenDuration(prefs.getString("screen_duration", ""));
        try {
            appInfo.setModel(prefs.getString("model", "drawer"));
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Stores only the city's name and weather id; getCityInfo reads them back into a new City.
     */
    public static void saveCityPrefs(Activity activity, City city) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("city", Context.MODE_PRIVATE).edit();
        prefEdit.putString("name", city.getName());
        prefEdit.putString("weatherid", city.getWeatherId());
        prefEdit.commit();
    }

    /**
     * A boolean in its own file; isWeatherCityChanged returns false until true has been saved.
     */
    public static void saveWeatherCityChanged(Activity activity, boolean isWeatherCityChanged) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("is_weather_city_changed", Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("is_weather_city_changed", isWeatherCityChanged);
        prefEdit.commit();
    }

    public static boolean isWeatherCityChanged(Activity activity) {
        return activity.getSharedPreferences("is_weather_city_changed", Context.MODE_PRIVATE).getBoolean("is_weather_city_changed", false);
    }

    /**
     * Several keys don't match their fields: the nickname is written under localHeaderPath, the
     * location under url and the hobby under thumb. getUserInfo reads the same keys, so any rename
     * must change both methods together or stored values stop being found.
     */
    public static void saveUserPrefs(Activity activity, UserInfo userInfo) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
        prefEdit.putInt("userid", userInfo.getUserId());
        prefEdit.putString("userName", userInfo.getUsername());
        prefEdit.putString("email", userInfo.getEmail());
        prefEdit.putString("userauth", userInfo.getUserAuth());
        prefEdit.putString("avatar", userInfo.getAvatar());
        prefEdit.putString("localHeaderPath", userInfo.getNickname());
        prefEdit.putString("url", userInfo.getLocation());
        prefEdit.putString("thumb", userInfo.getHobby());
        prefEdit.putString("userphone", userInfo.getPhone());
        prefEdit.putString("userqq", userInfo.getQq());
        prefEdit.putString("useraddress", userInfo.getAddress());
        prefEdit.putString("usertruename", userInfo.getTrueName());
        prefEdit.putString("userbirthday", userInfo.getBirthday());
        prefEdit.putString("usersex", userInfo.getSex());
        prefEdit.putInt("isfull", userInfo.getFull());
        prefEdit.commit();
    }

    /**
     * Rebuilds UserInfo with "" or 0 for absent keys, so an empty store yields user id 0. The
     * value under localHeaderPath is restored through setCacheKey.
     */
    public static UserInfo getUserInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatar(prefs.getString("avatar", ""));
        userInfo.setEmail(prefs.getString("email", ""));
        userInfo.setUserAuth(prefs.getString("userauth", ""));
        userInfo.setUsername(prefs.getString("userName", ""));
        userInfo.setUserId(prefs.getInt("userid", 0));
        userInfo.setCacheKey(prefs.getString("localHeaderPath", ""));
        userInfo.setLocation(prefs.getString("url", ""));
        userInfo.setHobby(prefs.getString("thumb", ""));
        userInfo.setPhone(prefs.getString("userphone", ""));
        userInfo.setQq(prefs.getString("userqq", ""));
        userInfo.setAddress(prefs.getString("useraddress", ""));
        userInfo.setTrueName(prefs.getString("usertruename", ""));
        userInfo.setBirthday(prefs.getString("userbirthday", ""));
        userInfo.setSex(prefs.getString("usersex", ""));
        userInfo.setFull(prefs.getInt("isfull", 0));
        return userInfo;
    }

    /**
     * If reading preferences throws, the fallback builds a City with an empty name and weather id
     * rather than passing the exception on.
     */
    public static City getCityInfo(Context context) {
        City city;
        try {
            SharedPreferences prefs = context.getSharedPreferences("city", Context.MODE_PRIVATE);
            city = new CityGroup().createCity();
            String name = prefs.getString("name", "");
            String weatherId = prefs.getString("weatherid", "");
            city.setName(name);
            city.setWeatherId(weatherId);
        } catch (Exception e) {
            city = new CityGroup().createCity();
            city.setName("");
            city.setWeatherId("");
        }
        return city;
    }

    /**
     * Stores the OAuth token and secret. getQqToken returns them as a two-element array, token
     * first, with null in either slot when it is absent.
     */
    public static void saveQqToken(Activity activity, OAuth oAuth) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences("qq_token_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("oauth_token", oAuth.getOauth_token());
        prefEdit.putString("oauth_token_secret", oAuth.getOauth_token_secret());
        prefEdit.commit();
    }

    public static String[] getQqToken(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("qq_token_info", Context.MODE_PRIVATE);
        String[] token = new String[2];
        token[0] = prefs.getString("oauth_token", null);
        token[1] = prefs.getString("oauth_token_secret", null);
        return token;
    }

    /**
     * The key is spelled isListented, and values saved earlier can be read only if it stays so.
     * Each caller-chosen file holds its own independent flag.
     */
    public static void setListened(Activity activity, String preferenceName, boolean isListened) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("isListented", isListened);
        prefEdit.commit();
    }

    public static boolean isListenedFlag(Activity activity, String preferenceName) {
        return activity.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).getBoolean("isListented", false);
    }

    /**
     * The file is wifi_enable but the key is g2g3_image_enable; displayImageByNetwork reads it
     * through isWifiImageEnabled.
     */
    public static void saveWifiImageEnable(Context context, boolean flag) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("wifi_enable", Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("g2g3_image_enable", flag);
        prefEdit.commit();
    }

    /**
     * Defaults to true, so displayImageByNetwork loads images on mobile data until false is saved.
     */
    public static boolean isWifiImageEnabled(Context context) {
        return context.getSharedPreferences("wifi_enable", Context.MODE_PRIVATE).getBoolean("g2g3_image_enable", true);
    }


    /**
     * isPushEnabled defaults to true when nothing has been saved.
     */
    public static void savePushEnable(Context context, boolean enable) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("push_enable", Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("push_is_enable", enable);
        prefEdit.commit();
    }

    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences("push_enable", Context.MODE_PRIVATE).getBoolean("push_is_enable", true);
    }

    /**
     * isFirstCome returns true until saveFirstCome(false) is called.
     */
    public static void saveFirstCome(Context context, boolean firstCome) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("is_first_come", Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("is_first_come", firstCome);
        prefEdit.commit();
    }

    public static boolean isFirstCome(Context context) {
        return context.getSharedPreferences("is_first_come", Context.MODE_PRIVATE).getBoolean("is_first_come", true);
    }

    /**
     * Stores the timestamp as given; getRefreshWeatherTime returns 0 when none was saved.
     */
    public static void saveRefreshWeatherTime(Context context, long currentTime) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("refresh_weather_time", Context.MODE_PRIVATE).edit();
        prefEdit.putLong("refresh_weather_time", currentTime);
        prefEdit.commit();
    }

    public static long getRefreshWeatherTime(Activity activity) {
        return activity.getSharedPreferences("refresh_weather_time", Context.MODE_PRIVATE).getLong("refresh_weather_time", 0L);
    }

    /**
     * Looks the refresh state up through DbFacade. When none is found, a fresh StatusInfo indexed
     * by categoryId is returned, so the result is never null.
     */
    public static StatusInfo getPageInfo(Context context, int categoryId, String preferenceName) {
        StatusInfo status = DbFacade.getRefreshInfo(context, categoryId, preferenceName);
        if (isEmptyValue(status)) {
            status = new StatusInfo();
            status.setIndex(categoryId);
        }
        return status;
    }

    /**
     * Same fallback for comment pages, keyed by news id and type under the fixed app:comment name;
     * the new StatusInfo carries the type as its label.
     */
    public static StatusInfo getCommentPageInfo(Context context, int newsid, String type) {
        StatusInfo status = DbFacade.getRefreshInfoWithType(context, newsid, type, "app:comment");
        if (isEmptyValue(status)) {
            status = new StatusInfo();
            status.setIndex(newsid);
            status.setLabel(type);
        }
        return status;
    }

    public static StatusInfo newPageInfo(Activity activity, int index) {
        StatusInfo si = new StatusInfo();
        return si;
    }

    /**
     * Maps keys to StatusInfo fields as lastRefreshTime to label, lastRequestTime to value,
     * isMoreNews to selected and currentPage to count, which starts at 1 when absent. savePageInfo
     * writes the same mapping.
     */
    public static StatusInfo loadPageInfo(Activity activity, String preferenceName) {
        SharedPreferences pref = activity.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        StatusInfo si = new StatusInfo();
        si.setLabel(pref.getString("lastRefreshTime", ""));
        si.setValue(pref.getString("lastRequestTime", ""));
        si.setSelected(pref.getBoolean("isMoreNews", false));
        si.setCount(pref.getInt("currentPage", 1));
        return si;
    }

    public static void savePageInfo(Activity activity, StatusInfo info, String preferenceName) {
        SharedPreferences.Editor prefEdit = activity.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        prefEdit.putString("lastRequestTime", info.getValue());
        prefEdit.putString("lastRefreshTime", info.getLabel());
        prefEdit.putBoolean("isMoreNews", info.isSelected());
        prefEdit.putInt("currentPage", info.getCount());
        prefEdit.commit();
    }

    /**
     * Records whether the app was opened from a push and which item it was. startFromPush reads
     * these values, and nothing in this class resets is_push, so they persist until savePushInfo
     * runs again.
     */
    public static void savePushInfo(Context context, NewsItem news) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("is_from_push", Context.MODE_PRIVATE).edit();
        prefEdit.putBoolean("is_push", news.isEnabled());
        prefEdit.putInt("contentid", news.getContentId());
        prefEdit.putInt("modelid", news.getModelId());
        prefEdit.commit();
    }

    public static NewsItem getPushInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("is_from_push", Context.MODE_PRIVATE);
        NewsItem news = new NewsItem();
        news.setEnabled(pref.getBoolean("is_push", false));
        news.setContentId(pref.getInt("contentid", 0));
        news.setModelId(pref.getInt("modelid", 0));
        return news;
    }

    /**
     * Does nothing unless the stored push flag is set. Otherwise it adds FLAG_ACTIVITY_NEW_TASK to
     * the intent and passes it, with the stored model and content ids, to a PushTimerTask that a
     * one-shot Timer runs 10 ms later on its own thread.
     */
    public static void startFromPush(Activity activity, Intent intent) {
        NewsItem news = getPushInfo(activity);
        if (news.isEnabled()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            scheduleOnce(new PushTimerTask(intent, activity, news.getModelId(), news.getContentId()), 10L);
        }
    }

    /**
     * Fills ShareParams and shows the share UI. A non-empty layoutId replaces the default share
     * string as the text. The image falls back to a local file only when imageUrl is empty:
     * shareIconPath if it is set, else a newly written copy of the app icon. url and siteUrl are
     * both set from title and titleUrl from linkUrl, and a null platform leaves the platform
     * unset.
     */
    public static void shareContent(Activity activity, boolean silent, String platform, String linkUrl, String title, String imageUrl, String layoutId) {
        ShareParams params = new ShareParams();
        params.setNotification(R.drawable.icon, activity.getString(R.string.app_name));
        if (isEmptyString(layoutId)) {
            params.setText(activity.getString(R.string.share));
        } else {
            params.setText(layoutId);
        }
        params.setTitle(title);
        params.setTitleUrl(linkUrl);
        params.setImageUrl(imageUrl);
        if (isEmptyString(imageUrl)) {
            if (isEmptyString(shareIconPath)) {
                params.setImagePath(saveRawIconToFile(Integer.valueOf(R.drawable.icon), activity));
            } else {
                params.setImagePath(shareIconPath);
            }
        }
        params.setUrl(title);
        params.setComment(activity.getString(R.string.share));
        params.setSite(activity.getString(R.string.app_name));
        params.setSiteUrl(title);
        params.setVenueName("NEWSDESK");
        params.setVenueDescription("newsdesk client is nice");
        params.setSilent(silent);
        if (platform != null) {
            params.setPlatform(platform);
        }
        params.setCallback(new ShareCallback());
        params.show(activity);
    }

    /**
     * Scales by the display density, so at density 2.0, 10 dp gives 20 px; the float result is not
     * rounded.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * On API 10 and below the value comes back unchanged, so 10 dp stays 10 whatever the density.
     */
    public static float dpToPxCompat(float dp, Context context) {
        if (android.os.Build.VERSION.SDK_INT > 10) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        } else {
            return dp;
        }
    }

    /**
     * Both send helpers build a new Message and queue it at the end of the handler's queue; it is
     * handled on the handler's own thread.
     */
    public static void sendMessageWithObj(Handler handler, int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public static void sendMessage(Handler handler, int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Treats null, "" and the literal text "null" as empty. The check starts with "".equals(s),
     * which is null-safe, so a null argument does not throw; whitespace-only strings are not
     * empty.
     */
    public static boolean isEmptyString(String s) {
        return "".equals(s) || s == null || "null".equals(s) || s == null;
    }

    public static void logMessage(String message) {
    }

    /**
     * Needs an http, https or ftp scheme in any letter case and a host with at least one dot, so a
     * bare host name fails. A port such as :8080 or a fragment with # also fails, because neither
     * ':' nor '#' is an allowed character. A null url throws.
     */
    public static boolean isUrl(String url) {
        String regex = "(https|http|ftp)://([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&=]*)?";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url).matches();
    }

    /**
     * Only null and the empty String count. Unlike isEmptyString, the text "null" counts as a
     * value, and for objects other than strings only null is empty.
     */
    public static boolean isEmptyValue(Object value) {
        return "".equals(value) || value == null;
    }

    /**
     * Looks only at the active network. No active network, or one that is not available, gives
     * false; otherwise its connected state decides, so a network that is still connecting gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return false;
        } else {

            return info.isConnected();
        }
    }

    /**
     * Checks every network the ConnectivityManager reports, not just the active one, and returns
     * true at the first in state CONNECTED; CONNECTING does not count.
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rounds through DecimalFormat("0"), which rounds half to even: 2.5 gives 2, 3.5 gives 4 and
     * -1.5 gives -2. A value outside the int range makes parseInt throw NumberFormatException.
     */
    public static int toRoundedInt(Double value) {
        DecimalFormat df = new DecimalFormat("0");
        return Integer.parseInt(df.format(value));
    }

    /** Formats a number of seconds as mm:ss. */
    public static String formatDuration(int seconds) {
        // Both parts are zero-padded to two digits, so 125 gives "02:05" and 600 gives "10:00".
        // Minutes are neither capped at 59 nor split into hours, so 6000 seconds gives "100:00".
        StringBuffer buffer = new StringBuffer();
        int minutes = seconds / 60;
        if (minutes <= 9) {
            buffer.append("0" + minutes);
        } else {
            buffer.append(minutes);
        }
        buffer.append(":");
        int rest = seconds % 60;
        if (rest <= 9) {
            buffer.append("0" + rest);
        } else {
            buffer.append(rest);
        }
        return buffer.toString();
    }

    /**
     * Hashes content.getBytes(), which uses the platform default charset, so the digest of
     * non-ASCII text depends on that charset. Returns 32 lowercase hex characters, or null when
     * hashing fails, which includes a null content.
     */
    public static final String md5(String content) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = content.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended when it is promoted to int, and masking after the shift
                // keeps just the high nibble: 0xA5 (-91) yields 0xA and then 0x5, so it is written
                // as "a5".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One character from [a-zA-Z0-9_] followed by 5 to 15 word characters, so 6 to 16 in all:
     * "abc_12" passes and "abc12" fails. Non-ASCII letters fail, because \w matches only ASCII by
     * default in Java.
     */
    public static boolean isValidUsername(String input) {
        String regex = "^[a-zA-Z0-9_]\\w{5,15}$";
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * Exactly 11 digits. The prefix is 13x, 14x, 17x, 18x, or 15x except 154, since the class
     * [^4,\D] excludes 4, the comma and non-digits; 8 more digits follow. Prefixes such as 16x or
     * 19x fail, as do a leading + or spaces.
     */
    public static boolean isValidPhone(String input) {
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * At least five digits with no leading zero: "10000" passes, while "9999" and "01234" fail.
     * String.matches anchors the whole input.
     */
    public static boolean isValidNumber(String input) {
        return input.matches("[1-9]\\d{4,}");
    }

    /**
     * Needs a dot followed by a non-empty extension. The name part may not contain < > * ? | " {
     * }, but it may contain dots and slashes, so "a.b.txt" and "dir/a.txt" pass, "readme" fails,
     * and an extension containing / or \ fails.
     */
    public static boolean isValidFileName(String input) {
        return input.matches("[^<>\\*\\?\\|\"\\{\\}]+\\.[^/\\\\<>*?|\"]+");
    }

    /**
     * The local part allows letters, digits, _, - and dots, with no '+'. The domain is either
     * dot-separated labels or a bracketed dotted number prefix, and it ends in a final label of 2
     * to 4 letters or 1 to 3 digits plus an optional ']'. A final label of five or more letters
     * fails.
     */
    public static boolean isEmail(String input) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        return Pattern.compile(regex).matcher(input).matches();
    }

    public static boolean isValidLocation(String input) {
        String regex = "(\\w+|\\d+)://(\\d+,\\d+)";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(input).matches();
    }

    /**
     * Returns true only when both versions are non-empty, they differ, and newVersion ranks
     * higher. Each string needs at least three dot-separated integer parts: fewer throw
     * ArrayIndexOutOfBoundsException, a non-numeric part throws NumberFormatException, and parts
     * after the third are ignored.
     */
    public static boolean isNewerVersion(String currentVersion, String newVersion) {
        boolean isNewer = false;
        if (!isEmptyValue(newVersion) && !isEmptyValue(currentVersion) && currentVersion != newVersion
                && !currentVersion.equals(newVersion)) {
            String[] currentParts = currentVersion.split("\\.");
            Version current = new Version(Integer.valueOf(currentParts[0]),
                    Integer.valueOf(currentParts[1]), Integer.valueOf(currentParts[2]));
            String[] newParts = newVersion.split("\\.");
            Version latest = new Version(Integer.valueOf(newParts[0]),
                    Integer.valueOf(newParts[1]), Integer.valueOf(newParts[2]));
            // Parts were parsed as integers, so the comparison is numeric. getContentId is
            // compared first, then getModelId and then getStatus, and each later getter only
            // breaks a tie in the ones before it.
            if (latest.getContentId() > current.getContentId() || latest.getContentId() == current.getContentId() && latest.getModelId() > current.getModelId()
                    || latest.getContentId() == current.getContentId() && latest.getModelId() == current.getModelId() && latest.getStatus() > current.getStatus()) {
                isNewer = true;
            }
        }
        return isNewer;
    }

    /**
     * Takes the text after the last dot, lowercased, and looks it up in a fixed list, so
     * "clip.MP4" is a video and "notes.txt" is not. With no dot, lastIndexOf returns -1 and the
     * whole name is compared, so a bare "mp4" also counts. null, "" and "null" give false.
     */
    public static boolean isVideoFile(String filename) {
        if (isEmptyString(filename)) {
            return false;
        } else {
            int pos = filename.lastIndexOf(".");
            String fileType = filename.substring(pos + 1, filename.length());
            boolean isVideo = false;
            String videoPrams[] = {
                    "3gp", "mov", "wmv", "asf", "rm", "rmvb", "mpg", "mpeg", "mpe", "dat",
                    "vob", "dv", "wmv", "asf", "asx", "mov", "avi", "mkv", "mp4", "m4v", "flv"
            };
            String vp[] = videoPrams;
            int j = vp.length;
            for (int i = 0; i < j; i++) {
                String vp2 = vp[i];
                if (vp2.equals(fileType.toLowerCase())) {
                    isVideo = true;
                    break;
                }
            }

            return isVideo;
        }
    }

    /** Decodes a percent-encoded UTF-8 string, treating '+' as a space. */
    public static String decodeUrl(String s) {
        // Turns %XX escapes and '+' into byte values and then reassembles UTF-8. A lead byte sets
        // code and remaining, each continuation byte shifts six more bits in, and the code point
        // is appended when remaining reaches 0. For "%C3%A9", 0xC3 sets code 3 with remaining 1,
        // then 0xA9 makes code 3<<6 | 0x29 = 233, which is appended as é.
        StringBuffer buffer = new StringBuffer();
        int length = s.length();
        int remaining = -1;
        int code = 0;
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            int value;
            switch (ch) {
                case '%':
                    {
                        // A '%' without two characters after it makes charAt throw
                        // StringIndexOutOfBoundsException.
                        i++;
                        int high = s.charAt(i);
                        // Hex digits are converted by hand: a digit subtracts '0' (48), and a
                        // letter is lowercased and mapped so that a gives 10 and f gives 15. The &
                        // 0xf below keeps only four bits of whatever results.
                        if (Character.isDigit((char) high)) {
                            high -= 48;
                        } else {
                            high = Character.toLowerCase((char) high) + 10 - 97;
                        }
                        int highBits = high & 0xf;
                        i++;
                        int low = s.charAt(i);
                        if (Character.isDigit((char) low)) {
                            low -= 48;
                        } else {
                            low = Character.toLowerCase((char) low) + 10 - 97;
                        }
                        value = low & 0xf | highBits << 4;
                        break;
                    }
                case '+':
                    value = 32;
                    break;
                default:
                    value = ch;
                    break;
            }
            // Byte classes are tested from the top bits down: 10xxxxxx is a continuation, 0xxxxxxx
            // is ASCII and appended at once, and the later branches are lead bytes of 2, 3, 4, 5
            // and 6 byte sequences.
            if ((value & 0xc0) == 128) {
                code = code << 6 | value & 0x3f;
                remaining--;
                if (remaining == 0) {
                    buffer.appendCodePoint(code);
                }
            } else if ((value & 0x80) == 0) {
                buffer.append((char) value);
            } else if ((value & 0xe0) == 192) {
                code = value & 0x1f;
                remaining = 1;
            } else if ((value & 0xf0) == 224) {
                code = value & 0xf;
                remaining = 2;
            } else if ((value & 0xf8) == 240) {
                code = value & 7;
                remaining = 3;
            } else if ((value & 0xfc) == 248) {
                code = value & 3;
                remaining = 4;
            } else {
                code = value & 1;
                remaining = 5;
            }
        }
        return buffer.toString();
    }

    /**
     * Stores one string under fieldString; loadCategories reads it back and parses it as JSON with
     * a state flag and a data array.
     */
    public static void saveBrokeInfo(Context context, String fieldString) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("broke_info", Context.MODE_PRIVATE).edit();
        prefEdit.putString("fieldString", fieldString);
        prefEdit.commit();
    }

    public static String getBrokeInfo(Context context) {
        return context.getSharedPreferences("broke_info", Context.MODE_PRIVATE).getString("fieldString", "");
    }

    /**
     * The IntPair's second value holds the text size and its first the value kept under
     * textSizePositon. getTextSizeSetting defaults to 18 and 1.
     */
    public static void saveTextSizeSetting(Context context, IntPair textSizePair) {
        SharedPreferences.Editor prefEdit = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE).edit();
        prefEdit.putInt("textSize", textSizePair.getSecond());
        prefEdit.putInt("textSizePositon", textSizePair.getFirst());
        prefEdit.commit();
    }

    public static IntPair getTextSizeSetting(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
        IntPair intPair = new IntPair();
        intPair.setSecond(prefs.getInt("textSize", 18));
        intPair.setFirst(prefs.getInt("textSizePositon", 1));
        return intPair;
    }

    /**
     * Shared display options: the same resource shows for an empty URI and on failure, the view is
     * reset before loading, and bitmaps are cached in memory and on disk. Images are scaled
     * EXACTLY to the view and decoded as RGB_565, which uses 2 bytes per pixel instead of 4 and
     * has no alpha channel.
     */
    public static DisplayImageOptions getImageOptions(int defaultImageResId) {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImageResId).showImageOnFail(defaultImageResId)
                .resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * Same as getImageOptions except ImageScaleType.NONE, so images are decoded at full size and
     * large pictures cost more memory.
     */
    public static DisplayImageOptions getOriginalSizeImageOptions(int defaultImageResId, int unusedResId) {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(defaultImageResId).showImageOnFail(defaultImageResId)
                .resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * Returns the library singleton, which must be initialised with a configuration before
     * displayImage is called.
     */
    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * Shows imageResId first, so the view holds the placeholder while loading. On Wi-Fi the URL is
     * loaded normally. On any other connection it is loaded only when the disk cache already holds
     * it, so no download starts away from Wi-Fi and otherwise the placeholder stays.
     * isWifiConnected also counts a Wi-Fi link that is still connecting.
     */
    public static void displayImageWithFallback(Context context, String url, ImageView iv, DisplayImageOptions imageOptions, int imageResId) {
        iv.setImageResource(imageResId);
        if (isEmptyString(url)) {
            iv.setImageResource(imageResId);
        } else {
            ImageLoader imageLoader = getImageLoader();
            if (CommonUtils.isWifiConnected(context)) {
                imageLoader.displayImage(url, iv, imageOptions);
            } else {
                if (imageLoader.getDiskCache().get(url) != null) {
                    imageLoader.displayImage(url, iv, imageOptions);
                } else {
                    iv.setImageResource(imageResId);
                }
            }
        }
    }

    public static void displayImageNoCache(ImageLoader imageLoader, String url, ImageView iv, DisplayImageOptions imageOptions, boolean cacheUrl) {
        // Hands the call straight to displayImage with an empty listener; caching and scaling
        // follow imageOptions.
        imageLoader.displayImage(url, iv, imageOptions, new SimpleImageLoadingListener());
    }

    /**
     * Skips loading only when getNetworkType reports mobile data (2) and the wifi_enable
     * preference is false. On Wi-Fi, with no network, or after any error, the image is requested.
     * When it is skipped, the view keeps what it showed before, since nothing resets it here.
     */
    public static void displayImageByNetwork(ImageLoader imageLoader, String url, ImageView iv, DisplayImageOptions imageOptions) {
        try {
            int networkType = getNetworkType(DrabeTro.getAppContext());
            boolean isWifiEnable = isWifiImageEnabled(DrabeTro.getAppContext());
            if (networkType != 2 || isWifiEnable) {
                imageLoader.displayImage(url, iv, imageOptions, new SimpleImageLoadingListener());
            }
        } catch (Exception e) {
            imageLoader.displayImage(url, iv, imageOptions, new SimpleImageLoadingListener());
        }
    }

    /**
     * Builds a one-button dialog whose button is labelled R.string.sure and handled by
     * DismissClickListener.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.sure), new DismissClickListener());
        builder.create().show();
    }

    /**
     * Sizes a ListView to show every row at once. Each row is created fresh with getView(i, null,
     * listView) and measured, then the dividers between rows are added. Three rows of 40 px with a
     * 1 px divider give 120 + 2 = 122 px. Without an adapter the height is left as it is.
     */
    public static void setListViewHeight(ListView listView) {
        if (listView.getAdapter() != null) {
            int count = listView.getAdapter().getCount();
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                View itemView = listView.getAdapter().getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED for both axes, so a row whose height depends on
                // the width it is given may measure differently from its laid-out size.
                itemView.measure(0, 0);
                totalHeight += itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = listView.getDividerHeight() * (listView.getAdapter().getCount() - 1) + totalHeight;
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the local path saved by saveWeatherImageInfo. If it names an existing image file, the
     * decoded bitmap becomes the container's background. Otherwise any leftover file is deleted
     * and, if the cached weather JSON has state true, a WeatherInfo built from its data goes to
     * asyncDownloadStartup. An empty path does nothing, and every exception is swallowed, so the
     * background stays unchanged.
     */
    public static void loadSplashImage(Context context, View container) {
        WeatherInfo weatherInfo = null;
        ShareContent content = getWeatherImageInfo(context);
        String filePath = content.getUrl();
        try {
            if (!isEmptyString(filePath)) {
                File sourceFile = new File(filePath);
                if (FileBitmapUtils.isImageFile(filePath) && sourceFile.exists()) {
                    Bitmap bitmap = FileBitmapUtils.decodeSampledBitmap(sourceFile);
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    String jsonString = getWeatherInfo(context);
                    if (!isEmptyString(jsonString)) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.getBoolean("state")) {
                            weatherInfo = new WeatherInfo(jsonObject.getJSONObject("data"));
                            if (!isEmptyValue(weatherInfo)) {
                                asyncDownloadStartup(weatherInfo, context);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same idea for the menu file, but with no image-type check: an existing file is decoded into
     * the background, and a missing one starts asyncLoadAppVersion with the AppConfig rebuilt by
     * getAppVersionInfo. An empty path does nothing, and exceptions are swallowed.
     */
    public static void loadMenuImage(Context context, View container) {
        ShareContent content = getMenuImageInfo(context);
        String filePath = content.getUrl();
        try {
            if (!isEmptyString(filePath)) {
                File sourceFile = new File(filePath);
                if (sourceFile.exists()) {
                    Bitmap bitmap = FileBitmapUtils.decodeSampledBitmap(sourceFile);
                    container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                } else {
                    asyncLoadAppVersion(getAppVersionInfo(context), context);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of these four starts a new thread per call with the given runnable. They return at
     * once, two calls can run at the same time, and the task keeps the given Context for as long
     * as it runs.
     */
    public static void asyncSaveAppConfig(AppConfig appInfo, Context context) {
        new Thread(new CacheSyncTask(appInfo, context)).start();
    }

    public static void asyncSaveWeatherInfo(WeatherInfo weatherInfo, Context context) {
        new Thread(new ConfigRefreshTask(weatherInfo, context)).start();
    }

    /**
     * loadMenuImage calls this when the menu image file is missing.
     */
    public static void asyncLoadAppVersion(AppConfig appInfo, Context context) {
        new Thread(new AdCacheTask(appInfo, context)).start();
    }

    /**
     * loadSplashImage calls this when the local splash file is missing or is not an image.
     */
    public static void asyncDownloadStartup(WeatherInfo weatherInfo, Context context) {
        new Thread(new ConfigCacheTask(weatherInfo, context)).start();
    }

    /**
     * Returns null when the stored comment id is 0 or when registering or getInstance throws;
     * otherwise it registers the SDK and returns the instance. registerCyanSdk catches its own
     * CyanException, so a failed registration still goes on to getInstance.
     */
    public static CyanSdk initCyanSdk(AppConfig appInfo, Activity activity) {
        if (isNonZero(appInfo.getChangyanId())) {
            try {
                registerCyanSdk(activity, appInfo);
                return CyanSdk.getInstance(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Enables score display and SSO login with the ico31.png asset icon before registering. The
     * app id and secret come from AppConfig, which getAppVersionInfo fills from preferences.
     */
    public static void registerCyanSdk(Context context, AppConfig appInfo) {
        try {
            Config config = new Config();
            config.comment.showScore = true;
            config.login.SSOLogin = true;
            config.login.SSO_Assets_ICon = "ico31.png";
            config.login.SSOLogin = true;
            CyanSdk.register(context, appInfo.getChangyanAppId(), appInfo.getChangyanAppSecret(),
                    "http://203.0.113.10:8081/login-success.html", config);
        } catch (CyanException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts the archive at zipFilePath under toPath, walks toPath with parseOfflineDir to load
     * the JSON files into the databases, then deletes the archive. The walk and the deletion sit
     * in finally, so they run even if opening or reading the zip failed, and detailItem must be
     * non-null for them. Each entry has its own try, so a bad entry skips only itself.
     */
    public static void unzipAndParse(String zipFilePath, String toPath, Context context, DetailItem detailItem) {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(zipFilePath)));

            ZipEntry zipEntry;

            // getNextEntry moves the stream to the start of the next entry's data; read() below
            // then returns -1 at the end of that entry, not at the end of the whole archive.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                try {
                    byte[] buffer = new byte[4096];
                    String szName = zipEntry.getName();
                    File newFile = new File(toPath + "/" + szName);
                    // Entries whose canonical path leaves toPath, for example through ../
                    // segments, are skipped.
                    if (!isInsideDir(new File(toPath + "/"), newFile)) {
                        continue;
                    }
                    File parentDir = new File(newFile.getParent());
                    if (!(parentDir.exists() && parentDir.isDirectory())) {
                        parentDir.mkdirs();
                    }
                    // Files already on disk are kept, so extracting again into the same toPath
                    // does not replace earlier content.
                    if (newFile.exists()) {
                        continue;
                    }
                    // creates and at once removes a temp file named after the entry in its target directory
                    try {
                        // This needs a dot in the entry name and a prefix of at least three
                        // characters, which createTempFile requires. Otherwise the exception is
                        // caught and extraction goes on.
                        String[] tmpNames = szName.toString().split("\\.");
                        String[] parts = tmpNames[0].split("/");
                        File.createTempFile(parts[parts.length - 1], tmpNames[1], parentDir).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FileOutputStream fOut = new FileOutputStream(newFile);
                    // The buffered stream wraps the file stream, so closing it in finally also
                    // flushes and closes the file.
                    BufferedOutputStream buffOut = new BufferedOutputStream(fOut, buffer.length);
                    try {
                        int readLen;
                        while ((readLen = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                            buffOut.write(buffer, 0, readLen);
                        }
                        buffOut.flush();
                    } finally {
                        buffOut.close();
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }

            // Closing here and again in finally has no further effect on a stream that is already
            // closed; the second close covers the path where an exception skipped this line.
            zipInputStream.close();
        } catch (Exception errorCause) {
            errorCause.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after every extraction attempt. toPath serves both as the root of the walk and
            // as the base recorded with the saved items. If this walk throws, the archive deletion
            // below is skipped and the exception leaves this method.
            parseOfflineDir(toPath, toPath, detailItem.getPosition(), detailItem.getTitle(), context, detailItem);

            // The archive is removed whether or not extraction succeeded.
            try {
                File originZipFile = new File(zipFilePath);
                if (originZipFile.exists()) {
                    originZipFile.delete();
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator is appended
     * first so that a sibling such as /data/out2 is not taken as inside /data/out; the base
     * directory itself does not count as inside either.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Walks fromPath depth-first, passing toPath, position, tab and detailItem through unchanged.
     * A file with an extension longer than four characters, or an empty file, is deleted; a .json
     * file is parsed; any other file, and a name without an extension, is left alone. listFiles
     * returns entries in no defined order, so files are handled in no set sequence.
     */
    public static void parseOfflineDir(String fromPath, String toPath, int position, String tab, Context context, DetailItem detailItem) {
        File file = new File(fromPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File subFile : files) {
                if (subFile.isDirectory()) {
                    parseOfflineDir(subFile.getAbsolutePath(), toPath, position, tab, context, detailItem);
                } else {
                    // Lowercasing affects only the derived key and author names; the file is still
                    // read through subFile under its real name.
                    String absPath = subFile.getAbsolutePath().toLowerCase();
                    int dotIndex = absPath.lastIndexOf('.');
                    // A dot counts only when it lies after the last '/', so a dot in a directory
                    // name does not split the path: "/a.b/list" has no extension, while
                    // "/a/list.json" gives {"/a/list", "json"}.
                    String[] filePaths = dotIndex > absPath.lastIndexOf('/')
                            ? new String[]{absPath.substring(0, dotIndex), absPath.substring(dotIndex + 1)}
                            : new String[]{absPath};
                    if (filePaths.length > 1) {
                        if (filePaths[1].length() > 4 || subFile.length() == 0L) {
                            subFile.delete();
                        } else if ("json".equals(filePaths[1])) {
                            String[] tmpPaths = filePaths[0].split("/");
                            // The author is the directory two levels above the file, and the key
                            // is the file name without its extension: for
                            // ".../out/abc/def/list.json" the author is "abc" and the key is
                            // "list". One detailItem is updated by every file, so fields set for
                            // one file carry into those handled after it.
                            detailItem.setAuthor(tmpPaths[tmpPaths.length - 3]);
                            parseOfflineFile(tmpPaths[tmpPaths.length - 1], subFile, toPath, position, tab, context, detailItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on key: "list" stores news items, "slide" stores slides, and any other key is an
     * article file. Each branch first saves detailItem through OfflineDBHelper before checking
     * state, so the record exists even when state is false. Only the list branch returns items. A
     * JSONException is printed, and the method then returns whatever the list holds at that point.
     */
    public static List<BaseModel> parseOfflineFile(String key, File file, String toPath, int position, String tab, Context context, DetailItem detailItem) {
        List<BaseModel> list = new ArrayList<BaseModel>();
        // A read failure leaves no JSON text, so the JSONObject constructor then throws
        // JSONException.
        String result = CommonUtils.readFileAsString(file.getAbsolutePath());
        try {
            JSONObject jsonObject = new JSONObject(result);
            if ("list".equals(key)) {
                detailItem.setThumb(file.getAbsolutePath());
                detailItem.setSource(toPath);
                OfflineDBHelper dbOffline = new OfflineDBHelper(context);
                dbOffline.saveOffline(detailItem);
                dbOffline.close();

                if (Boolean.valueOf(jsonObject.getBoolean("state")).booleanValue()) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    list.clear();
                    int length = jsonArray.length();
                    // Items that throw ApiException are skipped, so the saved list can be shorter
                    // than the array; a JSONException for an element ends the whole loop.
                    for (int i = 0; i < length; i++) {
                        try {
                            list.add(new NewsItem(jsonArray.getJSONObject(i), detailItem.getSource(), detailItem.getPosition(), detailItem.getTitle()));
                        } catch (ApiException se) {
                            se.printStackTrace();
                        }
                    }
                    // Old news for the category is deleted only when at least one item parsed, so
                    // an empty or wholly failing list keeps the previous rows. unzipAndParse
                    // passes detailItem.getPosition() as position, so the delete and the save
                    // target the same category.
                    if (list.size() > 0) {
                        DbFacade.deleteNews(context, detailItem.getPosition());
                        DbFacade.saveNewsList(context, list, position, tab);
                    }
                    return list;
                }
            } else if ("slide".equals(key)) {
                detailItem.setLink(file.getAbsolutePath());
                detailItem.setSource(toPath);
                OfflineDBHelper dbOffline = new OfflineDBHelper(context);
                dbOffline.saveOffline(detailItem);
                dbOffline.close();

                if (Boolean.valueOf(jsonObject.getBoolean("state")).booleanValue()) {
                    try {
                        ContentList contentList = new ContentList(jsonObject, toPath, position, tab);
                        if (contentList.getCount() != 0) {
                            ArrayList<ContentItem> items = contentList.getItems();
                            SlideDbHelper dbSlide = new SlideDbHelper(context);
                            // Replaces the slides for this position under the fixed app:news name;
                            // nothing is deleted when the content list has no items.
                            dbSlide.deleteByCatIdAndAppName(position, "app:news");
                            dbSlide.saveSlides(items);
                            dbSlide.close();
                        }
                    } catch (ApiException se) {
                        se.printStackTrace();
                    }
                }
            } else {
                // Any other key is read as a name whose text after the first underscore is an
                // integer, so "a_12" gives count 12. A key without an underscore, or with a
                // non-numeric part, throws an exception that is not caught here; it passes out
                // through parseOfflineDir and unzipAndParse.
                detailItem.setDate(key);
                detailItem.setCategory(file.getAbsolutePath());
                detailItem.setSource(toPath);
                detailItem.setCount(Integer.valueOf(key.split("_")[1]).intValue());
                OfflineDBHelper dbOffline = new OfflineDBHelper(context);
                dbOffline.saveOffline(detailItem);
                dbOffline.close();
                if (Boolean.valueOf(jsonObject.getBoolean("state")).booleanValue()) {
                    // Only model id 1 is stored, as an Article. Other model ids are ignored here,
                    // after the offline record has already been saved.
                    switch (jsonObject.getJSONObject("data").getInt("modelid")) {
                        case 1:
                            try {
                                Article article = new Article(jsonObject.getJSONObject("data"), toPath);
                                if (!isEmptyValue(article)) {
                                    ArticleDBHelper articleDb = new ArticleDBHelper(context);
                                    articleDb.saveArticle(article);
                                    articleDb.close();
                                }
                            } catch (ApiException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return list;
    }

    /**
     * initCyanSdk uses this to test the stored comment id.
     */
    public static boolean isNonZero(int like_state) {
        return like_state != 0;
    }

    public static void clearTextViews(TextView first, TextView second) {
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus;
     * the activity must already have a window.
     */
    public static void hideKeyboard(Activity mActivity) {
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * ShowKeyboardTask runs 200 ms later on the one-shot Timer's background thread, not on the UI
     * thread.
     */
    public static void showKeyboardDelayed(Activity mActivity, View etSeach) {
        InputMethodManager mInputMethodService = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        scheduleOnce(new ShowKeyboardTask(mInputMethodService, etSeach), 200L);
    }

    /**
     * Creates one Timer, and so one thread, per call. The wrapper cancels that timer once the task
     * has run, in finally so this also happens when the task throws. Without the cancel, every
     * call would leave a Timer thread alive, since new Timer() uses a non-daemon thread.
     */
    private static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    /**
     * deleteRecursive removes files but keeps directories, so the cache tree is left in place with
     * its folders empty.
     */
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
    }

    /**
     * Skipped when external storage is not mounted; a null external cache directory is also
     * handled by deleteRecursive.
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursive(context.getFilesDir());
    }

    /**
     * Clears the article database first, then the external cache, the files directory and the
     * internal cache. Everything under getFilesDir goes, not only cached files.
     */
    public static void clearAllCache(Context context) {
        DbFacade.clearArticles(context);
        clearExternalCache(context);
        clearFilesDir(context);
        clearCache(context);
    }

    /**
     * A null or non-directory root does nothing. Directories are descended into but never deleted
     * themselves, and the results of delete() are not checked.
     */
    private static void deleteRecursive(File rootFile) {
        if (rootFile == null) {
            return;
        }
        if (rootFile.exists() && rootFile.isDirectory()) {
            File[] listFiles = rootFile.listFiles();
            int count = listFiles.length;
            for (int i = 0; i < count; i++) {
                File file = listFiles[i];
                if (file.isDirectory()) {
                    deleteRecursive(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * Deletes the whole tree, dir included, and reports whether it succeeded. It stops at the
     * first entry that cannot be removed and returns false, leaving the rest in place. When
     * listFiles returns null it returns true only if nothing exists at that path, so a missing
     * path counts as deleted and a plain file gives false.
     */
    public static boolean deleteDirectory(File dir) {
        boolean hasDelete = true;
        File[] files = dir.listFiles();
        if (files == null) {
            return !dir.exists();
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!deleteDirectory(file)) {
                    hasDelete = false;
                    break;
                }
            } else if (!file.delete()) {
                hasDelete = false;
                break;
            }
        }
        return hasDelete && dir.delete();
    }

    public static void noopPair(String content, String title) {
    }

    /**
     * True only when an active network is available and the Wi-Fi network, type 1, is connected or
     * still connecting. The active network may itself be mobile data while Wi-Fi is connecting.
     */
    public static boolean isWifiConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isAvailable()) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
            isConnected = wifiInfo.isConnectedOrConnecting();
        }
        return isConnected;
    }

    /** Returns 1 for wifi, 2 for mobile data and 0 otherwise. */
    public static int getNetworkType(Context context) {
        // Turning off the background-data setting also yields 0, as does any other active type,
        // such as Ethernet or Bluetooth.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (!(networkInfo == null || !connectivityManager.getBackgroundDataSetting())) {
            int nType = networkInfo.getType();
            networkInfo.getSubtype();
            if (nType == 1) {
                return 1;
            }
            if (nType == 0) {
                return 2;
            }
        }
        return netType;
    }

    /**
     * Scans the running processes and returns true at the first whose name is exactly
     * com.drabetro.zgjdw; a process name with a suffix after a colon does not match.
     */
    public static boolean isAppRunning(Context context) {
        boolean isAppRunning = false;
        List<ActivityManager.RunningAppProcessInfo> appProcessList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        appProcessList.size();
        int i = 0;
        int size = appProcessList.size();
        while (true) {
            if (i < size) {
                String procName = appProcessList.get(i).processName;
                if ("com.drabetro.zgjdw".equals(procName)) {
                    isAppRunning = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        return isAppRunning;
    }

    /**
     * Appends UrlConstants.ampCacheBuster when the URL already contains '?' and queryCacheBuster
     * when it does not. null, "" and "null" give "".
     */
    public static String appendUrlParam(String url) {
        if (isEmptyString(url)) {
            return "";
        }
        if (url.contains("?")) {
            return url + UrlConstants.ampCacheBuster;
        }
        return url + UrlConstants.queryCacheBuster;
    }

    /**
     * firstString.equals is called first, so firstString must not be null; a null otherString
     * simply gives false.
     */
    public static boolean isSameString(String firstString, String otherString) {
        return firstString.equals(otherString) || otherString == firstString;
    }

    /**
     * Sizes the buffer from available(), which for a file stream is the number of bytes still to
     * read, and decodes the bytes as UTF-8. A missing or unreadable file returns "" after the
     * stack trace is printed.
     */
    public static String readFileAsString(String fileName) {
        byte[] buffer;
        String res = "";
        try {
            FileInputStream fis = new FileInputStream(fileName);
            try {
                buffer = new byte[fis.available()];
                fis.read(buffer);
                res = EncodingUtils.getString(buffer, "UTF-8");
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return res;
    }

    /**
     * Returns the manifest versionName, or "" when it is null or empty or when the lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
            versionName = "";
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * These three test the authority of storage access framework URIs for media, downloads and
     * external storage documents; getFilePathFromUri uses them to choose how a path is resolved.
     */
    public static boolean isMediaDocumentUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Resolves a URI to a filesystem path. On API 19+, external storage ids of the form
     * "primary:rel" become the primary external directory plus rel, and other volumes give null.
     * Download ids are looked up in the public downloads table, and media ids like "image:42"
     * query the matching MediaStore table for _id 42. Other content URIs query _data directly,
     * file URIs return their path, and anything else returns null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        String selection = null;
        String[] selectionArgs = null;
        String path = null;
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        Context context2;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageUri(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsUri(uri)) {
                // Long.valueOf throws NumberFormatException when the download document id is not
                // purely numeric.
                path = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), selection, selectionArgs);
            } else if (isMediaDocumentUri(uri)) {
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                if ("image".equals(split2[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split2[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split2[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                context2 = context;
                path = queryDataColumn(context2, contentUri, "_id=?", new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            context2 = context;
            path = queryDataColumn(context2, uri, selection, selectionArgs);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Returns the _data column of the first row, or null when the query gives no cursor or no
     * rows; the cursor is closed in finally on every path. A result without a _data column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String str = "_data";
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (!(cursor == null || !cursor.moveToFirst())) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow(str));
                return string;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * On API 19+ the URI must be a document URI whose id has the form type:id, and the id part is
     * always looked up in the images table, whatever the type. Below 19 the URI itself is queried
     * through managedQuery, and "" is returned when that gives no cursor.
     */
    public static String getPathFromDocumentUri(Uri uri, Activity mActivity) {
        String img_path = "";
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        Cursor cursor;
        if (isKitKat) {
            String wholeID = DocumentsContract.getDocumentId(uri);
            String id = wholeID.split(":")[1];
            String[] column = new String[]{"_data"};
            cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, "_id=?", new String[]{id}, null);
            img_path = "";
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                img_path = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            cursor = mActivity.managedQuery(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                img_path = cursor.getString(column_index);
                try {
                    // A cursor from managedQuery belongs to the Activity; this code closes it
                    // itself only below API 14 and otherwise leaves it to the Activity.
                    if (Integer.parseInt(android.os.Build.VERSION.SDK) < 14) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                }
            } else {
                img_path = "";
            }
        }
        return img_path;
    }

    public static String getDeviceId(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // checkPermission returns 0, PERMISSION_GRANTED, when READ_PHONE_STATE is held, and only
        // then is getDeviceId called.
        String deviceId = mContext.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", mContext.getPackageName()) == 0 ? tm.getDeviceId() : null;
        // 读不到设备号时（无电话模块或系统不再提供）用 ANDROID_ID 标识本机
        return deviceId != null ? deviceId : android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * android.hardware.camera is the back-facing camera feature, so a device with only a front
     * camera gives false.
     */
    public static boolean hasCamera(Context mContext) {
        return mContext.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    /**
     * Copies a raw resource into zgjdw/home/icon on external storage, under a name that includes
     * the current time in milliseconds, and returns the path, or "" on any failure. Before
     * writing, every file in that directory whose path contains ".png" is deleted, so earlier
     * icons written this way are gone. The resource is streamed in 8 KB chunks.
     */
    public static String saveRawIconToFile(Integer id, Activity mActivity) {
        String savePath;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String dirPath = sdcardDir.getPath() + "/zgjdw/" + "home/icon";
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            savePath = dirFile + "/icon" + System.currentTimeMillis() + ".png";
            System.out.println(savePath);
            File cacheFilesDir = new File(dirPath);
            if (!cacheFilesDir.exists()) {
                cacheFilesDir.mkdirs();
            }
            File[] delLocalFiles = cacheFilesDir.listFiles();
            int count = delLocalFiles.length;
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                File delLocalFile = delLocalFiles[i];
                if (delLocalFile.getAbsolutePath().contains(".png")) {
                    delLocalFile.delete();
                }
                i++;
            }
            File fileIO = new File(savePath);
            if (fileIO.exists()) {
                fileIO.delete();
            }
            InputStream is = mActivity.getResources().openRawResource(id.intValue());
            FileOutputStream os = new FileOutputStream(savePath);
            try {
                byte[] data = new byte[8192];
                System.out.println("3");
                while (true) {
                    int len = is.read(data);
                    // read returns -1 at the end of the stream, and the loop also stops on 0.
                    if (len <= 0) {
                        break;
                    }
                    os.write(data, 0, len);
                    System.out.println("4");
                }
            } finally {
                os.close();
                is.close();
            }
            if (new File(savePath).exists()) {
                return savePath;
            }
            return "";
        } catch (Exception ex) {
            ex.printStackTrace();
            savePath = "";
        }
        return savePath;
    }

    /**
     * Parses the JSON saved by saveBrokeInfo into Channels. The parsed list replaces the empty
     * result only after every element succeeds, so a parse error, a false state or an empty array
     * each give an empty list, never a partial one.
     */
    public static List<Channel> loadCategories(Activity activity) {
        List<Channel> categories = new ArrayList<Channel>();
        String categoryList = getBrokeInfo(activity);
        if (!isEmptyString(categoryList)) {
            try {
                JSONObject jsonObject = new JSONObject(categoryList);
                if (jsonObject.getBoolean("state")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int length = jsonArray.length();
                    if (length != 0) {
                        List<Channel> parsed = new ArrayList<Channel>();
                        for (int i = 0; i < length; i++) {
                            parsed.add(new Channel(jsonArray.getJSONObject(i)));
                        }
                        categories = parsed;
                    }
                }
            } catch (Exception e) {
            }
        }
        return categories;
    }

}
