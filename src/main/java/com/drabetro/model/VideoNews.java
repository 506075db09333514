/*
 * Parses a video entry from JSON: content id, title, thumbnail, description, a sort time, a
 * sequence number and a playing flag, with an optional category name. It extends BaseModel
 * directly and keeps its own contentId field. The thumbnail is the cache key, and setCacheKey
 * drops its argument, so no local image is recorded.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoNews extends BaseModel {

    private int contentId;
    private String title;
    private String thumb;
    private String description;
    private String category;
    private String sortTime;
    private int sequence;
    private boolean playing;

    public VideoNews() {
    }

    public VideoNews(JSONObject jsonObject) throws ApiException {
        super(jsonObject);
        try {
            setContentId(jsonObject.getInt("contentid"));
            setTitle(jsonObject.getString("title"));
            setThumb(jsonObject.getString("thumb"));
            setDescription(jsonObject.getString("description"));
            // Passes the field back to itself; sequence is not read from JSON.
            setSequence(sequence);
            // "isPlay" is read with getBoolean. If it is missing, the outer catch ends parsing
            // before the sort time, so sortTime stays unset.
            setPlaying(jsonObject.getBoolean("isPlay"));

            try {
                // In this constructor a missing sort time is printed and ignored.
                setSortTime(jsonObject.getString("sorttime"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
        }
    }

    public VideoNews(JSONObject jsonObject, String categoryName) throws ApiException {
        super(jsonObject);
        try {
            // The category is set first, so it survives any missing key below.
            setCategory(categoryName);
            setContentId(jsonObject.getInt("contentid"));
            setTitle(jsonObject.getString("title"));
            setThumb(jsonObject.getString("thumb"));
            setDescription(jsonObject.getString("description"));
            // Here sorttime is required: if it is missing, the playing flag is skipped.
            setSortTime(jsonObject.getString("sorttime"));
            setSequence(sequence);
            setPlaying(jsonObject.getBoolean("isPlay"));
        } catch (JSONException e) {
        }
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPlaying(boolean isPlaying) {
        this.playing = isPlaying;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public String getCategory() {
        return category;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public void setCacheKey(String localImage) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getContentId() {
        return contentId;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public String getSortTime() {
        return sortTime;
    }

    public boolean isPlaying() {
        return playing;
    }
}
