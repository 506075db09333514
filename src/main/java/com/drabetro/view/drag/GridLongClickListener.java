/*
 * Starts a drag in DragGridView on a long press. It records the press point, marks the drag as
 * running, switches the adapter to edit mode, snapshots the pressed cell into a bitmap and hands
 * it to the drop animation. Position 0 never starts a drag.
 */
package com.drabetro.view.drag;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;

class GridLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragGridView	gridView;
	private final MotionEvent downEvent;

	GridLongClickListener(DragGridView gridView,MotionEvent motionEvent){
    	this.gridView = gridView;
    	this.downEvent = motionEvent;
    }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean result;
		// 第一个位置不可拖动
		if (position == 0) {
			// Returning true consumes the long click at position 0 without touching any drag
			// state.
			result = true;
		} else {
			// Above API level 10 the coordinates are relative to the grid view. Older levels use
			// screen coordinates from getRawX and getRawY.
			if (Build.VERSION.SDK_INT > 10) {
				gridView.downX = (int) downEvent.getX();
				gridView.downY = (int) downEvent.getY();
			} else {
				gridView.downX = (int) downEvent.getRawX();
				gridView.downY = (int) downEvent.getRawY();
			}
			gridView.dropPosition = gridView.dragPosition = position;
			gridView.dragFinished = false;//拖拽进行中

			((ChannelGridAdapter) gridView.getAdapter()).setEditable(true);
			// getChildAt takes an index among the visible children, so the first visible position
			// is subtracted.
			ViewGroup layout = (ViewGroup) gridView.getChildAt(gridView.dragPosition
					- gridView.getFirstVisiblePosition());

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.findViewById(R.id.grid_text)
					.getLayoutParams();
			gridView.marginLeft = params.leftMargin;// Margin左边大小
			gridView.marginTop = params.topMargin;// Margin top大小
			// Background color 0 keeps the snapshot transparent. The cache is read before
			// destroyDrawingCache releases it.
			layout.setDrawingCacheEnabled(true);
			layout.setDrawingCacheBackgroundColor(0);
			Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache(true));
			layout.destroyDrawingCache();
			// Crops the snapshot to the text view: offset by its margins, defaultItemWidth wide
			// and 60 dp tall, which matches the cell size ChannelGridAdapter.getView sets.
			Bitmap dragBitmap = Bitmap.createBitmap(bitmap, params.leftMargin, params.topMargin,DragGridView.defaultItemWidth,
					(int) CommonUtils.dpToPxCompat(60, gridView.getContext()));
			gridView.startDropAnimation(layout, dragBitmap);
			// Returning false reports this long click as not consumed.
			result = false;
		}
		return result;
	}
}
