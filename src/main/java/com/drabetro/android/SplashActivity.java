/*
 * The launch screen. onCreate starts location tracking, push registration (if on) and statistics, and
 * stores the app context, screen size and share platforms on DrabeTro. It then builds a three-page
 * guide pager and posts message 7 to SplashHandler, which drives the steps that follow. loadAd
 * requests the splash data and the tip form fields, and the answers come back through listener
 * classes that hold this activity. routeNext uses forceUpdate and showGuide to choose among an
 * update prompt, message 1, or the main screen. openMainActivity chooses the drawer or the tab
 * main screen unless an ad was clicked, and it always finishes the splash.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.android.pic.photo.LocationManager;
import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.api.NetworkLoader;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Link;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.view.PageIndicatorView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Splash activity: load splash image and advertisement
 * 
 * 
 */
public class SplashActivity extends Activity implements OnClickListener {

	Activity activity;
	ImageView splashImage;
	View adView;
	private DrabeTro app;
	File cacheFile, tempFile;
	/**
	 * These flags are read by routeNext and openMainActivity and are changed by the click handler
	 * and by the helper classes that hold this activity.
	 */
	boolean showGuide = true, forceUpdate = false, adClicked = false;

	AppConfig splashInfo = null;
	String adUrl = "";

	/**
	 * Static, so one value is shared by every instance in the process.
	 */
	static boolean firstLaunch = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:
			// When request 0 returns, it retries loadAd if any network is connected and otherwise
			// goes straight to the main screen.
			if (CommonUtils.isAnyNetworkConnected(activity)) {
				loadAd();
			} else {
				openMainActivity();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.splash_ad_view:
			// With no ad URL, the tap does nothing except clear adClicked.
			if (!CommonUtils.isEmptyString(adUrl)) {
				Intent intent = new Intent(activity, DrabeTroLinkHomeAd.class);
				intent.putExtra("content", adUrl);
				// Setting this before the ad opens makes openMainActivity finish the splash
				// without starting the main screen over the ad.
				adClicked = true;
				activity.startActivity(intent);
			} else {
				adClicked = false;
			}
			break;
		default:
			break;
		}

	}

	private DisplayMetrics metrics;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatService.trackCustomEvent(this, "onCreate", "");
		LocationManager.getInstance().startLocation(this);
		if (CommonUtils.isPushEnabled(this)) {
			XGPushManager.registerPush(getApplicationContext(),
					new SplashPushRegisterCallback(this));
		}
		ActivityTracker.addActivity(this);
		DrabeTro.setAppContext(getApplicationContext());
		activity = this;
		// Window features must be requested before setContentView, so the order of these two lines
		// matters.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_splash);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The cast requires DrabeTro to be the application class declared for the app.
		app = (DrabeTro) activity.getApplicationContext();
		app.initEngine();
		// The default channel tabs are built from an empty link list at this point.
		DrabeTro.setNewsList(ShareUtils
				.buildChannelTabs(new ArrayList<Link>()));
		DrabeTro.setScreenHeight(metrics.heightPixels);
		DrabeTro.setScreenWidth(metrics.widthPixels);

		splashImage = (ImageView) findViewById(R.id.home_splash);
		adView = findViewById(R.id.splash_ad_view);
		adView.setOnClickListener(this);
		guideImages = new int[] { R.drawable.guide_one, R.drawable.guide_two,
				R.drawable.guide_three };
		initGuide();
		// Message 7 hands control to SplashHandler after all views and the guide exist.
		CommonUtils.sendMessage(handler, 7);
	}

	@SuppressWarnings("deprecation")
	final void handleSplashInfo(AppConfig splashInfo) {
		// Online, the ad is loaded; offline, message 2 goes to the handler.
		if (CommonUtils.isAnyNetworkConnected(activity)) {
			loadAd();
		} else {
			CommonUtils.sendMessage(handler, 2);
		}
	}

	final void showErrorDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = null;
		// Uses the parent activity when this one is embedded, so the dialog attaches to the
		// visible window.
		if (activity.getParent() != null) {
			alertDialogBuilder = new AlertDialog.Builder(activity.getParent());
		} else {
			alertDialogBuilder = new AlertDialog.Builder(activity);
		}
		// Not cancelable, so only the buttons or the key listener can close it.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setOnKeyListener(new FinishOnBackKeyListener(this));
		alertDialogBuilder.setTitle(activity.getString(R.string.error));
		alertDialogBuilder.setMessage(message);
		String confirmText = activity.getString(R.string.yes);
		alertDialogBuilder.setPositiveButton(confirmText,
				new StartDownloadClickListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	final void showConfirmDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = null;
		// Same parent-or-self choice as showErrorDialog, but with retry and exit buttons instead
		// of a single confirm.
		if (activity.getParent() != null) {
			alertDialogBuilder = new AlertDialog.Builder(activity.getParent());
		} else {
			alertDialogBuilder = new AlertDialog.Builder(activity);
		}
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setOnKeyListener(new ExitOnBackKeyListener(this));

		alertDialogBuilder.setTitle(activity.getString(R.string.error));
		alertDialogBuilder.setMessage(message);
		String confirmText = activity.getString(R.string.yes);

		alertDialogBuilder.setPositiveButton(confirmText,
				new RetryDownloadClickListener(this));
		String exitText = activity.getString(R.string.no);

		alertDialogBuilder.setNegativeButton(exitText, new ExitClickListener(
				this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	private ViewPager guideViewPager;
	private PagerAdapter guideAdapter;
	ImageView skipButton;
	ArrayList<View> guideViews;
	private int[] guideImages;
	PageIndicatorView pageIndicator;
	RelativeLayout guideLayout;

	private void initGuide() {
		guideLayout = (RelativeLayout) findViewById(R.id.guide_layout);
		guideViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		guideViewPager.setOffscreenPageLimit(1);
		skipButton = (ImageView) findViewById(R.id.top_skip);
		skipButton.setOnClickListener(new SplashSkipClickListener(this));
		pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicator);
		guideViews = new ArrayList<View>();
		// Builds one full-size background ImageView per guide drawable, in array order.
		final int length = guideImages.length;
		for (int j = 0; j < length; j++) {
			ImageView imageView = new ImageView(activity);
			imageView.setBackgroundResource(guideImages[j]);
			guideViews.add(imageView);
		}
		// The indicator is sized to the number of pages and starts on page 0, matching the pager's
		// first page.
		pageIndicator.configure(guideViews.size(), 50, 50, 5);
		pageIndicator.setCurrentPage(0);
		guideAdapter = new GuidePagerAdapter(this, guideViews);
		guideViewPager.setAdapter(guideAdapter);
		guideViewPager.setOnPageChangeListener(new SplashPageListener(this));
	}

	Handler handler = new SplashHandler(this);

	public void routeNext() {
		// The version is saved asynchronously before branching, whichever path is taken.
		CommonUtils.asyncSaveAppConfig(splashInfo, activity);
		// forceUpdate wins over everything else. If it is false and showGuide is false, message 1
		// is posted; if showGuide is true, the main screen opens directly.
		if (forceUpdate) {
			CommonUtils.sendMessage(handler, 6);
		} else if (!showGuide) {
			CommonUtils.sendMessage(handler, 1);
		} else {
			openMainActivity();
		}
	}

	public void loadAd() {
		CommonUtils.logMessage("加载前" + System.currentTimeMillis());
		// Uses the screen size captured in onCreate, so metrics must be filled before this runs.
		// The two requests are independent, and each reports to its own listener.
		NetworkLoader.loadSplash(activity, new SplashResponseListener(this), metrics.widthPixels, metrics.heightPixels);
		NetworkLoader.loadBaoliaoFields(activity,new TipSubmitListener(this) );
	}

	public void showUpdateDialog() {
		AlertDialog.Builder alertDialogBuilder = null;

		if (activity.getParent() != null) {
			alertDialogBuilder = new AlertDialog.Builder(activity.getParent());
		} else {
			alertDialogBuilder = new AlertDialog.Builder(activity);
		}
		// A non-cancelable update prompt: back-key handling and both buttons go through listeners
		// that hold this activity.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder
				.setOnKeyListener(new SplashBackKeyListener(this));
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialogBuilder.setTitle(R.string.update_confirm_title);
		alertDialogBuilder.setMessage(R.string.update_confirm_message);
		alertDialogBuilder.setPositiveButton(R.string.yes,
				new SplashSettingsClickListener(this));

		alertDialogBuilder.setNegativeButton(R.string.no,
				new SplashCancelClickListener(this));
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	public void openMainActivity() {
		Intent intent = new Intent();
		// When an ad was clicked, the ad screen is already open, so only the splash closes.
		if (!adClicked) {
			if (CommonUtils.isDrawerListStyle()) {
				intent.setClass(activity, DrabeTroActivity.class);
			} else {
				intent.setClass(activity, DrabeTroTabActivity.class);
			}
			activity.startActivity(intent);
		}
		// The splash finishes on every path, so back never returns to it.
		activity.finish();

	}

	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
