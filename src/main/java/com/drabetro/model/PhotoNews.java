/*
 * Parses a photo entry from JSON on top of ArticleSummary. It adds a category name stored as the
 * summary, an optional thumbnail, a comment count, and pixel width and height. Display width and
 * height are not read from JSON; only their setters fill them. Comment count and sort time are
 * overridden onto this class's comments2 and thumbUrl fields, which getComments and getSortTime
 * return.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoNews extends ArticleSummary implements Serializable {

    private int comments2;
    private String localImage;
    private String thumbUrl;
    private int width;
    private int height;
    private int displayWidth;
    private int displayHeight;

    public PhotoNews() {
    }

    public PhotoNews(JSONObject jsonObject, String categoryName) throws ApiException {
        super(jsonObject);

        try {
            setSummary(categoryName);
            // optString gives "" for a missing key, and the empty check then leaves the thumbnail
            // untouched instead of overwriting it with "".
            String image = jsonObject.optString("thumb");
            if (!CommonUtils.isEmptyString(image)) {
                setThumb(image);
            }
            // Passes thumbUrl back into the overridden setSortTime, which writes that same field;
            // no JSON sort time is read.
            setSortTime(thumbUrl);
            // A missing "comments" key throws, and the outer catch skips width and height. Both
            // then stay zero rather than getting the 80 fallback.
            setComments(jsonObject.getInt("comments"));
            try {
                setWidth(jsonObject.getInt("width"));
                setHeight(jsonObject.getInt("height"));
            } catch (Exception e) {
                // Either dimension missing resets both to 80; for example, width 640 with no
                // height ends as 80 by 80.
                setWidth(80);
                setHeight(80);
            }
        } catch (JSONException e) {
        }
    }

    public PhotoNews(JSONObject jsonObject, String categoryName, int sort) throws ApiException {
        super(jsonObject);
        try {
            // Same parsing as the two-argument constructor, but the sort value is set first, so it
            // survives any later missing key.
            setSort(sort);
            setSummary(categoryName);
            String image = jsonObject.optString("thumb");
            if (!CommonUtils.isEmptyString(image)) {
                setThumb(image);
            }
            setSortTime(thumbUrl);
            setComments(jsonObject.getInt("comments"));

            try {
                setWidth(jsonObject.getInt("width"));
                setHeight(jsonObject.getInt("height"));
            } catch (Exception e) {
                setWidth(80);
                setHeight(80);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public int getComments() {
        return comments2;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setCacheKey(String localImage) {
        // Returned by getPlaceholder; getCacheKey returns the thumbnail.
        this.localImage = localImage;
    }

    public int getWidth() {
        return width;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    @Override
    public void setSortTime(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void setComments(int comments) {
        this.comments2 = comments;
    }

    @Override
    public String getPlaceholder() {
        return localImage;
    }

    @Override
    public String getSortTime() {
        return thumbUrl;
    }
}
