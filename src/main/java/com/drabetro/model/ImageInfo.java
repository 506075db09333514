/*
 * Turns a JSON pair of image URLs, original and thumb, into remote URLs, cache names formed by
 * appending ".jpg", and local file paths looked up through FileBitmapUtils. The original is parsed
 * first. If its key is missing, the JSON error ends parsing and every field stays null, while a
 * missing thumb leaves the original fields filled. getCacheKey returns the thumb cache name.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo extends BaseModel implements Serializable{
	private String originalImage;
	private String thumbImage;
	private String originalPath;
	private String thumbPath;
	private String originalUrl;
	private String thumbUrl;

	public ImageInfo() {
		super();
	}

	public ImageInfo(JSONObject jsonObject) throws ApiException {
		super(jsonObject);
		try {
			String originalFull = jsonObject.getString("original");
			setOriginalUrl(originalFull);

			String thumb = originalFull + ".jpg";
			setOriginalImage(thumb);
			if (!CommonUtils.isEmptyString(thumb)) {
				String homeFilePath = FileBitmapUtils.getHomeFilePath(thumb);

				// The path field is set only when the lookup result is non-empty according to
				// CommonUtils; otherwise it stays null.
				if (!CommonUtils.isEmptyString(homeFilePath)) {
					setOriginalPath(homeFilePath);
				}
			}

			String thumbFull = jsonObject.getString("thumb");
			setThumbUrl(thumbFull);

			thumb = thumbFull + ".jpg";
			setThumbImage(thumb);
			if (!CommonUtils.isEmptyString(thumb)) {
				String thumbFilePath = FileBitmapUtils.getHomeFilePath(thumb);

				if (!CommonUtils.isEmptyString(thumbFilePath)) {
					setThumbPath(thumbFilePath);
				}

			}

		} catch (JSONException e) {
		}
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	@Override
	public String getCacheKey() {
		return getThumbImage();
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	@Override
	public void setCacheKey(String cacheKey) {

	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public String getOriginalImage() {
		return originalImage;
	}

	public void setOriginalImage(String originalImage) {
		this.originalImage = originalImage;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}
}
