/*
 * Parses a general news list entry from JSON on top of ArticleSummary, mainly its thumbnail and
 * whether comments are allowed. The four JSON constructors differ in what they add: a list index
 * as sort value, a category name stored as the summary or as the source, and a path under which
 * the thumbnail is rewritten. A rewritten location goes to setCacheKey and is later returned by
 * getPlaceholder, while getCacheKey returns the thumbnail. A non-JSON constructor builds a bare
 * item from ids and an enabled flag.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import org.json.JSONObject;

public class NewsItem extends ArticleSummary {

    private String localImage;
    private int commentCount;
    private int hitCount;
    private boolean enabled;
    private int allowComment;
    private String source;

    public NewsItem() {
    }

    /**
     * Writes the inherited contentId and modelId directly; no JSON is involved, so thumb and the
     * other fields stay unset.
     */
    public NewsItem(int contentId, int modelId, boolean enabled) {
        this.contentId = contentId;
        this.modelId = modelId;
        this.enabled = enabled;
    }

    public NewsItem(JSONObject jsonObject) throws ApiException {
        super(jsonObject);

        try {
            // thumb and allowcomment sit in separate try blocks, so a missing thumbnail, whose
            // exception is printed, does not stop allowcomment from being read.
            setThumb(jsonObject.getString("thumb"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setAllowComment(jsonObject.getInt("allowcomment"));
        } catch (Exception e) {
        }
    }

    public NewsItem(JSONObject jsonObject, int index, String categoryName) throws ApiException {
        super(jsonObject);
        // Here the category name goes into the summary; the path constructor puts it into source
        // instead.
        setSummary(categoryName);
        setSort(index);

        try {
            setThumb(jsonObject.getString("thumb"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setAllowComment(jsonObject.getInt("allowcomment"));
        } catch (Exception e) {
        }
    }

    public NewsItem(JSONObject jsonObject, String categoryName) throws ApiException {
        super(jsonObject);
        setSummary(categoryName);

        try {
            setThumb(jsonObject.getString("thumb"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setAllowComment(jsonObject.getInt("allowcomment"));
        } catch (Exception e) {
        }
    }

    /**
     * This variant sets no summary; the category name is stored as the source.
     */
    public NewsItem(JSONObject jsonObject, String path, int index, String categoryName) throws ApiException {
        super(jsonObject);

        try {
            setAllowComment(jsonObject.getInt("allowcomment"));
        } catch (Exception e) {
        }

        try {
            setSort(index);
            setSource(categoryName);
        } catch (Exception e) {
        }

        // image is declared outside the try so the inner fallback can reuse the value already
        // read.
        String image = null;
        try {
            image = jsonObject.getString("thumb");

            //线上图片替换本地路径
            try {
                if (CommonUtils.isEmptyString(image)) {
                    setThumb("offline");
                } else {
                    String[] images = image.split("\\/\\/");
                    setThumb(path + "/" + images[1]);
                    setCacheKey(path + "/" + images[1]);
                }
            } catch (Exception e) {
                if (!CommonUtils.isEmptyString(image)) {
                    setThumb(image);
                }
            }

        } catch (Exception e) {
            // A missing "thumb" key is printed and leaves the thumbnail unset. Because
            // allowcomment, sort and source are read earlier, they keep their values.
            e.printStackTrace();
            return;
        }
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public int getAllowComment() {
        return allowComment;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setCacheKey(String localImage) {
        // Returned by getPlaceholder; getCacheKey returns the thumbnail instead.
        this.localImage = localImage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    @Override
    public String getPlaceholder() {
        return localImage;
    }
}
