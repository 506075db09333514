/*
 * Summary of a special-topic entry whose source is fixed to "app:special". Its sort time is kept
 * in the linkUrl field, and setCacheKey fills the placeholder while getCacheKey returns the thumb.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialItem extends ArticleSummary implements Serializable {

    private String source;
    private String linkUrl;
    private String localThumb;

    public SpecialItem() {
    }

    public SpecialItem(JSONObject sourceJson) throws ApiException {
        super(sourceJson);

        try {
            // source is set before any JSON read, so it is present even when a key is missing.
            // contentid, title, thumb and description are read in that order, and the first
            // missing key leaves the rest unset.
            setSource("app:special");

            setContentId(sourceJson.getInt("contentid"));
            setTitle(sourceJson.getString("title"));
            setThumb(sourceJson.getString("thumb"));
            setDescription(sourceJson.getString("description"));
            setSortTime(linkUrl);
        } catch (JSONException e) {
        }
    }

    public SpecialItem(JSONObject sourceJson, String source, int sort) throws ApiException {
        super(sourceJson);

        try {
            setSort(sort);
            setSource("app:special");

            // The source argument is stored as the summary, not as source, which stays
            // "app:special".
            setSummary(source);

            setContentId(sourceJson.getInt("contentid"));
            setTitle(sourceJson.getString("title"));
            setThumb(sourceJson.getString("thumb"));
            setDescription(sourceJson.getString("description"));
            setSortTime(linkUrl);
        } catch (JSONException e) {
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public String getSource() {
        return source;
    }

    @Override
    public void setCacheKey(String key) {
        localThumb = key;
    }

    @Override
    public void setSortTime(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String getPlaceholder() {
        return localThumb;
    }

    @Override
    public String getSortTime() {
        return linkUrl;
    }
}
