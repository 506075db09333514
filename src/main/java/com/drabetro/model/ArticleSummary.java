/*
 * Holds a list entry for an article: display style numbers, title, description, thumbnail, tags
 * and a few counters read from JSON. The constructor rejects null input, then calls parseStyle and
 * reads each content field in its own try, so any single missing or mistyped key is printed and
 * skipped while the others still load. parseStyle turns the thumbpic text into the tags list. sort
 * and summary are never read from JSON and change only through their setters.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSummary extends BaseModel {

	/**
	 * Most fields are public as well as behind setters, so callers may write them directly and
	 * bypass parsing.
	 */
	public int contentId;
	public int modelId;
	public int titleNumber;
	public int titleSize;
	public int descriptionOpen;
	public int descriptionNumber;
	public int descriptionSize;
	public String style;
	public String thumbPic;
	public List<String> tags;
	public String title;
	public String thumb;
	public String description;
	private int sort;
	private String summary;
	private String sortTime;
	private int comments;

	public ArticleSummary() {
	}

	public ArticleSummary(JSONObject json) throws ApiException {
		// Null input fails fast with ApiException; this constructor does not pass json to the
		// BaseModel constructor.
		if (json == null) {
			throw new ApiException();
		}
		// Style fields come first; parseStyle catches its own errors, so they never stop the
		// content fields below.
		parseStyle(json);
		try {
			// Every key below has its own try, so for example a missing thumb still lets modelid,
			// comments and sorttime load.
			setContentId(json.getInt("contentid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setTitle(json.getString("title"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setDescription(json.getString("description"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setThumb(json.getString("thumb"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setModelId(json.getInt("modelid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setComments(json.getInt("comments"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			setSortTime(json.getString("sorttime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getComments() {
		return comments;
	}

	public int getContentId() {
		return contentId;
	}

	public int getModelId() {
		return modelId;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}

	public int getSort() {
		return sort;
	}

	public String getSummary() {
		return summary;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * Each style key is read independently, and a missing one only prints a stack trace and keeps
	 * the current value.
	 */
	public void parseStyle(JSONObject json) {
		try {
			try {
				setStyle(json.getString("style"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				setTitleNumber(json.getInt("title_number"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				setTitleSize(json.getInt("title_size"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				setDescriptionNumber(json.getInt("description_number"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				setDescriptionOpen(json.getInt("description_open"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				setDescriptionSize(json.getInt("description_size"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				// thumbpic is stored raw as text here, then parsed into tags below, so it must be
				// read first.
				setThumbPic(json.getString("thumbpic"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// thumbpic holds a JSON array of strings
			try {
				// tags starts empty so an empty or absent thumbpic yields an empty list rather
				// than null.
				ArrayList<String> tags = new ArrayList<String>();
				String tagsValue = getThumbPic();
				if (!CommonUtils.isEmptyString(tagsValue)) {
					// For thumbpic text ["a.jpg","b.jpg"] this produces tags [a.jpg, b.jpg]; text
					// that is not a JSON array throws, the catch below is silent, and tags is left
					// unchanged, null on a fresh object.
					JSONArray jsonTags = new JSONArray(tagsValue);
					tags = new ArrayList<String>();
					int size = jsonTags.length();
					if (size != 0) {
						for (int i = 0; i < size; i++) {
							tags.add(jsonTags.getString(i));
						}
					}
				}
				setTags(tags);
			} catch (Exception e1) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always returns null; no placeholder is derived from the data.
	 */
	public String getPlaceholder() {
		return null;
	}

	/**
	 * Summaries report no cache key and setCacheKey ignores its argument.
	 */
	@Override
	public String getCacheKey() {
		return null;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTitleNumber(int titleNumber) {
		this.titleNumber = titleNumber;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setThumbPic(String thumbPic) {
		this.thumbPic = thumbPic;
	}

	public void setDescriptionOpen(int descriptionOpen) {
		this.descriptionOpen = descriptionOpen;
	}

	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	public void setDescriptionNumber(int descriptionNumber) {
		this.descriptionNumber = descriptionNumber;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescriptionSize(int descriptionSize) {
		this.descriptionSize = descriptionSize;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getStyle() {
		return style;
	}

	public String getThumbPic() {
		return thumbPic;
	}

	public int getTitleNumber() {
		return titleNumber;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public int getDescriptionOpen() {
		return descriptionOpen;
	}

	public int getDescriptionNumber() {
		return descriptionNumber;
	}

	public int getDescriptionSize() {
		return descriptionSize;
	}

	public String getSortTime() {
		return sortTime;
	}
}
