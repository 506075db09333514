/*
 * Turns one category object into a name plus a list of NewsItem built from its "data" array. Both
 * constructors follow the same steps and differ only in how each NewsItem is built.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoNewDataException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryGroup extends BaseModel {

    private String name;
	private ArrayList<NewsItem> items;

    public CategoryGroup() {
	}

    /**
     * "catname" is required: without it the constructor returns early, and both name and items
     * stay null.
     */
    public CategoryGroup(JSONObject sourceJson) throws ApiException {
        super(sourceJson);

	    try {
		    setName(sourceJson.getString("catname"));
	    } catch (Exception e) {
		    return;
	    }
	    try {
		    JSONArray jsonArray;

            // "data" is read as text and then parsed as an array. One catch surrounds the whole
            // loop, so a single bad element leaves items null for the entire group. An empty array
            // throws NoNewDataException, which also leaves items null rather than an empty list.
            jsonArray = new JSONArray(sourceJson.getString("data"));

            int length = jsonArray.length();

            if (length == 0) {
                throw new NoNewDataException();
		    } else if (length == 0) {
		    } else {
			    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
                for (int i = 0; i < length; i++) {
				    NewsItem item = new NewsItem(jsonArray.getJSONObject(i));
				    items.add(item);
			    }
			    setItems(items);
		    }
	    } catch (Exception e) {
	    }

	}

    // items are built with the detail item's source, position and title
    public CategoryGroup(JSONObject sourceJson, DetailItem detailItem) throws ApiException {
        super(sourceJson);
        
	    try {
		    setName(sourceJson.getString("catname"));
	    } catch (Exception e) {
		    return;
	    }
	    try {
		    JSONArray jsonArray;

            jsonArray = new JSONArray(sourceJson.getString("data"));

            int length = jsonArray.length();

            if (length == 0) {
                throw new NoNewDataException();
		    } else if (length == 0) {
		    } else {
			    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
                for (int i = 0; i < length; i++) {
                    // A null detailItem throws inside this loop, so items stays null while name is
                    // already set.
                    NewsItem item = new NewsItem(jsonArray.getJSONObject(i), detailItem.getSource(), detailItem.getPosition(), detailItem.getTitle());
				    items.add(item);
			    }
			    setItems(items);
		    }
	    } catch (Exception e) {
	    }
        
    }

    public void setName(String catname) {
		this.name = catname;
	}

    public void setItems(ArrayList<NewsItem> data) {
        this.items = data;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    public String getName() {
        return name;
	}

    @Override
    public void setCacheKey(String cacheKey) {
    }

    public ArrayList<NewsItem> getItems() {
		return items;
	}
}
