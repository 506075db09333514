/*
 * Main tab screen: it builds the tab list from the menu JSON in the saved app config and hosts one
 * child activity per tab in a TabHost through a LocalActivityManager. A RadioGroup and a
 * TabItemGroup drive the tab switching. onCreate runs loadTabs, then initRadioButtons, then
 * addTabsToHost. Each tab's TabHost tag is its link url, and RadioCheckListener uses that tag to
 * switch tabs when a radio button is checked. Lifecycle calls are forwarded to the
 * LocalActivityManager, and picker results that arrive here are handed to the app:baoliao tab's
 * activity.
 */
package com.drabetro.android.tab;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroBaoLiaoNew;
import com.drabetro.android.DrabeTroFind;
import com.drabetro.android.DrabeTroLinkErWeiMa;
import com.drabetro.android.DrabeTroLives;
import com.drabetro.android.DrabeTroMe;
import com.drabetro.android.DrabeTroWeibo;
import com.drabetro.android.R;
import com.drabetro.android.newhome.DrabeTroHome;
import com.drabetro.android.newhome.DrabeTroHomeAction;
import com.drabetro.android.newhome.DrabeTroHomePic;
import com.drabetro.android.newhome.DrabeTroHomeSpecial;
import com.drabetro.android.newhome.DrabeTroHomeSurvey;
import com.drabetro.android.newhome.DrabeTroHomeVideo;
import com.drabetro.android.newhome.DrabeTroHomeVote;
import com.drabetro.android.tab.view.OnItemChangeListener;
import com.drabetro.android.tab.view.TabItemGroup;
import com.drabetro.exception.ApiException;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Link;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("deprecation")
public class DrabeTroTabActivity extends Activity implements OnItemChangeListener {
    private ArrayList<Link> tabs = new ArrayList<>();
    /**
     * Menu entries after the first three, passed to DrabeTro.setFavoriteList.
     */
    private ArrayList<Link> moreTabs = new ArrayList<>();
    Activity activity;
    private LocalActivityManager activityManager;
    public static RadioGroup radioGroup;
    private Display display;
    TabHost tabHost;

    /**
     * Adds one TabHost tab per link, tagged with its url; every indicator uses the same label
     * string and the launcher icon.
     */
    private void addTabsToHost() {
        TabHost host = tabHost;
        int count = tabs.size();
        for (int i = 0; i < count; i++) {
            host.addTab(createTabSpec(tabs.get(i).getUrl(), R.string.activity_page_name,
                    R.drawable.ic_launcher, createTabIntent(tabs.get(i).getUrl(), tabs.get(i).getText())));
        }
    }

    /**
     * Maps an app: url to the activity class for its tab; the isTab and titleName extras are
     * always set, and most branches also put the url as type. Weibo gets a class only when the
     * config has weiboEnabled 1 and a non-empty platform. An http or https url opens
     * DrabeTroLinkErWeiMa with the url in content. Any other url leaves the intent without a
     * class.
     */
    private Intent createTabIntent(final String url, String tabSum) {
        Intent intent = new Intent();
        intent.putExtra("isTab", true);
        intent.putExtra("titleName", tabSum);
        if ("app:baoliao".equals(url)) {
            intent.setClass(this, DrabeTroBaoLiaoNew.class);
        } else if ("app:news".equals(url)) {
            intent.setClass(this, DrabeTroHome.class);
            intent.putExtra("type", "app:news");
        } else if ("app:picture".equals(url)) {
            intent.setClass(this, DrabeTroHomePic.class);
            intent.putExtra("type", "app:picture");
        } else if ("app:special".equals(url)) {
            intent.setClass(this, DrabeTroHomeSpecial.class);
            intent.putExtra("type", "app:special");
        } else if ("app:find".equals(url)) {
            intent.setClass(this, DrabeTroFind.class);
            intent.putExtra("type", "app:find");
        } else if ("app:me".equals(url)) {
            intent.setClass(this, DrabeTroMe.class);
            intent.putExtra("type", "app:me");
        } else if ("app:video".equals(url)) {
            intent.setClass(this, DrabeTroHomeVideo.class);
            intent.putExtra("type", "app:video");
        } else if ("app:live".equals(url)) {
            intent.setClass(this, DrabeTroLives.class);
        } else if ("app:vote".equals(url)) {
            intent.setClass(this, DrabeTroHomeVote.class);
            intent.putExtra("type", "app:vote");
        } else if ("app:activity".equals(url)) {
            intent.setClass(this, DrabeTroHomeAction.class);
            intent.putExtra("type", "app:activity");
        } else if ("app:survey".equals(url)) {
            intent.setClass(this, DrabeTroHomeSurvey.class);
            intent.putExtra("type", "app:survey");
        } else if ("app:weibo".equals(url)) {
            AppConfig app = CommonUtils.getAppVersionInfo(this);
            if (app.getWeiboEnabled() == 1
                    && !CommonUtils.isEmptyString(app.getWeiboPlatform())) {
                intent.setClass(this, DrabeTroWeibo.class);
            }
        } else if (url.contains("http://") || url.contains("https://")) {

            intent.putExtra("content", url);
            // activity is set to this object in onCreate before addTabsToHost runs.
            intent.setClass(activity, DrabeTroLinkErWeiMa.class);
        }

        return intent;
    }

