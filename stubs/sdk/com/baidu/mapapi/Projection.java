// Stand-in for the Baidu map SDK's Projection (com.baidu.mapapi): turns a GeoPoint into pixels
// from the MapView's top left corner (Web Mercator, 256 pixel tiles, the view's centre and zoom).
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double size = 256 * Math.pow(2, mapView.zoom);
		out.x = (int) Math.round((worldX(in) - worldX(mapView.center)) * size) + mapView.getWidth() / 2;
		out.y = (int) Math.round((worldY(in) - worldY(mapView.center)) * size) + mapView.getHeight() / 2;
		return out;
	}

	private static double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360;
	}

	private static double worldY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
