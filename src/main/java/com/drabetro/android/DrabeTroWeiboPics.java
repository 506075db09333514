/*
 * Shows a full-screen, swipeable pager of images taken from the serialized "listItem" extra.
 * PicsPagerAdapter receives the list, and PicsPageChangeListener reacts to page changes. The save
 * button starts a PicsLoadThread. The rest of the setup runs in PicsInitRunnable, posted 300 ms
 * after onCreate. The helper classes each receive this activity, so they can use its fields:
 * picList, viewPager, indexText, displayOptions, imageLoader, handler, bitmap and defaultDrawable.
 */
package com.drabetro.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.drabetro.model.ImageInfo;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.android.pic.view.PhotoViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DrabeTroWeiboPics extends DrabeTroAbscractActivity implements
		OnClickListener {
	DrabeTro app;
	List<ImageInfo> picList;
	Activity activity;
	PhotoViewPager viewPager;
	TextView indexText;
	String picTitle = "";

	@Override
	protected int getLayoutId() {
		return R.layout.micro_blog_pics;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weibo_pic_back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.top_save:
			new PicsLoadThread(this).start();
			break;
		default:
			break;
		}

	}

	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new DrabeTro instance is created here instead of taking the application context, which
		// is what SplashActivity uses.
		app = new DrabeTro();
		ActivityTracker.addActivity(this);
		activity = this;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A missing or failed image shows drabetro_image_bg. Images are cached on disk, scaled
		// exactly and decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 used by
		// ARGB_8888. They fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.drabetro_image_bg)
				.showImageOnFail(R.drawable.drabetro_image_bg).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// An unchecked cast: the extra must be a serialized List of ImageInfo for the pager to
		// work.
		picList = (List<ImageInfo>) getIntent().getSerializableExtra("listItem");

		PicsPagerAdapter adapter = new PicsPagerAdapter(this, picList);
		viewPager = (PhotoViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		indexText = (TextView) findViewById(R.id.weibo_pic_index_text);

		TextView backButton = (TextView) findViewById(R.id.weibo_pic_back);
		backButton.setOnClickListener(this);
		ThemeHelper.setIconText(activity, backButton, R.string.icon_back);

		TextView saveButton = (TextView) findViewById(R.id.top_save);
		ThemeHelper.setIconText(activity, saveButton, R.string.icon_save);
		saveButton.setOnClickListener(this);

		// Keeps one page on each side of the current page in memory.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new PicsPageChangeListener(this));
		
		// handler is a field initialised at construction, so it can be used here even though it is
		// declared below.
		handler.postDelayed(new PicsInitRunnable(this), 300);
	}

	Handler handler = new PicsHandler(this);
	Drawable defaultDrawable = null;
	Bitmap bitmap = null;

	@SuppressLint("NewApi")
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}

		return super.onKeyDown(keyCode, event);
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
