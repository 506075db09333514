/*
 * Builds the app-wide configuration from the server's config JSON. The parsing constructor copies
 * values out of the nested "app", "config" and "style" objects into plain fields, which the rest
 * of the app reads through getters. Reads not wrapped in their own try block are required: the
 * first one that throws a JSONException ends the whole constructor, and every later field stays
 * null or zero. The "config.api" text holds a JSON array of share platforms; parsePlatforms turns
 * it into ShareAppConfig objects and findPlatform searches them by platform name. Caching is not
 * used, since the cache key is always null and setting it is ignored.
 */
package com.drabetro.model;

import android.graphics.Color;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig extends BaseModel {

    private String version;
    private String url;
    private String description;
    private int categoryVersion;
    private int squareVersion;
    private int weatherVersion;
    private String lowestVersion;
    private int mobileCode;
    private int changyanId;
    private String changyanAppId;
    private String changyanAppSecret;

    private String background;
    private String nav;
    private String button0, button1;
    private String screenDuration;
    private String image;

    private String upload;

    private String api;

    private int weiboEnabled;
    private String weiboNickname;
    private String weiboPlatform;
    private String weiboUserId;
    private String weiboUsername;

    private ArrayList<ShareAppConfig> platforms;
    private int maxVideoSize, maxPicNum, maxPicSize;
    private int commentOpen, baoliaoLogin, commentLogin;
    private String menu, adLink, thumbAlign, model;
    private IconTextItem headline;

    public AppConfig() {
        Color.argb(255, 54, 108, 142);
    }

    /**
     * Field order matters because one outer catch covers all the unguarded reads. For example, if
     * "square_version" is missing, the constructor stops there. lowestVersion, image, the comment
     * and upload limits, menu and every style field are then never set, so nav and the buttons
     * stay null instead of getting the theme default.
     */
    public AppConfig(JSONObject sourceJson) throws ApiException {
        super(sourceJson);

        try {
            // "adlink" is optional; when it is missing, adLink stays null and parsing continues.
            try {
                setAdLink(sourceJson.getString("adlink"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            setVersion(sourceJson.getJSONObject("app").getString("version"));

            setDescription(sourceJson.getJSONObject("app").getString("description"));
            setUrl(sourceJson.getJSONObject("app").getString("url"));

            setCategoryVersion(sourceJson.getInt("category_version"));
            setSquareVersion(sourceJson.getInt("square_version"));
            // A missing "app.lowestid" falls back to "1.0.0" rather than null, so once parsing
            // reaches this point getLowestVersion always returns a value.
            try {
                setLowestVersion(sourceJson.getJSONObject("app").getString("lowestid"));
            } catch (Exception e) {
                setLowestVersion("1.0.0");
            }

            try {
                setMobileCode(sourceJson.getInt("mobilecode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "weather_version" is optional; when it is missing, weatherVersion stays 0 and
            // nothing is logged.
            try {
                setWeatherVersion(sourceJson.getInt("weather_version"));
            } catch (Exception e) {
            }
            setImage(sourceJson.getString("image"));

            // The comment login and open flags, and the four "baoliao" values below, are required.
            // A missing "config.comment" or "config.baoliao" object ends parsing here.
            setCommentLogin(sourceJson.getJSONObject("config").getJSONObject("comment")
                    .getInt("islogin"));

            setCommentOpen(sourceJson.getJSONObject("config").getJSONObject("comment")
                    .getInt("isopen"));
            // Each of the three comment-service ids is optional and read on its own, so a missing
            // one leaves only that field at its default.
            try {
                setChangyanId(sourceJson.getJSONObject("config").getJSONObject("comment")
                        .getInt("sohu_changyan"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                setChangyanAppId(sourceJson.getJSONObject("config").getJSONObject("comment")
                        .getString("sohu_changyan_appid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setChangyanAppSecret(sourceJson.getJSONObject("config").getJSONObject("comment")
                        .getString("sohu_changyan_appsecret"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            setBaoliaoLogin(sourceJson.getJSONObject("config").getJSONObject("baoliao")
                    .getInt("islogin"));

            setMaxVideoSize(sourceJson.getJSONObject("config").getJSONObject("baoliao")
                    .getInt("max_videosize"));

            setMaxPicNum(sourceJson.getJSONObject("config").getJSONObject("baoliao")
                    .getInt("max_picnum"));

            setMaxPicSize(sourceJson.getJSONObject("config").getJSONObject("baoliao")
                    .getInt("max_picsize"));

            try {
                setUpload(sourceJson.getJSONObject("config").getJSONObject("baoliao")
                        .getString("upload"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The raw api text is stored even when it is not a valid array; the later block stores
            // it again and also parses it.
            try {
                String apijson = sourceJson.getJSONObject("config").getString("api");
                setApi(apijson);
            } catch (Exception e) {
            }

            // menu and thumb_align are the last unguarded reads. A missing "display" object
            // therefore leaves the headline, the account fields and the style fields unset.
            setMenu(sourceJson.getJSONObject("config").getJSONObject("display").getString("menu"));

            setThumbAlign(sourceJson.getJSONObject("config").getJSONObject("display")
                    .getString("thumb_align"));

            // A missing or malformed headline object leaves headline null, and nothing is logged.
            try {
                IconTextItem headline = new IconTextItem(sourceJson.getJSONObject("config")
                        .getJSONObject("display").getJSONObject("headline"));
                setHeadline(headline);
            } catch (Exception e) {
            }

            // The five account fields share one try block, so they are read in order up to the
            // first missing key. If "platform" is absent, enabled and nickname are set while
            // platform, userid and username stay null.
            try {
                setWeiboEnabled(sourceJson.getJSONObject("config").getJSONObject("weibo")
                        .getInt("enabled"));

                setWeiboNickname(sourceJson.getJSONObject("config").getJSONObject("weibo")
                        .getString("nickname"));

                setWeiboPlatform(sourceJson.getJSONObject("config").getJSONObject("weibo")
                        .getString("platform"));

                setWeiboUserId(sourceJson.getJSONObject("config").getJSONObject("weibo")
                        .getString("userid"));

                setWeiboUsername(sourceJson.getJSONObject("config").getJSONObject("weibo")
                        .getString("username"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // platforms is filled only when api is non-empty and parses as a non-empty array of
            // objects. An empty array makes parsePlatforms throw NoNewDataException, so platforms
            // stays null rather than becoming an empty list.
            try {
                String sourceApi = sourceJson.getJSONObject("config").getString("api");
                setApi(sourceApi);
                if (!CommonUtils.isEmptyString(sourceApi))
                    setPlatforms(parsePlatforms(sourceApi));
            } catch (Exception e) {
            }
            // If any style key fails, the catch resets the colours as a group. It overwrites nav,
            // button0 and button1 with ThemeHelper.defaultColor, background with "" and
            // screenDuration with "0", replacing values this block has already read. model is not
            // reset, so it keeps whatever was read before the failure, or null.
            try {
                setModel(sourceJson.getJSONObject("style").getString("model"));
                setNav(sourceJson.getJSONObject("style").getString("nav"));

                setBackground(sourceJson.getJSONObject("style").getString("background"));

                setButton0(sourceJson.getJSONObject("style").getString("button0"));

                setButton1(sourceJson.getJSONObject("style").getString("button1"));

                // screen_duration is read from the top-level object, not from "style". optString
                // with a fallback cannot throw, so a missing key gives "0".
                setScreenDuration(sourceJson.optString("screen_duration", "0"));
            } catch (Exception e) {
                setNav(ThemeHelper.defaultColor);
                setBackground("");
                setButton0(ThemeHelper.defaultColor);
                setButton1(ThemeHelper.defaultColor);
                setScreenDuration("0");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Looks up a share platform by its mapped name, re-parsing config.getApi() on each call rather
     * than using the platforms field. The first entry whose getPlatform equals the argument wins.
     * When api is empty, fails to parse or has no match, a new empty ShareAppConfig is returned,
     * so the result is never null. For example, with api holding entries aliased "email" and
     * "sms", asking for "sms" returns the second entry. platform must be non-null whenever the
     * list is non-empty, because equals is called on it.
     */
    public static ShareAppConfig findPlatform(AppConfig config, String platform) {
        ShareAppConfig app = new ShareAppConfig();
        String sourceApi = config.getApi();
        if (!CommonUtils.isEmptyString(sourceApi)) {
            try {
                ArrayList<ShareAppConfig> platformList = parsePlatforms(config.getApi());
                int size = platformList.size();
                for (int i = 0; i < size; i++) {
                    if (platform.equals(platformList.get(i).getPlatform())) {
                        app = platformList.get(i);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NoNewDataException e) {
                e.printStackTrace();
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
        return app;
    }

    /**
     * Parses the api text as a JSON array of platform objects, keeping their order. Text that is
     * not an array throws JSONException, and "[]" throws NoNewDataException, so a returned list
     * always has at least one item. An element that is not an object throws JSONException. Missing
     * keys inside an object are absorbed by the ShareAppConfig constructor and give a partly
     * filled item.
     */
    public static ArrayList<ShareAppConfig> parsePlatforms(String apiJson) throws ApiException, JSONException, NoNewDataException {
        ArrayList<ShareAppConfig> items = new ArrayList<ShareAppConfig>();

        JSONArray jsonArray = new JSONArray(apiJson);
        int length = jsonArray.length();
        if (length == 0) {
            throw new NoNewDataException();
        } else if (length == 0) {
        } else {
            for (int i = 0; i < length; i++) {
                ShareAppConfig item = new ShareAppConfig(jsonArray.getJSONObject(i));

                items.add(item);
            }
        }
        return items;
    }

    public String getNav() {
        return nav;
    }

    public String getButton0() {
        return button0;
    }

    public String getButton1() {
        return button1;
    }

    public String getBackground() {
        return background;
    }

    public String getScreenDuration() {
        return screenDuration;
    }

    public String getLowestVersion() {
        return lowestVersion;
    }

    public String getUpload() {
        return upload;
    }

    public int getChangyanId() {
        return changyanId;
    }

    public String getChangyanAppId() {
        return changyanAppId;
    }

    public String getChangyanAppSecret() {
        return changyanAppSecret;
    }

    public String getModel() {
        return model;
    }

    public void setMobileCode(int mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setHeadline(IconTextItem headline) {
        this.headline = headline;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setPlatforms(ArrayList<ShareAppConfig> platforms) {
        this.platforms = platforms;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setCategoryVersion(int categoryVersion) {
        this.categoryVersion = categoryVersion;
    }

    @Override
    public void setCacheKey(String cacheKey) {
    }

    public int getMobileCode() {
        return mobileCode;
    }

    public void setSquareVersion(int squareVersion) {
        this.squareVersion = squareVersion;
    }

    public String getImage() {
        return image;
    }

    public void setCommentLogin(int comment_login) {
        this.commentLogin = comment_login;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVersion() {
        return version;
    }

    public void setBaoliaoLogin(int baoliao_login) {
        this.baoliaoLogin = baoliao_login;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCategoryVersion() {
        return categoryVersion;
    }

    public void setMaxPicNum(int max_pic_num) {
        this.maxPicNum = max_pic_num;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getSquareVersion() {
        return squareVersion;
    }

    public void setMaxVideoSize(int max_video_size) {
        this.maxVideoSize = max_video_size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCommentLogin() {
        return commentLogin;
    }

    public void setMaxPicSize(int max_pic_size) {
        this.maxPicSize = max_pic_size;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBaoliaoLogin() {
        return baoliaoLogin;
    }

    public void setCommentOpen(int comment_open) {
        this.commentOpen = comment_open;
    }

    public void setWeiboPlatform(String weiboPlatform) {
        this.weiboPlatform = weiboPlatform;
    }

    public int getMaxPicNum() {
        return maxPicNum;
    }

    public void setWeatherVersion(int weatherVersion) {
        this.weatherVersion = weatherVersion;
    }

    public void setWeiboUserId(String userid) {
        this.weiboUserId = userid;
    }

    public int getMaxVideoSize() {
        return maxVideoSize;
    }

    public void setWeiboEnabled(int enabled) {
        this.weiboEnabled = enabled;
    }

    public void setWeiboUsername(String username) {
        this.weiboUsername = username;
    }

    public String getApi() {
        return api;
    }

    public void setChangyanId(int changyanId) {
        this.changyanId = changyanId;
    }

    public void setWeiboNickname(String nickname) {
        this.weiboNickname = nickname;
    }

    public int getMaxPicSize() {
        return maxPicSize;
    }

    public void setThumbAlign(String thumbAlign) {
        this.thumbAlign = thumbAlign;
    }

    public String getUrl() {
        return url;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getDescription() {
        return description;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public int getCommentOpen() {
        return commentOpen;
    }

    public void setButton0(String button0) {
        this.button0 = button0;
    }

    public int getWeatherVersion() {
        return weatherVersion;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public int getWeiboEnabled() {
        return weiboEnabled;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getWeiboPlatform() {
        return weiboPlatform;
    }

    public void setScreenDuration(String screenDuration) {
        this.screenDuration = screenDuration;
    }

    public String getWeiboUserId() {
        return weiboUserId;
    }

    public void setLowestVersion(String lowestVersion) {
        this.lowestVersion = lowestVersion;
    }

    public String getWeiboUsername() {
        return weiboUsername;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getWeiboNickname() {
        return weiboNickname;
    }

    public void setChangyanAppId(String changyanAppId) {
        this.changyanAppId = changyanAppId;
    }

    public String getThumbAlign() {
        return thumbAlign;
    }

    public void setChangyanAppSecret(String changyanAppSecret) {
        this.changyanAppSecret = changyanAppSecret;
    }

    public IconTextItem getHeadline() {
        return headline;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ArrayList<ShareAppConfig> getPlatforms() {
        return platforms;
    }

    public String getMenu() {
        return menu;
    }

}
