/*
 * Extends the video model with topic fields parsed from JSON and keeps its thumbnail in its own
 * field through overridden getThumb and setThumb. The superclass constructor already parses the
 * shared video keys, and its setThumb call lands in this class's override. The constructors here
 * then read thumb again, either as is or rebased onto a browser base URL. Keys are read in a fixed
 * order inside one try, so the first missing key leaves every later field at its default.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicVideo extends VideoItem {
    private String video;
    private String published;
    private String shareUrl;
    private String topicThumb;
    private int topicId;
    private String source;
    private int allowComment;

    public TopicVideo() {
        super();
    }

    public TopicVideo(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {


            // A missing video or topicid stops parsing here, leaving the thumbnail as the
            // superclass set it and the later fields unset.
            setVideo(jsonObject.getString("video"));
            setTopicId(jsonObject.getInt("topicid"));
            setThumb(jsonObject.getString("thumb"));
            setPublished(jsonObject.getString("published"));
            setShareUrl(jsonObject.getString("shareurl"));
            setSource(jsonObject.getString("source"));

            setAllowComment(jsonObject.getInt("allowcomment"));

        } catch (JSONException e) {
        }
    }

    public TopicVideo(JSONObject jsonObject, String browserBaseUrl) throws ApiException {
        super(jsonObject);
        try {

            setVideo(jsonObject.getString("video"));
            setTopicId(jsonObject.getInt("topicid"));
            try {
                // keep only the part after "//" and put it under the given base URL
                String pattern = "\\/\\/";
                String[] thumbArray = jsonObject.getString("thumb").split(pattern);
                setThumb(browserBaseUrl + "/" +thumbArray[1]);
            } catch (Exception e) {
                setThumb(jsonObject.getString("thumb"));
            }
					
            setPublished(jsonObject.getString("published"));
            setShareUrl(jsonObject.getString("shareurl"));
            setSource(jsonObject.getString("source"));
            setAllowComment(jsonObject.getInt("allowcomment"));

        } catch (JSONException e) {
        }
    }


    /**
     * Returns the topic's own field; VideoItem's getCacheKey and this class's override both
     * resolve to it.
     */
    @Override
    public String getThumb() {
        return topicThumb;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublished() {
        return published;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSource() {
        return source;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideo() {
        return video;
    }

    public int getTopicId() {
        return topicId;
    }

    @Override
    public void setThumb(String thumb) {
        this.topicThumb = thumb;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
