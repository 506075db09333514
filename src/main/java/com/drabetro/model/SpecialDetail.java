/*
 * Extends a special item with a share url, a header image and a list of CategoryGroup sections
 * parsed from the "data" array. The plain constructor keeps image paths as sent. The DetailItem
 * constructor rebases image and thumb onto detailItem.getSource() and builds groups whose news
 * items carry that detail item's source, position and title. getCacheKey returns the image url.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialDetail extends SpecialItem {

    private String shareUrl;
    private String imageUrl;
    private ArrayList<CategoryGroup> categories;

    public SpecialDetail() {
    }

    public SpecialDetail(JSONObject sourceJson) throws ApiException {
        super(sourceJson);

        try {
            try {
                setShareUrl(sourceJson.getString("shareurl"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The image is stored only when non-empty; otherwise imageUrl, and with it the cache
            // key, stays null.
            if (!CommonUtils.isEmptyString(sourceJson.optString("image"))) {
                setImageUrl(sourceJson.getString("image"));
            }
            // Here "data" must be a real JSON array, not text. An empty array throws
            // NoNewDataException, which is caught below and leaves categories null rather than
            // empty. An element that is not an object drops the whole list.
            JSONArray jsonArray = sourceJson.getJSONArray("data");
            int length = jsonArray.length();

            if (length == 0) {
                throw new NoNewDataException();
            } else if (length == 0) {
            } else {

                ArrayList<CategoryGroup> data = new ArrayList<CategoryGroup>();
                for (int i = 0; i < length; i++) {
                    CategoryGroup group = new CategoryGroup(
                            jsonArray.getJSONObject(i));
                    data.add(group);
                }
                setCategories(data);
            }
        } catch (Exception e) {
        }

    }

    // image and thumb paths are rebased onto the detail item's source
    public SpecialDetail(JSONObject sourceJson, DetailItem detailItem) throws ApiException {
        super(sourceJson);

        try {
            try {
                setShareUrl(sourceJson.getString("shareurl"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String sourceImage = sourceJson.optString("image");
            try {
                // Uses the same rebasing as the thumb below. Image "p//h/x.png" with source "S"
                // becomes "S/h/x.png", and an empty image becomes "offline". An image with no "//"
                // falls back to the raw string in the catch.
                if (CommonUtils.isEmptyString(sourceImage)) {
                    setImageUrl("offline");
                } else {
                    String[] split = sourceImage.split("\\/\\/");
                    setImageUrl(detailItem.getSource() + "/" + split[1]);
                }
            } catch (Exception e) {
                if (!CommonUtils.isEmptyString(sourceImage)) setImageUrl(sourceImage);
            }

            // The thumb read here replaces the one the superclass constructor set. Only the
            // rebased path also sets the placeholder; "offline" and the raw fallback do not.
            String sourceThumb = sourceJson.optString("thumb");
            try {
                if (CommonUtils.isEmptyString(sourceThumb)) {
                    setThumb("offline");
                } else {
                    String[] split = sourceThumb.split("\\/\\/");
                    setThumb(detailItem.getSource() + "/" + split[1]);
                    setCacheKey(detailItem.getSource() + "/" + split[1]);
                }
            } catch (Exception e) {
                if (!CommonUtils.isEmptyString(sourceThumb)) {
                    setThumb(sourceThumb);
                }
            }

            JSONArray jsonArray = sourceJson.getJSONArray("data");
            int length = jsonArray.length();

            if (length == 0) {
                throw new NoNewDataException();
            } else if (length == 0) {
            } else {

                ArrayList<CategoryGroup> data = new ArrayList<CategoryGroup>();
                for (int i = 0; i < length; i++) {
                    CategoryGroup group = new CategoryGroup(jsonArray.getJSONObject(i), detailItem);
                    data.add(group);
                }
                setCategories(data);
            }
        } catch (Exception e) {
        }
    }

    public void setCategories(ArrayList<CategoryGroup> categories) {
        this.categories = categories;
    }

    @Override
    public String getCacheKey() {
        return getImageUrl();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ArrayList<CategoryGroup> getCategories() {
        return categories;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
