/*
 * Maps a JSON video entry onto the article summary model, storing its id, title, thumbnail,
 * comment count, description, sort time and play time, and tagging it with the type "app:video".
 * The getters and setters for inherited fields are overridden to read and write the fields
 * directly. This lets subclasses such as TopicVideo redirect the thumbnail through their own
 * setThumb. getCacheKey derives from getThumb, so the cache key follows whichever thumbnail the
 * runtime class stores.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoItem extends ArticleSummary implements Serializable{
	private int commentCount;
	private String type;
	private String link;
	private String sortTime;
	private int playTime;

	public VideoItem() {
		super();
	}

	public VideoItem(JSONObject jsonObject) throws ApiException {
		super(jsonObject);
		try {
			// The type is set before any JSON read, so it is present even when parsing stops
			// early. The keys then run in a fixed order, and the first missing one leaves the rest
			// at their defaults.
			setType("app:video");
			setContentId(jsonObject.getInt("contentid"));
			setTitle(jsonObject.getString("title"));
			setThumb(jsonObject.getString("thumb"));
			setComments(jsonObject.getInt("comments"));
			setDescription(jsonObject.getString("description"));
			setSortTime(jsonObject.getString("sorttime"));
			setPlayTime(jsonObject.getInt("playtime"));

		} catch (JSONException e) {
		}
	}



	public VideoItem(JSONObject jsonObject, String titleLetter, int catid) throws ApiException {
		super(jsonObject);
		try {
			setType("app:video");
			// catid and titleLetter are stored as sort and summary up front, so they survive any
			// JSON failure below.
			setSort(catid);
			setSummary(titleLetter);
			setContentId(jsonObject.getInt("contentid"));
			setTitle(jsonObject.getString("title"));
			setThumb(jsonObject.getString("thumb"));
			setComments(jsonObject.getInt("comments"));
			setDescription(jsonObject.getString("description"));
			setSortTime(jsonObject.getString("sorttime"));
			setPlayTime(jsonObject.getInt("playtime"));

		} catch (JSONException e) {
		}
	}

	@Override
	public int getComments() {
		// The comment count lives in this class's own commentCount field, which setComments
		// writes.
		return commentCount;
	}

	@Override
	public int getContentId() {
		return contentId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getThumb() {
		return thumb;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getCacheKey() {
		return getThumb();
	}

	public int getPlayTime() {
		return playTime;
	}

	@Override
	public void setCacheKey(String cacheKey) {
		this.link = cacheKey;
	}

	public String getType() {
		return type;
	}

	@Override
	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setComments(int comments) {
		this.commentCount = comments;
	}

	@Override
	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	@Override
	public String getPlaceholder() {
		return link;
	}

	@Override
	public String getSortTime() {
		return sortTime;
	}
}
