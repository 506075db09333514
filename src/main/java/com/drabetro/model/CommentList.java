/*
 * Parses one page of comments from JSON into paging fields, an optional user and a list of Post
 * objects, one per element of the data array. Every error inside the constructor's try is caught
 * and dropped, so callers get a partly filled object rather than an exception.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentList extends BaseModel {
	private String lastId;
	private String lastTime;
	private int total;
	private int more;
	ArrayList<Post> list;
	private WeiboUser user;
	public CommentList() {  super();}



	public CommentList(JSONObject jsonObject) throws ApiException {
		super(jsonObject);
		try {
			// Keys are read in a fixed order. A missing total, lastid, lasttime or more stops
			// everything after it, so the list also stays null.
			setTotal(jsonObject.getInt("total"));
			setLastId(jsonObject.getString("lastid"));
			setLastTime(jsonObject.getString("lasttime"));
			setMore(jsonObject.getInt("more"));
			try{
				// A missing or malformed user is ignored and leaves user null without stopping the
				// list.
				setUser(new WeiboUser(jsonObject.getJSONObject("user")));
			} catch (Exception e){};
			JSONArray dataArray = jsonObject.getJSONArray("data");

			int len = dataArray.length();

			// An empty data array leaves list null rather than empty, so callers must null-check
			// getList.
			if (len != 0) {
				ArrayList<Post> newlist = new ArrayList<Post>();

				for (int i = 0; i < len; i++) {
					JSONObject itemObject = dataArray.getJSONObject(i);
					newlist.add(new Post(itemObject));

				}
				// The list is assigned only after every element has converted, so one failing Post
				// discards the whole page.
				setList(newlist);

			}
		} catch (Exception e) {
		}
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUser(WeiboUser user) {
		this.user = user;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setList(ArrayList<Post> list) {
		this.list = list;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public String getLastId() {
		return lastId;
	}

	public void setMore(int more) {
		this.more = more;
	}

	@Override
	public void setCacheKey(String cacheKey) {

	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public ArrayList<Post> getList() {
		return list;
	}

	public WeiboUser getUser() {
		return user;
	}
}
