// Stand-in for the Baidu map SDK's ItemizedOverlay (com.baidu.mapapi): a list of OverlayItems
// taken from createItem by populate, drawn with one marker at their projected points, the
// focused one (set by onTap) on top.
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** sets the marker's bounds so that its bottom centre sits on the point */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public void setFocus(Item item) {
		focus = item;
	}

	protected boolean onTap(int index) {
		setFocus(getItem(index));
		return true;
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Projection projection = mapView.getProjection();
		for (Item item : items) {
			if (item != focus) {
				drawMarker(canvas, projection, item);
			}
		}
		// the focused item is drawn last, on top of the others
		if (focus != null && items.contains(focus)) {
			drawMarker(canvas, projection, focus);
		}
	}

	private void drawMarker(Canvas canvas, Projection projection, Item item) {
		Point point = projection.toPixels(item.getPoint(), null);
		canvas.save();
		canvas.translate(point.x, point.y);
		defaultMarker.draw(canvas);
		canvas.restore();
	}
}
