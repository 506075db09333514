/*
 * Keeps a list of map markers for a Baidu map view, draws each marker's title as black text beside
 * its pin, and shows the tapped marker's snippet in a long toast. Callers add markers through
 * addItem, which calls populate so that the base overlay reads the list again through size and
 * createItem before it draws or handles a tap.
 */
package com.drabetro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.drabetro.util.ToastUtils;

import java.util.ArrayList;

public class MapMarkerOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private Context context;

	public MapMarkerOverlay(Drawable marker, Context ctx) {
		// boundCenterBottom anchors the drawable so that the bottom centre of the image sits on
		// each item's geographic point.
		super(boundCenterBottom(marker));
		this.context = ctx;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
		// populate has to follow every add, or the base overlay keeps its old item count and never
		// asks createItem for the new marker.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}


	@Override
	public void draw(Canvas canvas, MapView mapView,
                     boolean shadow) {
		super.draw(canvas, mapView, shadow);
		Projection projection = mapView.getProjection();
		// Each label starts 10 pixels right of and 15 pixels above the projected point, so a
		// marker at screen point (200, 300) gets its text baseline at (210, 285).
		for (int index = size() - 1; index >= 0; index--) { // 遍历所有item
			OverlayItem overLayItem = getItem(index); // 得到给定索引的item
			String title = overLayItem.getTitle();
			// 把经纬度变换到相对于MapView左上角的屏幕像素坐标
			Point point = projection.toPixels(overLayItem.getPoint(), null);
			Paint paintText = new Paint(); // 初始化画笔
			paintText.setColor(Color.BLACK);
			paintText.setTextSize(20);// 设置字体大小
			// 设置字体为默认的sans serif字体
			paintText.setTypeface(Typeface.SANS_SERIF);
			canvas.drawText(title, point.x + 10, point.y - 15, paintText);
		}
	}

	@Override
	protected boolean onTap(int i) {
		setFocus(items.get(i));
		ToastUtils.showLongToastText(context, items.get(i).getSnippet());
		// Returning true reports the tap as handled after the item takes focus and its snippet is
		// shown.
		return true;
	}

	@Override
	public int size() {
		return items.size();
	}
}
