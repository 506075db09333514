/*
 * Builds Universal Image Loader display options whose loading and failure placeholder drawables
 * depend on a numeric type.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 网络图像参数
 * 
 */
public class ImageOptions {
	
	/**
	 * 根据类型获取图像参数
	 * 
	 * @param type
	 *            图像类型
	 * @return 网络图像参数
	 */
	public static DisplayImageOptions getImageOptions(int type) {
		int defaultImage = R.drawable.icon_list_env;
		int errorImage = R.drawable.icon_album_default;
		// Types 1 to 4 each pick their own pair of drawables; any other value, such as 0 or 7,
		// keeps the defaults set just above.
		switch (type) {
		case 1:
			defaultImage = R.drawable.icon_list_graph;
			errorImage = R.drawable.icon_album_default_1;
			break;
		case 2:
			defaultImage = R.drawable.icon_list_finance;
			errorImage = R.drawable.icon_album_default_02;
			break;
		case 3:
			defaultImage = R.drawable.icon_list_reader;
			errorImage = R.drawable.icon_album_default_3;
			break;
		case 4:
			defaultImage = R.drawable.icon_list_photo;
			errorImage = R.drawable.icon_album_default_04;
			break;
		}
		// The same drawable shows while loading and for an empty URI; images are cached on disc,
		// scaled exactly to the target size, decoded as RGB_565 and shown without resetting the
		// view first.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage).showImageOnFail(errorImage)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer())
				.build();
	}

}
