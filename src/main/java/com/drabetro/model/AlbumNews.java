/*
 * Parses an album article from JSON on top of ArticleSummary: topic id, comment count, publish
 * time, thumbnail, source, optional comment permission and share URL, and a list of AlbumImage
 * entries. The images arrive as a JSON array held as a string under "images". The one-argument
 * constructor keeps the thumbnail as given. The path variant rewrites the thumbnail and each image
 * to locations under the given path, and hands the rewritten thumbnail to setCacheKey, which
 * getPlaceholder later returns. Comment count and sort time are overridden onto fields of this
 * class.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumNews extends ArticleSummary {

    private String shareUrl;
    private int allowComment;
    private int topicId;
    private int comments;
    private String published;
    private String localImage;
    private String thumbUrl;
    private String source;
    private ArrayList<AlbumImage> images;

    public AlbumNews() {
    }

    public AlbumNews(JSONObject jsonObject) throws ApiException {
        super(jsonObject);

        try {
            // getInt and getString throw on a missing key, and the outer catch then skips every
            // later field, including images, which then stay null.
            setTopicId(jsonObject.getInt("topicid"));
            setComments(jsonObject.getInt("comments"));
            setPublished(jsonObject.getString("published"));
            // Passes the thumbUrl field back into the overridden setSortTime, which writes that
            // same field, so no JSON sort time is read here.
            setSortTime(thumbUrl);
            setThumb(jsonObject.getString("thumb"));
            setSource(jsonObject.getString("source"));

            // Both keys are optional, but they share one try, so a missing "allowcomment" also
            // skips "shareurl".
            try {
                setAllowComment(jsonObject.getInt("allowcomment"));
                setShareUrl(jsonObject.getString("shareurl"));
            } catch (Exception e) {
            }

            try {
                // An empty array throws NoNewDataException only to reach the catch. That catch,
                // like any parse failure here, stores an empty list rather than leaving null.
                JSONArray array = new JSONArray(jsonObject.getString("images"));
                int length = array.length();
                if (length == 0) {
                    throw new NoNewDataException();
                }
                if (length != 0) {
                    ArrayList<AlbumImage> images = new ArrayList<AlbumImage>();
                    for (int i = 0; i < length; i++) {
                        // The inherited contentId becomes each image's album id, and i becomes its
                        // index.
                        images.add(new AlbumImage(array.getJSONObject(i), contentId, i));
                    }
                    setImages(images);
                }
            } catch (Exception e) {
                setImages(new ArrayList<AlbumImage>());
            }
        } catch (JSONException e) {
        }
    }

    public AlbumNews(JSONObject jsonObject, String path) throws ApiException {
        super(jsonObject);
        try {
            setTopicId(jsonObject.getInt("topicid"));
            setComments(jsonObject.getInt("comments"));
            setPublished(jsonObject.getString("published"));
            setSortTime(thumbUrl);
            setSource(jsonObject.getString("source"));

            try {
                setAllowComment(jsonObject.getInt("allowcomment"));
                setShareUrl(jsonObject.getString("shareurl"));
            } catch (Exception e) {
            }

            try {
                // A missing "thumb" key falls through to the empty catch and leaves the thumbnail
                // unset. Unlike in the first constructor, the images are still parsed afterwards.
                String image = jsonObject.getString("thumb");

                //线上图片替换本地路径
                try {

                    if (CommonUtils.isEmptyString(image)) {
                        setThumb("offline");
                    } else {
                        String[] thumbs = image.split("\\/\\/");
                        setThumb(path + "/" + thumbs[1]);
                        setCacheKey(path + "/" + thumbs[1]);
                    }
                } catch (Exception e) {
                    if (!CommonUtils.isEmptyString(image)) {
                        setThumb(image);
                    }
                }

            } catch (Exception e) {
            }

            try {
                JSONArray array = new JSONArray(jsonObject.getString("images"));
                int length = array.length();
                if (length == 0) {
                    throw new NoNewDataException();
                }
                if (length != 0) {
                    ArrayList<AlbumImage> images = new ArrayList<AlbumImage>();
                    for (int i = 0; i < length; i++) {
                        // Passing the path gives each image the same local-path rewrite as the
                        // thumbnail.
                        images.add(new AlbumImage(array.getJSONObject(i), contentId, i, path));
                    }
                    setImages(images);
                }
            } catch (Exception e) {
                setImages(new ArrayList<AlbumImage>());
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public int getComments() {
        return comments;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setImages(ArrayList<AlbumImage> images) {
        this.images = images;
    }

    @Override
    public String getCacheKey() {
        return getThumb();
    }

    public int getTopicId() {
        return topicId;
    }

    public void setAllowComment(int allowComment) {
        this.allowComment = allowComment;
    }

    @Override
    public void setCacheKey(String localImage) {
        // The value stored here comes back from getPlaceholder, not from getCacheKey, which
        // returns the thumbnail.
        this.localImage = localImage;
    }

    public ArrayList<AlbumImage> getImages() {
        return images;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getAllowComment() {
        return allowComment;
    }

    @Override
    public void setSortTime(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void setComments(int comments) {
        this.comments = comments;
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
