/*
 * Turns gestures on the horizontal list into list actions: down and fling go to the list, scrolls
 * shift its nextX target, and confirmed taps are hit-tested against the visible children.
 */
package com.drabetro.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
  
  final HorizontalListView listView;

  ListGestureListener(HorizontalListView listView){
    this.listView = listView;
  }
  
  @Override
  public boolean onDown(MotionEvent e) {
    return listView.onDown(e);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return listView.onFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    synchronized(listView){
        // distanceX is the previous x minus the current x, so dragging left grows nextX; the cast
        // drops the fraction, and the list's lock guards nextX as in the data observer.
        listView.nextX += (int)distanceX;
    }
    listView.requestLayout();

    return true;
}
  
  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
      for(int i=0;i<listView.getChildCount();i++){
          View child = listView.getChildAt(i);
          int left = child.getLeft();
          int right = child.getRight();
          Rect r = new Rect();
          r.set(left, child.getTop(), right, child.getBottom());
          if(r.contains((int)e.getX(), (int)e.getY())){
              if(listView.itemClickListener!=null){
                  // Child i maps to adapter position leftViewIndex + 1 + i: with leftViewIndex 4,
                  // the third child (i = 2) is position 7.
                  listView.itemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
              }
              if(listView.itemSelectedListener!=null){
            	  listView.itemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
              }
              break;   
          }
      }
      return true;
  }

}
