/*
 * Extends VideoNews with a live stream URL and a source, read after the parent constructor has
 * parsed the video fields.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoNews extends VideoNews {

    private String liveUrl;
    private String source;

    public LiveVideoNews() {
    }

    public LiveVideoNews(JSONObject jsonObject) throws ApiException {
        super(jsonObject);

        try {
            // The key is camel-case "liveUrl". If it is missing, getString throws and "source" is
            // not read either.
            setLiveUrl(jsonObject.getString("liveUrl"));
            setSource(jsonObject.getString("source"));
        } catch (JSONException e) {
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
