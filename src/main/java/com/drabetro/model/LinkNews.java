/*
 * Extends NewsItem with a topic id, share URL, publish time and link target, read from the keys
 * "topicid", "shareurl", "published" and "linkto".
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkNews extends NewsItem {

    private int topicId;
    private String shareUrl;
    private String published;
    private String linkTo;

    public LinkNews() {
    }

    public LinkNews(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {
            // The keys are read in order. The first missing key throws and leaves it and all later
            // fields unset; for example, no "shareurl" also leaves published and linkTo null.
            setTopicId(jsonObject.getInt("topicid"));
            setShareUrl(jsonObject.getString("shareurl"));
            setPublished(jsonObject.getString("published"));
            setLinkTo(jsonObject.getString("linkto"));
        } catch (JSONException e) {
        }

    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicId() {
        return topicId;
    }

    /**
     * published has a setter but no getter in this class.
     */
    public void setPublished(String published) {
        this.published = published;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public String getLinkTo() {
        return linkTo;
    }

}
