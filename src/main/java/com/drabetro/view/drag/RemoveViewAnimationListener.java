/*
 * Ends a drag. When the final animation starts, it shows the original cell again and removes the
 * floating drag image from the window. When the animation ends, it leaves edit mode and redraws
 * the grid, so getView stops hiding the dragged position.
 */
package com.drabetro.view.drag;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveViewAnimationListener extends DragAnimationListener {
	final DragGridView	gridView;
	private final ViewGroup itemView;
	
	RemoveViewAnimationListener(DragGridView gridView,ViewGroup layout){
    	this.gridView = gridView;
		this.itemView = layout;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
		ChannelGridAdapter adapter = (ChannelGridAdapter) gridView.getAdapter();
		adapter.setEditable(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		itemView.setVisibility(View.VISIBLE);
		// Clearing the reference after removal means the image is removed from the window only
		// once.
		if (gridView.dragImageView != null) {
			gridView.windowManager.removeView(gridView.dragImageView);
			gridView.dragImageView = null;
		}
	}
}
