/*
 * Observable zoom level with bounds. scaleUp and scaleDown return the scale multiplied or divided
 * by a factor and clamped to the bounds, without storing it. For example, scale 2 with factor 2
 * and maximum 3 gives 3.
 */
package com.drabetro.util;

import java.util.Observable;

public class ZoomState extends Observable {

	private float minScale;
	private float maxScale;

	private float scale;

	public float getScale() {
		return scale;
	}

	public float scaleUp(float d) {
		return Math.min(maxScale, scale * d);
	}

	public float getMinScale() {
		return minScale;
	}

	public float scaleDown(float d) {
		return Math.max(minScale, scale / d);
	}

}
