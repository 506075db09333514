/*
 * Base of the picture wall's content screen. canLoad tells the page loader whether a page may be
 * fetched now, that is whether the device is online.
 */
package com.drabetro.picture;

import android.app.Activity;

import com.drabetro.util.CommonUtils;

public class ActivityBase extends Activity {

	public boolean canLoad() {
		return CommonUtils.isNetworkAvailable(this);
	}
}
