/*
 * Hosts the main screen: tabs built from the menu JSON in AppConfig, plus a left and right sliding
 * menu. Each tab gets a RadioButton and a TabHost tab whose Intent targets an activity chosen by
 * the tab link, hosted through a LocalActivityManager. onCreate must load tabInfos before
 * buildRadioButtons and addTabs, and must assign tabRadioGroup before filling it. Lifecycle
 * callbacks are forwarded to the LocalActivityManager so embedded tab activities follow this one.
 * The static tabRadioGroup, together with DrabeTro's setters, shares the tabs and menu with other
 * screens.
 */
package com.drabetro.android;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.drabetro.android.newhome.DrabeTroHomeAction;
import com.drabetro.android.newhome.DrabeTroHomePic;
import com.drabetro.android.newhome.DrabeTroHomeSpecial;
import com.drabetro.android.newhome.DrabeTroHomeSurvey;
import com.drabetro.android.newhome.DrabeTroHomeVideo;
import com.drabetro.android.newhome.DrabeTroHomeVote;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Link;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.slidemenu.app.SlidingFragmentActivity;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.view.SettingFragment;
import com.drabetro.view.drag.HomeMenuFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DrabeTroActivity extends SlidingFragmentActivity {
	Activity activity;
	private int initialTab;
	private LocalActivityManager activityManager;
	TabHost tabHost;
	/**
	 * Static and reassigned on every onCreate, so it holds the group of the most recently created
	 * instance.
	 */
	public static RadioGroup tabRadioGroup;
	private Display display;
	private ArrayList<Link> tabInfos;

	protected Fragment contentFragment;

	/**
	 * Android creates activities through a public no-argument constructor.
	 */
	public DrabeTroActivity() {

	}

	public DrabeTroActivity(int position) {
		initialTab = position;
	}

	/**
	 * Every Intent carries isTab=true and the tab name, and the home variants also get a matching
	 * "type" extra. A weibo link gets a class only when weibo is enabled with a non-empty
	 * platform. http or https links open DrabeTroLinkErWeiMa with the link as "content". Any other
	 * link yields an Intent with no target class.
	 */
	private Intent createTabIntent(String tabLink, String tabName) {
		Intent intent = new Intent();
		intent.putExtra("isTab", true);
		intent.putExtra("titleName", tabName);

		if ("app:baoliao".equals(tabLink)) {
			intent.setClass(this, DrabeTroBaoLiaoNew.class);
		} else if ("app:news".equals(tabLink)) {
			intent.setClass(this, com.drabetro.android.newhome.DrabeTroHome.class);
			intent.putExtra("type", "app:news");
		} else if ("app:picture".equals(tabLink)) {
			intent.setClass(this, DrabeTroHomePic.class);
			intent.putExtra("type", "app:picture");
		} else if ("app:special".equals(tabLink)) {
			intent.setClass(this, DrabeTroHomeSpecial.class);
			intent.putExtra("type", "app:special");
		} else if ("app:video".equals(tabLink)) {
			intent.setClass(this, DrabeTroHomeVideo.class);
			intent.putExtra("type", "app:video");
		} else if ("app:live".equals(tabLink)) {
			intent.setClass(this, DrabeTroLives.class);
		} else if ("app:vote".equals(tabLink)) { // 投票
			intent.setClass(this, DrabeTroHomeVote.class);
			intent.putExtra("type", "app:vote");
		} else if ("app:activity".equals(tabLink)) { // 活动
			intent.setClass(this, DrabeTroHomeAction.class);
			intent.putExtra("type", "app:activity");
		} else if ("app:survey".equals(tabLink)) {
			intent.setClass(this, DrabeTroHomeSurvey.class);
			intent.putExtra("type", "app:survey");
		} else if ("app:weibo".equals(tabLink)) {
			AppConfig app = CommonUtils.getAppVersionInfo(this);
			if (app.getWeiboEnabled() == 1
					&& !CommonUtils.isEmptyString(app.getWeiboPlatform()))
				intent.setClass(this, DrabeTroWeibo.class);
		} else if (tabLink.contains("http://") || tabLink.contains("https://")) {
			intent.putExtra("content", tabLink);
			intent.setClass(activity, DrabeTroLinkErWeiMa.class);
		}
		return intent;
	}

	private TabHost.TabSpec createTabSpec(String tag, int resourceNameId,
			int resourceImgId, Intent intent) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(getString(resourceNameId),
						getResources().getDrawable(resourceImgId))
				.setContent(intent);
	}

	/**
	 * Each button is display width divided by the tab count, with weight 1, so 1080 px and 4 tabs
	 * gives 270 px each. The Link is kept in the tag for the checked-change listener.
	 */
	private void buildRadioButtons() {
		tabRadioGroup.removeAllViews();
		tabRadioGroup.setGravity(Gravity.CENTER);
		for (int i = 0, j = tabInfos.size(); i < j; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setText(tabInfos.get(i).getText());
			rb.setTag(tabInfos.get(i));
			rb.setGravity(Gravity.CENTER);
			if ( i == 0 ) {
				rb.setBackgroundResource(R.drawable.segment_selected_normal);
			} else {
				rb.setBackgroundResource(R.drawable.segment_selected_normal);
			}
			rb.setButtonDrawable(android.R.color.transparent);// 不显示按钮图片
			rb.setTextColor(getResources().getColor(R.color.white));
			rb.setPadding(0, 2, 0, 0);
			rb.setSingleLine(true);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					display.getWidth() / tabInfos.size(),
					LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			rb.setGravity(Gravity.CENTER);

			tabRadioGroup.addView(rb, i, layout);
		}

		tabRadioGroup
				.setOnCheckedChangeListener(new TabCheckedListener(this));
		DrabeTro.setRadioGroup(tabRadioGroup);
	}

	private void addTabs() {
		TabHost tabHost = this.tabHost;
		for (int i = 0, j = tabInfos.size(); i < j; i++) {
			// The tab tag is the link url, which lets onActivityResult find the embedded activity
			// with getActivity("app:baoliao").
			tabHost.addTab(createTabSpec(tabInfos.get(i).getUrl(),
					R.string.title_news, R.drawable.booth_icon, createTabIntent(
							tabInfos.get(i).getUrl(), tabInfos.get(i).getText())));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for embedded activities arrive at this host, so the listed request codes are
		// handed to the baoliao tab, and only when such a tab exists.
		boolean isBaoLiao = false;
		for (int i = 0, j = tabInfos.size(); i < j; i++) {
			if ("app:baoliao".equals(tabInfos.get(i).getUrl())) {
				isBaoLiao = true;
				break;
			}
		}
		if (isBaoLiao) {
			switch (requestCode) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 101:
			case 103:
			case 104:
			case 106:
				DrabeTroBaoLiaoNew baoliao = (DrabeTroBaoLiaoNew) activityManager
						.getActivity("app:baoliao");
				if (baoliao != null) {
					baoliao.handlePickResult(requestCode, resultCode, data);
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadTabs() {
		AppConfig app = CommonUtils.getAppVersionInfo(this);
		try {
			// Weibo entries are dropped from the menu. Invalid JSON, or nothing left after the
			// filter, switches to the default channel tabs.
			JSONArray array = new JSONArray(app.getMenu());
			int tabsSize = array.length();
			if (tabsSize != 0) {
				for (int i = 0; i < tabsSize; i++) {
					Link item = new Link(array.getJSONObject(i));
					if (!"app:weibo".equals(item.getUrl())) {
						tabInfos.add(item);
					}
				}
			}
			DrabeTro.setNewsList(tabInfos);
			if (tabInfos.size() < 1) {
				useDefaultTabs();
			}

		} catch (JSONException e) {
			useDefaultTabs();
		}

	}

	private void useDefaultTabs() {
		// Replaces tabInfos with the default channel list, and DrabeTro is updated again after the
		// earlier setNewsList call.
		tabInfos = ShareUtils.buildChannelTabs(tabInfos);
		DrabeTro.setNewsList(tabInfos);
	}

	private void loadTabsInBackground() {
		new Thread(new PlatformSortTask(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Build.VERSION.SDK is a string, so it is parsed before comparing with the API level.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cms_top_activity);
		activity = this;
		tabInfos = new ArrayList<Link>();
		loadTabs();
		setBehindContentView(R.layout.menu_frame);
		SlidingMenu localSlidingMenu;
		// On a fresh start a SettingFragment is added. After recreation, the fragment the
		// FragmentManager restored is reused rather than adding a second one.
		if (savedInstanceState == null) {
			FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
			this.contentFragment = new SettingFragment();
			localFragmentTransaction.replace(R.id.content_frame,
					this.contentFragment);
			localFragmentTransaction.commit();
		} else {
			this.contentFragment = getSupportFragmentManager().findFragmentById(
					R.id.content_frame);
		}
		localSlidingMenu = getSlidingMenu();
		localSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		// The behind view leaves a quarter of the screen uncovered, which is 270 px on a 1080 px
		// display.
		localSlidingMenu.setBehindOffset(localDisplayMetrics.widthPixels / 4);
		localSlidingMenu.setFadeDegree(0.35F);
		localSlidingMenu.setTouchModeAbove(1);
		localSlidingMenu.setSecondaryMenu(R.layout.menu_drag_list);
		localSlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame_drag, new HomeMenuFragment()).commit();
		ShareSDK.initSDK(this);
		ShareUtils.configurePlatforms(this);

		DrabeTro.setSlidingMenu(getSlidingMenu());

		display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// TabHost needs setup with a LocalActivityManager before tabs whose content is an Intent
		// can be added. The manager is created with savedInstanceState so embedded activities can
		// be restored.
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(activityManager);
		tabRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
		buildRadioButtons();
		addTabs();// 添加Tab标签

		tabHost.setCurrentTab(0);
		getSlidingMenu().setTouchModeAbove(0);
		// load tabs async
		loadTabsInBackground();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		// Finishing state is forwarded so embedded tab activities are destroyed along with this
		// one.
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
}
