/*
 * Completes the start of a drag in DragGridView. When the pressed cell's drop animation ends, it
 * shows the floating drag image at the press point and hides the original cell. If the drag
 * already finished during the animation, it does nothing.
 */
package com.drabetro.view.drag;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class DropAnimationListener extends DragAnimationListener {
	final DragGridView	gridView;
	private final Bitmap dragBitmap;
	private final ViewGroup itemView;
	
	DropAnimationListener(DragGridView gridView,Bitmap dragBitmap,ViewGroup itemView){
    	this.gridView = gridView;
    	this.dragBitmap = dragBitmap;
		this.itemView = itemView;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// 拖拽没结束下落动画结束后
		if (!gridView.dragFinished) {
			gridView.showDragImage(dragBitmap, gridView.downX, gridView.downY);
			itemView.setVisibility(View.GONE);
		}
	}
	
}
