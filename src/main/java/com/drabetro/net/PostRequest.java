/*
 * Sends a POST request whose parameters build up in a list and are sent as a UTF-8 form-encoded
 * body. The address comes from a non-empty url or, if there is none, from uriBuilder.
 */
package com.drabetro.net;

import com.drabetro.util.JsonSerializer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * @Title:PostRequest.java
 * @Package com.drabetro.net
 * @Description:POST请求
 */
public class PostRequest extends BaseRequest {

    //请求参数
    private List<NameValuePair> params = new ArrayList<NameValuePair>();

    @Override
    public BaseRequest addParam(String param, Object value) {
        // Scalars are sent as value + "", and arrays and collections as JSON; a null value fails
        // at getClass.
        if (!JsonSerializer.isArrayType(value.getClass()) && !JsonSerializer.isCollectionType(value.getClass())) {
            params.add(new BasicNameValuePair(param, value + ""));
        } else {
            params.add(new BasicNameValuePair(param, JsonSerializer.toJson(value)));
        }
        return this;
    }

    @Override
    protected HttpRequestBase createRequest() {
        String requestUrl = url != null && !url.equals("") ? url : uriBuilder.build().toString();
        HttpPost request = new HttpPost(requestUrl);
        try {
            if (params != null) {
                request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                // The list is cleared once attached, so a second createRequest sends only the
                // parameters added since the last one.
                params.clear();
            }
        } catch (UnsupportedEncodingException e) {
        }

        return request;
    }
}
