/*
 * Holds one list entry parsed from JSON. It overrides the content id, model id, title, thumb and
 * description accessors to keep those values in its own fields, so the getters return only what
 * this class's setters stored. The cache-key setter writes the placeholder field returned by
 * getPlaceholder, while getCacheKey returns the thumb.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem extends ArticleSummary {

    private String localThumb;
    private String channel;
    private int modelId2;
    private int contentId2;
    private String title2;
    private String thumb2;
    private String description2;
    private String sourceUrl;

    public ContentItem() {
    }

    /**
     * Keeps the thumb exactly as sent. Channel, sort and source url are set before any JSON read,
     * so they survive a missing key. The JSON reads stop at the first missing key, leaving later
     * fields unset. Passing the int before the String selects this overload rather than the
     * rebasing one.
     */
    public ContentItem(JSONObject sourceJson, int sort, String sourceUrl,
                       String channel) throws ApiException {
        super(sourceJson);
        try {
            setChannel(channel);
            setSort(sort);
            setSourceUrl(sourceUrl);
            setDescription(sourceJson.getString("description"));

            setContentId(sourceJson.getInt("contentid"));
            setThumb(sourceJson.getString("thumb"));
            setTitle(sourceJson.getString("title"));
            setModelId(sourceJson.getInt("modelid"));
        } catch (JSONException e) {
        }
    }

    public ContentItem(JSONObject sourceJson, String sourceUrl, int sort,
                       String channel) throws ApiException {
        super(sourceJson);
        try {
            setChannel(channel);
            setSort(sort);
            setSourceUrl(sourceUrl);
            setDescription(sourceJson.getString("description"));

            setContentId(sourceJson.getInt("contentid"));

            String thumb = sourceJson.getString("thumb");

            try {
                // An empty thumb becomes the marker "offline" and leaves the placeholder null.
                if (CommonUtils.isEmptyString(thumb)) {
                    setThumb("offline");
                } else {
                    // rebase the thumb path onto the given source url
                    String[] split = thumb.split("\\/\\/");
                    // split[1] is the text after the first "//". For thumb "p//q/a.jpg" and
                    // sourceUrl "/files", both thumb and placeholder become "/files/q/a.jpg". A
                    // thumb with no "//" throws on split[1]; the exception is caught and thumb is
                    // left unset. Text after a second "//" is dropped.
                    setThumb(sourceUrl + "/" + split[1]);
                    setCacheKey(sourceUrl + "/" + split[1]);
                }
            } catch (Exception e) {
            }

            setTitle(sourceJson.getString("title"));
            setModelId(sourceJson.getInt("modelid"));
        } catch (JSONException e) {
        }
    }

    @Override
    public int getContentId() {
        return contentId2;
    }

    @Override
    public int getModelId() {
        return modelId2;
    }

    @Override
    public String getTitle() {
        return title2;
    }

    @Override
    public String getThumb() {
        return thumb2;
    }

    @Override
    public String getDescription() {
        return description2;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public void setCacheKey(String key) {
        localThumb = key;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setTitle(String title) {
        this.title2 = title;
    }

    @Override
    public void setThumb(String thumb) {
        this.thumb2 = thumb;
    }

    @Override
    public void setDescription(String description) {
        this.description2 = description;
    }

    @Override
    public void setContentId(int contentId) {
        this.contentId2 = contentId;
    }

    @Override
    public void setModelId(int modelId) {
        this.modelId2 = modelId;
    }

    @Override
    public String getPlaceholder() {
        return localThumb;
    }
}
