// Stand-in for the share service's one-key share callback: logs how a share ended.
package com.drabetro.share.callback;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareCallback implements PlatformActionListener {
	private static final String TAG = "ShareCallback";

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.i(TAG, "share done: " + (platform == null ? "" : platform.getName()));
	}

	public void onError(Platform platform, int action, Throwable t) {
		Log.w(TAG, "share failed: " + (platform == null ? "" : platform.getName()), t);
	}

	public void onCancel(Platform platform, int action) {
		Log.i(TAG, "share cancelled: " + (platform == null ? "" : platform.getName()));
	}
}
