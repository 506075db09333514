package com.drabetro.network.volley;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.drabetro.network.volley.cache.BitmapLruCache;

public class VolleyHelper {

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	/**
	 * Initializes the RequestQueue and the image loader, whose bitmap cache
	 * takes an eighth of the app's memory class.
	 * 
	 * @param context
	 *            context used to create the queue
	 */
	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		final int memClass = ((ActivityManager)(context.getSystemService(Context.ACTIVITY_SERVICE))).getMemoryClass();
        final int cacheSize = 1024 * 1024 * memClass / 8;
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(cacheSize));
	}

	/**
	 * Returns instance of RequestQueue
	 * 
	 * @return RequestQueue
	 * @throws IllegalStateException
	 *             if init has not been called
	 */
	public static RequestQueue getRequestQueue() {
		if (requestQueue != null) {
			return requestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}
}
