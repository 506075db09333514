/*
 * Parses a list response into ContentItem objects when its "state" flag is true. The two
 * constructors differ in which ContentItem constructor they call, and so in whether thumbs are
 * rebased onto sourceUrl.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentList extends BaseModel {

    private int count;
    private ArrayList<ContentItem> items;
    private String path;
    private int index;
    private boolean state;

    public ContentList() {
    }

    /**
     * Records index and sourceUrl (as path) before parsing. With state false, or an empty "data"
     * array, count stays 0 and items stays null. A JSONException after setState keeps the state
     * already read but leaves items unset. Each item gets index as its sort value.
     */
    public ContentList(JSONObject sourceJson, int index, String sourceUrl,
                       String channel) throws ApiException {
        super(sourceJson);

        try {
            setState(sourceJson.getBoolean("state"));

            setIndex(index);
            setPath(sourceUrl);

            if (sourceJson.getBoolean("state")) {

                JSONArray jsonArray = new JSONArray(sourceJson.getString("data"));
                int length = jsonArray.length();

                if (length != 0) {
                    // count is set before the loop, so if an element is not an object, count keeps
                    // the array length while items stays null.
                    setCount(length);
                    ArrayList<ContentItem> items = new ArrayList<ContentItem>();
                    for (int i = 0; i < length; i++) {
                        items.add(new ContentItem(jsonArray.getJSONObject(i),
                                index, sourceUrl, channel));
                    }
                    setItems(items);
                }
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Unlike the other constructor, this one does not store index or path, so they stay 0 and
     * null. Each item goes through the ContentItem overload that rebases thumbs onto sourceUrl.
     */
    public ContentList(JSONObject sourceJson, String sourceUrl, int index,
                       String channel) throws ApiException {
        super(sourceJson);

        try {
            setState(sourceJson.getBoolean("state"));

            if (sourceJson.getBoolean("state")) {

                JSONArray jsonArray = new JSONArray(sourceJson.getString("data"));
                int length = jsonArray.length();

                if (length != 0) {
                    setCount(length);
                    ArrayList<ContentItem> items = new ArrayList<ContentItem>();
                    for (int i = 0; i < length; i++) {
                        items.add(new ContentItem(jsonArray.getJSONObject(i),
                                sourceUrl, index, channel));
                    }
                    setItems(items);
                }
            }
        } catch (JSONException e) {
        }

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    public int getCount() {
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setCacheKey(String cacheKey) {
    }

    public ArrayList<ContentItem> getItems() {
        return items;
    }

}
