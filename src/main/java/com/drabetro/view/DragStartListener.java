/*
 * Starts a drag when a grid item is long-pressed. It records the start position, item size and row
 * count on the grid, and works out touch offsets from the touch event given at construction. It
 * then copies the item into a bitmap for grid.startDrag and hides the real item. Returning true
 * consumes the long press; false leaves it to other handling.
 */
package com.drabetro.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.android.R;

class DragStartListener implements AdapterView.OnItemLongClickListener {
  final DragGrid grid;
  private final MotionEvent touchEvent;

  DragStartListener(final DragGrid grid, final MotionEvent touchEvent) {
    this.grid = grid;
    this.touchEvent = touchEvent;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
      int position, long id) {
    int x = (int) touchEvent.getX();
    int y = (int) touchEvent.getY();
    grid.startPosition = position;
    grid.dragPosition = position;
    // Position 0 is never dragged; only later positions can start a drag.
    if (grid.startPosition > 0){
      
      ViewGroup dragItem = (ViewGroup) grid.getChildAt(grid.dragPosition
          - grid.getFirstVisiblePosition());
      TextView drag = (TextView) dragItem
          .findViewById(R.id.drag_text);
      drag.setSelected(true);
      drag.setEnabled(false);
      grid.itemHeight = dragItem.getHeight();
      grid.itemWidth = dragItem.getWidth();
  
      grid.itemTotalCount =  grid.getCount();
      // Rows round up: 10 items in 4 columns give 2 rows with remainder 2, so 3 rows.
      grid.rows =  grid.itemTotalCount / grid.numColumns;
  
      grid.remainder = (grid.itemTotalCount % grid.numColumns);
      if (grid.remainder != 0)
        grid.rows++;
  
      if (grid.dragPosition != AdapterView.INVALID_POSITION) {
        // dragPointX/Y is the touch point inside the item, while dragOffsetX/Y is the gap between
        // the screen and view coordinates of the same touch.
        grid.dragPointX = grid.downX
            - dragItem.getLeft();
        grid.dragPointY = grid.downY
            - dragItem.getTop();
        grid.dragOffsetX = (int) (touchEvent
            .getRawX() - x);
        grid.dragOffsetY = (int) (touchEvent
            .getRawY() - y);
  
        grid.dragItemView = dragItem;
        // Destroying the old cache first makes the bitmap show the item's current look, including
        // its selected, disabled text.
        dragItem.destroyDrawingCache();
        dragItem.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(dragItem.getDrawingCache());
        grid.vibrator.vibrate(50);
        grid.startDrag(bitmap,
            (int) touchEvent.getRawX(),
            (int) touchEvent.getRawY());
        grid.onDragStarted();
        dragItem.setVisibility(View.INVISIBLE);
        grid.isMoving = false;
        // Keeps parent views from intercepting the rest of the gesture while the item is dragged.
        grid.requestDisallowInterceptTouchEvent(true);
        return true;
      }
    }
    return false;
    }

}
