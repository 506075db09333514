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

    public static String defaultColor = "10,120,255";

    /**
     * 根据类型取得图标字体对应的字符串资源
     */
    public static int getIconRes(int entityType) {
        int store = 2131428003;
        switch (entityType) {
            case 0:
                store = 2131427997;
                break;
            case 2:
                store = 2131427999;
                break;
            case 3:
                store = 2131427990;
                break;
            case 5:
                store = 2131427996;
                break;
            case 6:
                store = 2131427985;
                break;
            case 7:
                store = 2131427990;
                break;
            case 8:
                store = 2131427980;
                break;
            case 9:
                store = 2131428004;
                break;
            case 10:
                store = 2131428013;
                break;
            case 11:
                store = 2131428009;
                break;
            case 12:
                store = 2131427995;
                break;
            case 13:
                store = 2131427991;
                break;
            case 14:
                store = 2131427981;
                break;
            case 15:
                store = 2131428005;
                break;
            case 16:
                store = 2131428014;
                break;
            case 17:
                store = 2131428010;
                break;
            case 18:
                store = 2131427994;
                break;
            case 19:
                store = 2131427984;
                break;
            case 20:
                store = 2131428015;
                break;
            case 21:
                store = 2131427992;
                break;
            case 22:
                store = 2131427982;
                break;
            case 23:
                store = 2131428006;
                break;
            case 24:
                store = 2131428012;
                break;
            case 25:
                store = 2131428008;
                break;
            case 26:
                store = 2131427993;
                break;
            case 28:
                store = 2131428007;
                break;
            case 29:
                store = 2131428001;
                break;
            case 30:
                store = 2131427988;
                break;
            case 31:
                store = 2131427998;
                break;
            case 53:
                store = 2131427994;
                break;
            case 27:
                store = 2131427983;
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
        int backgroundRes = 0;
        if (!CommonUtils.isEmptyString(rgbColorValue)) {
            String[] pairValues = rgbColorValue.split(",", 3);
            backgroundRes = Color.argb(255, Integer.valueOf(pairValues[0]), Integer.valueOf(pairValues[1]), Integer.valueOf(pairValues[2]));
        }
        return backgroundRes;
    }

    /**
     * 应用主题的背景色到首页的topbar上
     */
    public static void applyThemeBackground(Activity activity) {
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
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        viewTopbar.setBackgroundColor(backgroundRes);
    }

    public static void applySecondaryBackground(Activity activity, int itemLayoutId) {
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getButton1();
        int parseColor = parseColor(argbTheme);
        View viewTopbar = activity.findViewById(itemLayoutId);
        viewTopbar.setBackgroundColor(parseColor);
    }

    public static void applyThemeTextColor(Activity activity, TextView text) {
        AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
        String argbTheme = appConfig.getNav();
        int backgroundRes = parseColor(argbTheme);
        text.setTextColor(backgroundRes);
    }

    public static void setIconText(Context mContext, TextView text, int resId) {
        AssetManager mgr = mContext.getAssets();// 得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "iconfont/icomoon.ttf");
        Resources resource = mContext.getResources();
        ColorStateList titleColor = resource.getColorStateList(2131165196);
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
        text.setText(mContext.getString(resId));
        text.setTypeface(tf);
    }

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
        if (flag) {
            Resources resource = (Resources) mContext.getResources();
            ColorStateList titleColor = (ColorStateList) resource.getColorStateList(2131165270);
            textView.setTextColor(titleColor);
        } else {
            Resources resource = (Resources) mContext.getResources();
            ColorStateList titleColor = (ColorStateList) resource.getColorStateList(2131165195);
            textView.setTextColor(titleColor);
        }
    }

    public static void showImageState(RelativeLayout rlImage, TextView tvImage, ImageView ivImage,
                                      ProgressBar pbImage, int imgResId, int strResId) {
        rlImage.setVisibility(View.VISIBLE);
        pbImage.setVisibility(View.GONE);
        tvImage.setText(strResId);
        if (imgResId == 2130837762) {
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
        if ("app:baoliao".equals(action)) {
            resId = 2131427967;
        } else if ("app:news".equals(action)) {
            resId = 2131427953;
        } else if ("app:picture".equals(action)) {
            resId = 2131427955;
        } else if ("app:special".equals(action)) {
            resId = 2131427965;
        } else if ("app:video".equals(action)) {
            resId = 2131427963;
        } else if ("app:activity".equals(action)) {
            resId = 2131427968;
        } else if ("app:vote".equals(action)) {
            resId = 2131427962;
        } else if ("app:live".equals(action)) {
            resId = 2131428024;

        } else if ("app:survey".equals(action)) {
            resId = 2131427964;
        } else if ("app:weibo".equals(action)) {
            resId = 2131427970;
        } else if ("app:more".equals(action)) {
            resId = 2131427979;
        } else if (action.contains("http://")) {
            resId = 2131427956;
        }
        if (resId == 0) {
            resId = 2131427979;
        }
        return resId;
    }

    /**
     * 用图片代替TextView上的图标字
     */
    public static void applyThemeIcon(Activity activity, TextView text, int drawableId) {
        text.setText("");
        text.setBackgroundDrawable(activity.getResources().getDrawable(drawableId));
    }

    /**
     * 将指定的图片设置为首页topbar的背景
     */
    public static void applyThemeDrawable(Activity activity, int drawableId) {
        View viewTopbar = activity.findViewById(R.id.row_topbar);
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        viewTopbar.setBackgroundDrawable(drawable);
    }
}
