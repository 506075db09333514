/*
 * Volley string request carrying a fixed parameter map, returned unchanged from getParams for
 * Volley to encode as the form body; HttpHelper passes null for GET.
 */
package com.drabetro.network.volley;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest{
	private final Map params;
	
	ParamsStringRequest(int method, String url, 
			Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}
	
	@Override
	protected Map<String, String> getParams() {
		return params;
	}
}
