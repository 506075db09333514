/*
 * requestCode lets one callback tell apart the requests it issued.
 */
package com.drabetro.network.volley;

import com.android.volley.VolleyError;

public interface ResponseCallback {

	public <T> void onSuccess(T result, int requestCode);

	void onError(VolleyError error, int requestCode);
}
