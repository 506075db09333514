/*
 * Finishes a drag-grid swap when its animation ends: starting the animation marks the grid as
 * moving, and the end swaps the adapter items and syncs the grid's positions.
 */
package com.drabetro.view;

import android.view.animation.Animation;

import com.drabetro.adapter.ChannelDragAdapter;

class DragAnimationListener implements Animation.AnimationListener {
	final DragGrid grid;

	DragAnimationListener(final DragGrid grid) {
		this.grid = grid;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the animation whose toString matches grid.lastAnimationId, compared ignoring case,
		// commits the swap; any other animation ending changes nothing.
		if (animation.toString().equalsIgnoreCase(grid.lastAnimationId)) {
			((ChannelDragAdapter) grid.getAdapter()).exchange(
					grid.startPosition, grid.dropPosition);
			grid.startPosition = grid.dropPosition;
			grid.dragPosition = grid.dropPosition;
			grid.isMoving = false;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		grid.isMoving = true;

	}
}
