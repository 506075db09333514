/*
 * Static helpers that style views from the app configuration and from an icon font. Colors come
 * from AppConfig strings of the form "r,g,b". parseColor turns these into opaque color ints, which
 * are then applied as background or text colors, and each apply call reads the config again
 * through CommonUtils.getAppVersionInfo. Icon glyphs are string resources chosen by getIconRes or
 * getTabIcon and drawn with the icomoon font, which the setIcon methods load from assets. Other
 * methods swap icon text for a drawable, pick a text color from a flag, or set up an
 * image-plus-label state.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.AppConfig;

public class ThemeHelper {

    /**
     * An "r,g,b" string in the format parseColor reads. parseColor of this value gives the opaque
     * color 0xFF0A78FF.
     */
    public static String defaultColor = "10,120,255";

    /**
     * 根据类型取得图标字体对应的字符串资源
     */
    public static int getIconRes(int entityType) {
        // The starting value doubles as the fallback: any code without a case, such as 1, 4 or 32,
        // returns this resource.
        int store = R.string.txicon_weather_duoyun;
        // Some codes share a resource: 3 and 7 return the same one, as do 18 and 53. Case order
        // has no effect because every case breaks.
        switch (entityType) {
            case 0:
                store = R.string.txicon_weather_qing;
                break;
            case 2:
                store = R.string.txicon_weather_yin;
                break;
            case 3:
                store = R.string.txicon_weather_xiaoyu;
                break;
            case 5:
                store = R.string.txicon_weather_leizhenyu;
                break;
            case 6:
                store = R.string.txicon_weather_yujiaxue;
                break;
            case 7:
                store = R.string.txicon_weather_xiaoyu;
                break;
            case 8:
                store = R.string.txicon_weather_zhongyu;
                break;
            case 9:
                store = R.string.txicon_weather_dayu;
                break;
            case 10:
                store = R.string.txicon_baoyu;
                break;
            case 11:
                store = R.string.txicon_weather_dabaoyu;
                break;
            case 12:
                store = R.string.txicon_weather_tedabaoyu;
                break;
            case 13:
                store = R.string.txicon_weather_xiaoxue;
                break;
            case 14:
                store = R.string.txicon_weather_zhongxue;
                break;
            case 15:
                store = R.string.txicon_weather_daxue;
                break;
            case 16:
                store = R.string.txicon_baoxue;
                break;
            case 17:
                store = R.string.txicon_weather_dabaoxue;
                break;
            case 18:
                store = R.string.txicon_weather_wu;
                break;
            case 19:
                store = R.string.txicon_weather_zhenyubanbingbao;
                break;
            case 20:
                store = R.string.txicon_weather_shachen;
                break;
            case 21:
                store = R.string.txicon_weather_xiaodaozhongxu;
                break;
            case 22:
                store = R.string.txicon_weather_zhongdaodayu;
                break;
            case 23:
                store = R.string.txicon_weather_dadaobaoyu;
                break;
            case 24:
                store = R.string.txicon_weather_baoyudaodabaoyu;
                break;
            case 25:
                store = R.string.txicon_weather_dabaoyudaotedabaoyu;
                break;
            case 26:
                store = R.string.txicon_xiaodaozhongxue;
                break;
            case 28:
                store = R.string.txicon_weather_dadaobaoxue;
                break;
            case 29:
                store = R.string.txicon_weather_fuchen;
                break;
            case 30:
                store = R.string.txicon_weather_yangsha;
                break;
            case 31:
                store = R.string.txicon_weather_qiangshachen;
                break;
            case 53:
                store = R.string.txicon_weather_wu;
                break;
            case 27:
                store = R.string.txicon_weather_zhongdaodaxue;
                break;
            default:
                break;
        }
        return store;
    }

    /**
     * 取顶部背景颜色资源
     */
    public static int getThemeIconRes(Context appContext) {
        // The result is the opaque color int parsed from the nav setting, not a resource id. An
        // empty setting yields 0.
        AppConfig appConfig = CommonUtils.getAppVersionInfo(appContext);
        String argbTheme = appConfig.getNav();
        return parseColor(argbTheme);
    }

    /**
     * 将颜色值转为颜色对象
     *
     * @param rgbColorValue 以半角逗号分隔的rgb值，【方便存取偏好设置】
     */
    public static int parseColor(String rgbColorValue) {
        // 0 is returned when CommonUtils.isEmptyString reports the input empty; as a color, 0 is
        // fully transparent.
        int backgroundRes = 0;
        if (!CommonUtils.isEmptyString(rgbColorValue)) {
            // The limit of 3 keeps everything after the second comma in the third part, so
            // "1,2,3,4" gives "3,4" there and Integer.valueOf throws NumberFormatException. Fewer
            // than three parts throws ArrayIndexOutOfBoundsException, and spaces around a number
            // also fail to parse.
            String[] pairValues = rgbColorValue.split(",", 3);
            // Alpha is fixed at 255, so every non-empty result is opaque; for example,
            // "10,120,255" gives 0xFF0A78FF. Each part is expected to lie in 0..255.
            backgroundRes = Color.argb(255, Integer.valueOf(pairValues[0]), Integer.valueOf(pairValues[1]), Integer.valueOf(pairValues[2]));
        }
        return backgroundRes;
    }

    /**
     * 应用主题的背景色到首页的topbar上
     */
    public static void applyThemeBackground(Activity activity) {
        // The current layout must contain R.id.row_topbar; otherwise findViewById returns null and
        // setBackgroundColor throws NullPointerException.
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        View viewTopbar = activity.findViewById(R.id.row_topbar);
        viewTopbar.setBackgroundColor(backgroundRes);
    }

    /**
     * 应用主题的背景色到指定ID的View上
     */
    public static void applyThemeBackgroundTo(Activity activity, int ID) {
        // Same as applyThemeBackground, but for any view id in the activity's layout. The id must
        // resolve to a view.
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        View viewTopbar = activity.findViewById(ID);
        viewTopbar.setBackgroundColor(backgroundRes);
    }

    /**
     * 应用主题的背景色到指定的View上
     */
    public static void applyThemeBackgroundToView(Activity activity, View viewTopbar) {
        // Skips the lookup and colors a view the caller already holds.
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        viewTopbar.setBackgroundColor(backgroundRes);
    }

    public static void applySecondaryBackground(Activity activity, int itemLayoutId) {
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        // Reads the button1 setting instead of nav, so this background follows a different
        // configured color than the top bar.
        String argbTheme = appConfig.getButton1();
        int parseColor = parseColor(argbTheme);
        View viewTopbar = activity.findViewById(itemLayoutId);
        viewTopbar.setBackgroundColor(parseColor);
    }

    public static void applyThemeTextColor(Activity activity, TextView text) {
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        // Applies the same nav color as the top bar, this time as the text color.
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        text.setTextColor(backgroundRes);
    }

    public static void setIconText(Context mContext, TextView text, int resId) {
        // The typeface is created from assets on every call. The string at resId should be a glyph
        // from that font, such as the ids returned by getIconRes and getTabIcon.
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        Resources resource = mContext.getResources();
        // setIconText always uses the fixed text_white_core color state list, while the WithColor
        // and WithSize variants take the color resource from the caller.
        ColorStateList titleColor = resource.getColorStateList(R.color.text_white_core);
        text.setTextColor(titleColor);
        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

    public static void setIconTextWithSize(Context mContext, TextView text, int resId, int colorId, int size) {
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        Resources resource = mContext.getResources();
        ColorStateList titleColor = resource.getColorStateList(colorId);
        text.setTextColor(titleColor);
        // size is in scaled pixels, the unit TextView.setTextSize(float) uses.
        text.setTextSize(size);
        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

    public static void setIconTextWithColor(Context mContext, TextView text, int resId, int colorId) {
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        Resources resource = mContext.getResources();
        ColorStateList titleColor = resource.getColorStateList(colorId);
        text.setTextColor(titleColor);
        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

    public static void setIconLabel(Context mContext, TextView text, int resId) {
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        // Unlike setIconText, the text color is left as it is; only the glyph and the font change.
        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

    /**
     * Gives the same result as setIconTextWithColor: the color is set first, then the glyph and
     * the font.
     */
    public static void setIconLabelWithColor(Context mContext, TextView text, int resId, int colorId) {
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        Resources resource = mContext.getResources();
        ColorStateList titleColor = resource.getColorStateList(colorId);
        text.setTextColor(titleColor);

        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

    public static void setTextColorByFlag(Context mContext, boolean flag, TextView textView) {
        // true picks the text_read_core colors and false picks text_dark_core.
        if (flag) {
            Resources resource = (Resources) mContext.getResources();
            ColorStateList titleColor = (ColorStateList) resource.getColorStateList(R.color.text_read_core);
            textView.setTextColor(titleColor);
        } else {
            Resources resource = (Resources) mContext.getResources();
            ColorStateList titleColor = (ColorStateList) resource.getColorStateList(R.color.text_dark_core);
            textView.setTextColor(titleColor);
        }
    }

    public static void showImageState(RelativeLayout rlImage, TextView tvImage, ImageView ivImage,
                                      ProgressBar pbImage, int imgResId, int strResId) {
        // The container is shown and the progress bar hidden before the label and image are set,
        // so this replaces any loading state.
        rlImage.setVisibility(View.VISIBLE);
        pbImage.setVisibility(View.GONE);
        tvImage.setText(strResId);
        // R.drawable.loading is never displayed here: passing it hides the image view and leaves
        // only the label.
        if (imgResId == R.drawable.loading) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);

            ivImage.setImageResource(imgResId);
        }
    }

    /**
     * 根据不同的标签取得对应的图标
     */
    public static int getTabIcon(String action) {
        int resId = 0;
        // Matches are exact and case-sensitive, and the constant is on the left so these checks
        // accept null. A null action still reaches action.contains below and throws
        // NullPointerException.
        if ("app:baoliao".equals(action)) {
            resId = R.string.txicon_baoliao_app;
        } else if ("app:news".equals(action)) {
            resId = R.string.txicon_news_app;
        } else if ("app:picture".equals(action)) {
            resId = R.string.txicon_pics_app;
        } else if ("app:special".equals(action)) {
            resId = R.string.txicon_special_app;
        } else if ("app:video".equals(action)) {
            resId = R.string.txicon_video_app;
        } else if ("app:activity".equals(action)) {
            resId = R.string.txicon_activities_app;
        } else if ("app:vote".equals(action)) {
            resId = R.string.txicon_vote_app;
        } else if ("app:live".equals(action)) {
            resId = R.string.txicon_live_app;

        } else if ("app:survey".equals(action)) {
            resId = R.string.txicon_survery_app;
        } else if ("app:weibo".equals(action)) {
            resId = R.string.txicon_weibo_app;
        } else if ("app:more".equals(action)) {
            resId = R.string.txicon_default_app;
        } else if (action.contains("http://")) {
            resId = R.string.txicon_link_app;
        }
        // Catches every action that matched nothing above, so the method never returns 0.
        if (resId == 0) {
            resId = R.string.txicon_default_app;
        }
        return resId;
    }

    /**
     * 用图片代替TextView上的图标字
     */
    public static void applyThemeIcon(Activity activity, TextView text, int drawableId) {
        // Clearing the text stops the icon-font glyph from drawing over the drawable that becomes
        // the background.
        text.setText("");
        text.setBackgroundDrawable(activity.getResources().getDrawable(drawableId));
    }

    /**
     * 将指定的图片设置为首页topbar的背景
     */
    public static void applyThemeDrawable(Activity activity, int drawableId) {
        // Like applyThemeBackground, this needs R.id.row_topbar in the layout. The drawable
        // replaces any color set there, so whichever call runs last decides the background.
        View viewTopbar = activity.findViewById(R.id.row_topbar);
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        viewTopbar.setBackgroundDrawable(drawable);
    }
}
