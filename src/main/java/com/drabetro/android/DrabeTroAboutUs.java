/*
 * Builds a small HTML page in onCreate from string resources, the installed version name and the
 * stored AppConfig, and shows it through loadDataWithBaseURL. The back key first steps back
 * through the WebView's history and only then closes the screen with transition 1.
 * saveToExternalStorage writes an installer file, and createOpenIntent builds the intent that
 * hands such a file to the system. The screen is registered with ActivityTracker for its lifetime
 * and reports pause and resume to MobclickAgent.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.model.AppConfig;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 关于我们 / 版本信息 / 免责声明界面，由extra "aboutType"（0、1、2）决定显示哪一页。
 * 页面是一个WebView：版本页在有新版本时给出安装包链接，点击后由DownloadStartListener下载并安装；
 * 关于页底部的官网链接由AboutBackClickListener打开。
 */
public class DrabeTroAboutUs extends DrabeTroAbscractActivity implements View.OnClickListener {

	Activity activity;
	int aboutType;
	WebView webView;
	private TextView titleView;
	private TextView websiteText;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		// A missing extra defaults to 0, the about page; the default branch below also covers any
		// value other than 1 and 2.
		aboutType = getIntent().getIntExtra("aboutType", 0);
		ThemeHelper.applyThemeBackground(activity);

		TextView backText = (TextView) findViewById(R.id.header_left_text);
		ThemeHelper.setIconText(activity, backText, R.string.icon_back);
		backText.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.header_title_text);
		websiteText = (TextView) findViewById(R.id.about_website);
		websiteText.setOnClickListener(new AboutBackClickListener(this));

		webView = (WebView) findViewById(R.id.about_webview);
		webView.setDownloadListener(new DownloadStartListener(this));

		AppConfig appConfig = CommonUtils.getAppVersionInfo(activity);
		String currentVersion = CommonUtils.getVersionName(activity);
		StringBuilder html = new StringBuilder("<html><body>");
		switch (aboutType) {
		case 1:
			titleView.setText(getString(R.string.about_version_title));
			websiteText.setVisibility(View.GONE);
			html.append("<p>").append(getString(R.string.about_current_version)).append(currentVersion).append("</p>");
			// The latest version and download link appear only when the configured version is
			// newer than the installed one and a URL is set; otherwise the page says the app is
			// already current.
			if (CommonUtils.isNewerVersion(currentVersion, appConfig.getVersion())
					&& !TextUtils.isEmpty(appConfig.getUrl())) {
				html.append("<p>").append(getString(R.string.about_latest_version)).append(appConfig.getVersion()).append("</p>");
				html.append("<p><a href=\"").append(appConfig.getUrl()).append("\">")
						.append(getString(R.string.about_download_new)).append("</a></p>");
			} else {
				html.append("<p>").append(getString(R.string.about_is_latest)).append("</p>");
			}
			break;
		case 2:
			titleView.setText(getString(R.string.about_disclaimer_title));
			websiteText.setVisibility(View.GONE);
			html.append("<p>").append(getString(R.string.about_disclaimer)).append("</p>");
			break;
		default:
			titleView.setText(getString(R.string.aboutUs));
			websiteText.setVisibility(View.VISIBLE);
			html.append("<h3>").append(getString(R.string.app_name)).append("</h3>");
			html.append("<p>").append(getString(R.string.about_current_version)).append(currentVersion).append("</p>");
			if (!TextUtils.isEmpty(appConfig.getDescription())) {
				html.append("<p>").append(appConfig.getDescription()).append("</p>");
			}
			break;
		}
		html.append("</body></html>");
		// With a null base URL and a null history URL, the built string is loaded directly as
		// UTF-8 HTML.
		webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}

	/**
	 * 把下载到的安装包写入外部存储根目录下的fileName
	 */
	public void saveToExternalStorage(String fileName, InputStream is) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		// Opening the stream creates the file, or truncates an existing file of the same name.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1024-byte chunks until read returns -1; the input stream is left open for
			// the caller to close.
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} finally {
			// The output stream is closed even if reading or writing fails.
			fos.close();
		}
	}

	/**
	 * 打开已下载安装包的Intent
	 */
	public Intent createOpenIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The package-archive MIME type, together with a file URI, hands the file to the system
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_text:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps through pages opened inside the WebView before it leaves the screen, and
			// the key is consumed in both cases.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		super.onDestroy();
	}
}
