/*
 * Base for JSON-backed models: the JSON constructor rejects null with ApiException, and bitmaps
 * are read from and stored in the app-wide DrabeTro bitmap cache under whatever key the subclass's
 * getCacheKey returns.
 */
package com.drabetro.model;

import android.graphics.Bitmap;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.ApiException;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseModel implements Serializable {

	public BaseModel() {

	}

	public BaseModel(JSONObject json) throws ApiException {
		if (json == null) {
			throw new ApiException();
		}
	}

	public Bitmap getCachedBitmap() {
		return (Bitmap) DrabeTro.getBitmapCache().get(getCacheKey());
	}

	public void setCachedBitmap(Bitmap bitmap) {
		DrabeTro.getBitmapCache().put(getCacheKey(), bitmap);
	}

	public abstract String getCacheKey();
	
	public abstract void setCacheKey(String key);
}
