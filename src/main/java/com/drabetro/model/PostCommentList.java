/*
 * Parses one page of post comments from the server's JSON: the total, the last id and time, a more
 * flag, and the "data" array turned into Comment objects. Any error while parsing ends it
 * silently, so every field after the failing key keeps its default.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostCommentList extends BaseModel {
	private int total;
	private String lastId;
	private String lastTime;
	private int more;
	ArrayList<Comment> comments;

	public PostCommentList() {
		
	}
	
	public PostCommentList(JSONObject json) throws ApiException {
		super(json);

		try {
			setTotal(json.getInt("total"));
			setLastId(json.getString("lastid"));
			setLastTime(json.getString("lasttime"));
			setMore(json.getInt("more"));

			JSONArray comments = json.getJSONArray("data");
			int length = comments.length();

			// An empty "data" array leaves comments null rather than an empty list, so callers of
			// getComments must handle null.
			if (length != 0) {
				ArrayList<Comment> list = new ArrayList<Comment>();

				for (int i = 0; i < length; i++) {
					list.add(new Comment(comments.getJSONObject(i)));
				}

				setComments(list);
			}
		} catch (Exception ex) {
		}
	}
	
	public void setTotal(int total) {
		this.total = total;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}

	/**
	 * This model has no cache key, and setCacheKey keeps nothing.
	 */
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
	public void setCacheKey(String key) {
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}
}
