package com.drabetro.picture;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class DrawableCache {

	public Map<String, SoftReference<Drawable>> softCache = new HashMap<String, SoftReference<Drawable>>();
}
