/*
 * Builds one album image entry from a JSON object and records the owning album id and its position
 * in the list. The first parsing constructor keeps the "image" value as given. The second rewrites
 * it to a location under a caller-given path and also passes that location to setCacheKey.
 * getCacheKey returns the image value, while setCacheKey writes a separate field that no getter
 * here returns.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumImage extends BaseModel {

    private int albumId;
    private int imageIndex;
    private String image;
    private String note;
    private String localImage;

    public AlbumImage() {
    }

    /**
     * An empty "image" is left unset. A missing "image" or "note" key makes getString throw, and
     * the empty catch then leaves every later field unset.
     */
    public AlbumImage(JSONObject jsonObject, int albumId, int index) throws ApiException {
        super(jsonObject);
        setAlbumId(albumId);
        setImageIndex(index);
        try {
            String image = jsonObject.getString("image");
            if (!CommonUtils.isEmptyString(image)) {
                setImage(image);
            }
            setNote(jsonObject.getString("note"));
        } catch (JSONException e) {
        }
    }

    public AlbumImage(JSONObject jsonObject, int albumId, int index, String path) throws ApiException {
        super(jsonObject);
        setAlbumId(albumId);
        setImageIndex(index);
        try {
            // optString returns "" for a missing key rather than throwing, so a missing image
            // takes the "offline" branch below.
            String image = jsonObject.optString("image");

            //线上图片替换本地路径
            try {
                if (CommonUtils.isEmptyString(image)) {
                    setImage("offline");
                } else {
                    String[] images = image.split("\\/\\/");
                    setImage(path + "/" + images[1]);
                    setCacheKey(path + "/" + images[1]);
                }
            } catch (Exception e) {
                if (!CommonUtils.isEmptyString(image)) {
                    setImage(image);
                }
            }

            setNote(jsonObject.getString("note"));
        } catch (JSONException e) {
        }
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getCacheKey() {
        return getImage();
    }

    public String getImage() {
        return image;
    }

    public void setImageIndex(int index) {
        this.imageIndex = index;
    }

    @Override
    public void setCacheKey(String localImage) {
        this.localImage = localImage;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String description) {
        this.note = description;
    }
}