    private TabHost.TabSpec createTabSpec(String identifier, int labelId,
                                          int drawableId, Intent intent) {
        return tabHost.newTabSpec(identifier).setIndicator(getString(labelId),
                getResources().getDrawable(drawableId)).setContent(intent);
    }

    /**
     * Rebuilds the radio buttons and the TabItemGroup from tabs; each button carries its Link as
     * tag for RadioCheckListener.
     */
    private void initRadioButtons() {
        radioGroup.removeAllViews();
        radioGroup.setGravity(Gravity.CENTER);

        for (int i = 0, len = tabs.size(); i < len; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(tabs.get(i).getText());
            radioButton.setTag(tabs.get(i));
            radioButton.setGravity(Gravity.CENTER);
            if (i == 0)
                radioButton.setBackgroundResource(R.drawable.drawable_tab_menu_button_bg);
            else
                radioButton.setBackgroundResource(R.drawable.drawable_tab_menu_button_bg);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setTextColor(getResources().getColor(
                    R.color.tab_menu_text_select));
            radioButton.setPadding(0, 2, 0, 0);
            radioButton.setSingleLine(true);
            // Each button gets an equal share of the display width with weight 1, e.g. 1080px over
            // 5 tabs is 216px each.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(display
                    .getWidth()
                    / tabs.size(), LinearLayout.LayoutParams.MATCH_PARENT, 1);
            radioButton.setGravity(android.view.Gravity.CENTER);
            radioGroup.addView(radioButton, i, lp);
        }
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this)
        );
        // Stored here so that onItemChanged reaches the group through DrabeTro.getRadioGroup().
        DrabeTro.setRadioGroup(radioGroup);
        TabItemGroup gp = (TabItemGroup) findViewById(R.id.tab_menu_content);
        gp.setOnItemChangeListener(this);
        gp.removeAllViews();
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                gp.addItem(tabs.get(i));
            }
        }
        gp.setSelected(0);
    }

    /**
     * 选中与当前项对应的单选按钮
     */
    @Override
    public void onItemChanged(LinearLayout item, int position, Link data) {
        try {
            // The modulo keeps any position within the button count, e.g. position 6 with 5 tabs
            // checks button 1. Checking a button fires RadioCheckListener, which switches the tab.
            // Any exception, such as a modulo by an empty list, is printed.
            RadioButton rb = ((RadioButton) DrabeTro.getRadioGroup().getChildAt(
                    position % tabs.size()));
            rb.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first three menu entries can become tabs, and weibo entries are dropped while still
     * counting toward those three. For example, a menu of news, weibo, video, live gives tabs news
     * and video, and moreTabs live. Find and me are appended to a non-empty list; an empty list or
     * invalid JSON switches to the default tabs.
     */
    private void loadTabs() {
        tabs.clear();
        AppConfig app = CommonUtils.getAppVersionInfo(this);
        try {
            if (false)
                throw (ApiException) null;
            JSONArray json = new JSONArray(app.getMenu());
            int mTotal = json.length();
            if (mTotal != 0) {
                int i = 0;
                while (i < mTotal) {
                    Link linkItem = new Link(json.getJSONObject(i));
                    if (i < 3) {
                        if (!"app:weibo".equals(linkItem.getUrl())) {
                            tabs.add(linkItem);
                        }
                    } else {
                        if (!"app:weibo".equals(linkItem.getUrl())) {
                            moreTabs.add(linkItem);
                        }
                    }
                    i++;
                }
            }
            DrabeTro.setFavoriteList(moreTabs);
            if (tabs.size() < 1) {
                loadDefaultTabs();
            } else {
                tabs.add(new Link("发现", "app:find"));
                tabs.add(new Link("我的", "app:me"));
                DrabeTro.setNewsList(tabs);
            }
        } catch (JSONException e) {
            loadDefaultTabs();
        } catch (ApiException e) {
            loadDefaultTabs();
        }
    }

    /**
     * Runs PreloadRunnable on a new thread so the platform sort runs off the thread executing
     * onCreate.
     */
    private void preloadInBackground() {
        new Thread(new PreloadRunnable(this)).start();
    }

    /**
     * Replaces tabs with the list that ShareUtils builds from it and publishes it through
     * DrabeTro, as the menu path does.
     */
    private void loadDefaultTabs() {
        tabs = ShareUtils.buildHomeTabs(tabs);
        DrabeTro.setNewsList(tabs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab);

        activity = this;
        // A fresh list, which loadTabs fills before the views below read it.
        tabs = new ArrayList<Link>();
        loadTabs();

        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ShareSDK.initSDK(this);
        ShareUtils.configurePlatforms(this);
        // display supplies the screen width for sizing the radio buttons, so it must be set before
        // initRadioButtons runs.
        display = ((WindowManager) getApplicationContext().getSystemService(
                getApplicationContext().WINDOW_SERVICE)).getDefaultDisplay();
        tabHost = (TabHost) findViewById(R.id.tabhost);
        activityManager = new LocalActivityManager(this, false);
        // The manager receives the saved state and is passed to setup before any intent-backed tab
        // is added.
        activityManager.dispatchCreate(savedInstanceState);
        tabHost.setup(activityManager);
        radioGroup = (RadioGroup) findViewById(R.id.tab_menu_rb);
        initRadioButtons();
        addTabsToHost();

        tabHost.setCurrentTab(0);
        preloadInBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        // The tab child activities get pause, resume, stop and destroy only through these dispatch
        // calls.
        activityManager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.dispatchResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        activityManager.dispatchStop();
    }

    /**
     * Tab activities run inside this activity, so their results arrive here. If a tab has the url
     * app:baoliao and the request code is one of those listed, the result goes to that tab's
     * activity. Superclass handling runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean boo = false;
        for (int i = 0, len = tabs.size(); i < len; i++) {
            if ("app:baoliao".equals(tabs.get(i).getUrl())) {
                boo = true;
                break;
            }
        }
        if (boo) {
            if (requestCode == 0
                    || requestCode == 1
                    || requestCode == 2
                    || requestCode == 3
                    || requestCode == 101
                    || requestCode == 103
                    || requestCode == 104
                    || requestCode == 106) {
                // The tab tag serves as the manager's id. The cast holds because createTabIntent
                // maps app:baoliao to DrabeTroBaoLiaoNew, and the result is null when the manager
                // holds no activity under that id.
                DrabeTroBaoLiaoNew baoliaoActivity = (DrabeTroBaoLiaoNew) activityManager
                        .getActivity("app:baoliao");
                if (baoliaoActivity != null) {
                    baoliaoActivity.handlePickResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
