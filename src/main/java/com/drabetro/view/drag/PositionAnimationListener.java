/*
 * Tracks the cells that shift after a move. Each animation adds its position to
 * DragGridView.removedPositions when it starts and removes it when it ends. Only when the map
 * becomes empty, meaning every shift animation is done, is the adapter told to redraw.
 */
package com.drabetro.view.drag;

import android.view.animation.Animation;

class PositionAnimationListener extends DragAnimationListener {
	final DragGridView	gridView;
	int	position;
	
	public PositionAnimationListener(DragGridView gridView,int position){
    	this.gridView = gridView;
    	this.position = position;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
		if (gridView.removedPositions.containsKey(position)) {
			gridView.removedPositions.remove(Integer.valueOf(position));
		}
		if (gridView.removedPositions.isEmpty()) {
			((ChannelGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);
		gridView.removedPositions.put(position, true);
	}
}
