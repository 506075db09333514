// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi): not a map renderer, only a view
// with a centre and a zoom level whose Projection places points on it.
package com.baidu.mapapi;

import android.content.Context;
import android.view.View;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;

	public MapView(Context context) {
		super(context);
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		invalidate();
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		invalidate();
	}

	public Projection getProjection() {
		return new Projection(this);
	}
}
