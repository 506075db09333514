/*
 * Shows one image, taken from the "url" intent extra, in a PhotoView, with buttons to go back, to
 * resend message 2 and to save the image. onCreate sets up display options and then posts message
 * 2 to the handler. loadImage sorts the url into two cases: a remote one posts 1 or 3 depending on
 * network state, and a local file is decoded into the shared bitmap field before 0 is posted, or 6
 * if the file is missing. showImage passes the url to Universal Image Loader. The bitmap field is
 * shared by loading, saving and the back button.
 */
package com.drabetro.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.photoview.PhotoView;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;

public class DrabeTroSingleImageShow extends DrabeTroAbscractActivity implements
		OnClickListener {
	/**
	 * A value containing "http" anywhere is treated as remote by loadImage, and anything else as a
	 * local file path; saving also derives the file name from it.
	 */
	String imageUrl;
	ImageView actionView;

	ProgressBar progressBar;
	PhotoView photoView;
	Activity activity;
	String statusMessage = "";
	/**
	 * Shared by loading, saving and the back button; while it is null, saving falls back to a
	 * background download.
	 */
	Bitmap bitmap = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	Toast toast;
	/**
	 * Built during field initialization with this activity, so it already exists when onCreate
	 * posts its first message.
	 */
	Handler handler = new SingleImageHandler(DrabeTroSingleImageShow.this);

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_single_image_show;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_single_image_show:
			// Release the decoded bitmap before leaving
			if (!CommonUtils.isEmptyValue(bitmap) && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
			activity.finish();
			ShareUtils.applyTransition(activity,1);
			break;
		case R.id.sure_single_image_show:
			// Posts the same message 2 that onCreate sends at start-up.
			CommonUtils.sendMessage(handler, 2);
			break;
		case R.id.save_single_image_show:
			// Preset failure text; if the save throws FileNotFoundException, statusMessage is
			// never replaced, so this text is what the toast shows.
			statusMessage = getString(R.string.single_image_no_available);
			if (!CommonUtils.isEmptyValue(bitmap)) {
				try {
					// The name is the MD5 of the full URL plus an extension from the URL cut at
					// the first ? or #, so ".../a.jpg?v=2" hands ".../a.jpg" to extensionOf and
					// the same URL always yields the same name.
					String name = CommonUtils.md5(imageUrl)
							+ FileBitmapUtils.extensionOf(imageUrl.split("[?#]")[0]);
					statusMessage = FileBitmapUtils.saveBitmapToHome(name,bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Toast.makeText(activity, statusMessage, Toast.LENGTH_SHORT).show();
			} else {
				// With no bitmap in memory, saving needs a network fetch on a worker thread;
				// offline, message 4 is posted instead.
				if (CommonUtils.isNetworkAvailable(activity)) {
					new Thread(new SaveImageTask(DrabeTroSingleImageShow.this)).start();
				} else {
					CommonUtils.sendMessage(handler, 4);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
		// RGB_565 takes 2 bytes per pixel instead of 4, empty URIs and failures both show
		// default_image, and results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading()
				.cacheOnDisc().cacheInMemory()
				.displayer(new SimpleBitmapDisplayer()).build();
		imageUrl = getIntent().getStringExtra("url");

		actionView = (ImageView) findViewById(R.id.sure_single_image_show);
		actionView.setVisibility(View.GONE);
		actionView.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.loading_image_show);
		progressBar.setVisibility(View.GONE);

		photoView = (PhotoView) findViewById(R.id.photo_view);

		TextView save = (TextView) findViewById(R.id.save_single_image_show);
		save.setOnClickListener(this);
		ThemeHelper.setIconText(activity, save, R.string.save_image_icon);
		findViewById(R.id.back_single_image_show).setOnClickListener(this);
		// Start-up is handed to the handler as message 2; onCreate itself starts no image load.
		CommonUtils.sendMessage(handler, 2);

	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity,1);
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
	public void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}

	void showImage(PhotoView photoView) {
		// The loader fetches, scales and caches according to displayOptions and reports to an
		// ImageLoadListener bound to this activity.
		imageLoader.displayImage(imageUrl, photoView, displayOptions,
				new ImageLoadListener(this));
	}

	final void loadImage() {
		// The remote branch only chooses message 1 or 3 by network state; it fetches nothing
		// itself.
		if (imageUrl.contains("http")) {
			if (CommonUtils.isNetworkAvailable(activity)) {
				CommonUtils.sendMessage(handler, 1);
			} else {
				CommonUtils.sendMessage(handler, 3);
			}
		} else {
			File file = new File(imageUrl);
			if (file.exists()) {
				// Local files are decoded on the calling thread into the shared bitmap before
				// message 0 is posted.
				bitmap = FileBitmapUtils.decodeSampledBitmap(file);
				CommonUtils.sendMessage(handler, 0);
			} else {
				CommonUtils.sendMessage(handler, 6);
			}
		}
	}

}
