/*
 * Opens a web link inside a WebView under a themed title bar. The URL comes from the "vedioUrl"
 * extra, and the title comes from the "title" extra cut down to its last '#'-separated part.
 * onCreate configures the WebView and then posts message 1 to the handler when a URL exists, or
 * message 3 when it does not. loadVideo performs the load, or posts message 4 when offline. Both
 * the back key and the content_back button step back through the WebView's history before they
 * close the screen. onActivityResult passes a file-chooser result to whichever of the two public
 * callbacks other code has set.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 互动链接打开
 * 
 */
public class DrabeTroWeiboLinkDetail extends DrabeTroAbscractActivity implements
		OnClickListener {

	WebView webView;
	ImageView reloadButton;
	Activity activity;
	/**
	 * Starts as "" so that the reload button and loadVideo always have a non-null value to pass.
	 */
	String videoUrl = "";
	private Button backButton;

	private ProgressBar progressBar;
	private WebSettings webSettings;
	TextView titleText;

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.video_detail_reload:
			// A retry loads the same URL again through the same network check.
			loadVideo(videoUrl);
			break;
		case R.id.top_back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.content_back:
			// Unlike top_back, this button walks back through page history first, and it finishes
			// without a transition.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	private String title = "";

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.addActivity(this);

		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		// root view
		MyRelativeLayout root = (MyRelativeLayout) findViewById(R.id.root);
		// set home activity
		root.setActivity(activity);
		if (!CommonUtils.isEmptyString(getIntent().getStringExtra("vedioUrl"))) {
			videoUrl = getIntent().getStringExtra("vedioUrl");
		}
		if (!CommonUtils.isEmptyString(getIntent().getStringExtra("title"))) {
			title = getIntent().getStringExtra("title");
			// Keeps only the text after the last '#'. For example, "a#b#c" becomes "c", and a
			// title with no '#' stays as it is.
			String[] array = title.split("#");
			title = array[array.length - 1];
		}
		// share
		TextView shareText = (TextView) findViewById(R.id.video_text_share);
		// back
		TextView backText = (TextView) findViewById(R.id.top_back);
		shareText.setVisibility(View.GONE);
		backText.setOnClickListener(this);
		ThemeHelper.setIconText(activity, backText, R.string.icon_back);
		// title
		titleText = (TextView) findViewById(R.id.top_title);
		// Falls back to the generic detail title when the extra is missing or reduces to an empty
		// string.
		if (!CommonUtils.isEmptyString(title)) {
			titleText.setText(String.valueOf(title));
		}else{
			titleText.setText(getString(R.string.tab_weibo_detail));
		}
		// web view
		webView = (WebView) findViewById(R.id.content_view);
		webView.setVisibility(View.VISIBLE);
		webView.setOnClickListener(this);
		webSettings = webView.getSettings();
		// JavaScript is on and the cache is off (LOAD_NO_CACHE), so each page load goes to the
		// network.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new LinkDetailChromeClient(this));

		// reload
		reloadButton = (ImageView) findViewById(R.id.video_detail_reload);
		// progress
		progressBar = (ProgressBar) findViewById(R.id.top_refresh);
		progressBar.setVisibility(View.GONE);
		// back
		backButton = (Button) findViewById(R.id.content_back);
		backButton.setOnClickListener(this);
		// Which message is posted depends only on whether a URL arrived; the load itself happens
		// through the handler.
		if (!CommonUtils.isEmptyString(videoUrl)) {
			CommonUtils.sendMessage(handler, 1);
		} else {
			CommonUtils.sendMessage(handler, 3);
		}
	}

	/**
	 * Makes the WebView visible and hides the reload button, then loads the URL after passing it
	 * through CommonUtils.appendUrlParam. When offline it posts message 4 and leaves the views as
	 * they are.
	 */
	public void loadVideo(final String content) {
		if (CommonUtils.isNetworkAvailable(activity)) {
			webView.setVisibility(View.VISIBLE);
			reloadButton.setVisibility(View.GONE);
			// 加载视频
			webView.loadUrl(CommonUtils.appendUrlParam(content));
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	/**
	 * Looks up a public, no-argument WebView method by name through reflection and calls it on
	 * webView. Lookup, access and invocation failures are all ignored, and nothing happens while
	 * webView is null.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);

			} catch (NoSuchMethodException ignore) {

			} catch (IllegalAccessException ignore) {

			} catch (InvocationTargetException ignore) {

			}
		}
	}

	/**
	 * Request code 1 answers the single-Uri callback and request code 2 answers the Uri-array
	 * callback.
	 */
	public ValueCallback<Uri> filePathCallback;
	public ValueCallback<Uri[]> filePathCallbacks;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (null == this.filePathCallback)
				return;
			// A cancelled pick, or a result with no data, is passed on as a null Uri.
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			filePathCallback.onReceiveValue(result);
			// The callback is cleared after one delivery, so a later result with no callback set
			// returns early.
			this.filePathCallback = null;
		} else if (requestCode == 2) {
			if (null == this.filePathCallbacks)
				return;
			Uri result = data == null || resultCode != RESULT_OK ? null : data
					.getData();
			if (result != null) {
				this.filePathCallbacks.onReceiveValue(new Uri[] { result });
			} else {
				// The array callback receives an empty array instead of null when nothing was
				// picked.
				this.filePathCallbacks.onReceiveValue(new Uri[] {});
			}

			this.filePathCallbacks = null;
		}
	}

	/**
	 * Built during construction, so it already exists when onCreate posts its first message.
	 */
	private Handler handler = new WeiboLinkDetailHandler(this);

	@SuppressLint("NewApi")
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// History navigation takes priority; the screen only closes once the WebView cannot go
		// back.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			handled = true;
		}

		// Keys other than back return false, so the system still handles them.
		return handled;
	}

	public void onPause() {
		invokeWebViewMethod("onPause");
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// Calls WebView.onResume by name after the activity has resumed; any reflection failure is
		// ignored.
		invokeWebViewMethod("onResume");
	}
}
