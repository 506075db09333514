/*
 * Adapts Volley's error callback to ResponseCallback, passing the VolleyError on with the request
 * code fixed at construction; a null callback silently drops the error.
 */
package com.drabetro.network.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener  implements Response.ErrorListener{
	private final ResponseCallback callBack;
	
	private final int requestCode;
	
	ErrorResponseListener(ResponseCallback callBack, int requestCode) {
		this.callBack = callBack;
		this.requestCode = requestCode;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callBack != null) {
			callBack.onError(error, requestCode);
		}
	}
}
