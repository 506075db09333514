/*
 * Adapts Volley's success callback: prints the response body to standard output, then passes the
 * raw string and stored request code to the callback.
 */
package com.drabetro.network.volley;

import com.android.volley.Response;

class StringResponseListener  implements Response.Listener<String>{
	
	private final ResponseCallback callBack;
	
	private final int requestCode;
	
	
	StringResponseListener(ResponseCallback callBack, int requestCode) {
		this.callBack = callBack;
		this.requestCode = requestCode;
	}
	
	@Override
	public void onResponse(String response) {
		System.out.println("请求返回数据"+response);
		callBack.onSuccess(response, requestCode);
	}
}
