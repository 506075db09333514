/*
 * Holds one channel or column entry, built either from a server JSON object or from explicit
 * values. The JSON constructor reads different id and name keys depending on whether type is
 * "news", then forces visible and status to 1. The icon URL doubles as the bitmap cache key, and
 * setCacheKey ignores its argument.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Category extends BaseModel {
	private int catId;
	private int classifyId;
	private String name;
	private String title;
	private int status;
	private int visible;
	private int sort;
	private int position;
	private String iconUrl;
	//栏目  专题
	private String type;

	public Category() {
	}

	/**
	 * 频道
	 * 
	 * @param json
	 * @param position
	 * @param type
	 * @throws ApiException
	 */
	public Category(JSONObject json, int position, String type)
			throws ApiException {
		super(json);
		// Position and type are set before parsing so they survive a JSONException; type must be
		// non-null because equals is called on it.
		setPosition(position);
		setType(type);

		try {
			// For "news", catid fills both catId and classifyId and catname gives the name;
			// otherwise classifyid and classname fill the same fields.
			if (type.equals("news")) {
				setCatId(json.getInt("catid"));
				setClassifyId(json.getInt("catid"));
				String iconurl = json.optString("iconurl");
				// iconUrl stays null when CommonUtils.isEmptyString reports the optString result
				// empty.
				if(!CommonUtils.isEmptyString(iconurl)){
					setIconUrl(iconurl);
				}
				setName(json.getString("catname"));
			} else {
				setCatId(json.getInt("classifyid"));
				setClassifyId(json.getInt("classifyid"));
				setName(json.getString("classname"));
			}
			// A missing key here or above stops parsing at that key, so the remaining fields,
			// including visible and status, keep their default of 0.
			setSort(json.getInt("sort"));
			setVisible(1);
			setStatus(1);
			setPosition(position);
			setType(type);
		} catch (JSONException e) {
		}
	}

	public Category(int id, int classifyid, String name, String content,
			String iconUrl, int parentId, int position, int status,
			int sort, String type) {
		// content is stored as the title, and visible is always set to 1 regardless of the
		// arguments.
		setClassifyId(classifyid);
		setName(name);
		setIconUrl(iconUrl);
		setCatId(id);
		setStatus(status);
		setVisible(1);
		setTitle(content);
		setPosition(position);
		setSort(sort);
		setType(type);
	}

	public void setClassifyId(int classifyId) {
		this.classifyId = classifyId;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getCacheKey() {
		return getIconUrl();
	}

	public int getClassifyId() {
		return classifyId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	@Override
	public void setCacheKey(String key) {
	}

	public String getName() {
		return name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSort() {
		return sort;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public int getPosition() {
		return position;
	}

	public int getStatus() {
		return status;
	}

	public int getVisible() {
		return visible;
	}

	public String getType() {
		return type;
	}
}
