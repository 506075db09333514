/*
 * Volley image cache on an LruCache whose size unit is bytes, since sizeOf charges row bytes times
 * height.
 */
package com.drabetro.network.volley.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache{

	/**
	 * maxSize is a byte budget; VolleyHelper passes memory class / 8 in MiB, e.g. 64 gives 8 MiB,
	 * which holds 200 bitmaps of 100x100 ARGB_8888 at 40,000 bytes each.
	 */
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	protected int bitmapSize(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	 
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
