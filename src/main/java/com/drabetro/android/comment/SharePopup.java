/*
 * Shows a row of labelled choices in a PopupWindow anchored to a view. The popup wraps an inflated
 * grid whose GridItemAdapter reads the items list held here, so addItems fills it and sets the
 * column count. showAt picks between a bubble placed at the anchor's middle (dir 0) and a
 * drop-down over the anchor; the callback is only stored and handed back.
 */
package com.drabetro.android.comment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drabetro.android.R;
import com.drabetro.d.comment.Comment;

import java.util.ArrayList;

/**
 * 
 * 下拉显示框
 * 
 */
public class SharePopup {
	ArrayList<String> items;
	Context context;
	private GridView gridView;
	private PopupWindow popupWindow;
	private int width;
	private View contentView;
	private Comment callback;

	public SharePopup(final Context context, int width) {
		super();
		this.context = context;
		items = new ArrayList<String>();
		contentView = LayoutInflater.from(context).inflate(
				R.layout.group_tab_dropdown, null);
		gridView = (GridView) contentView.findViewById(R.id.handler_list);
		gridView.setAdapter(new GridItemAdapter(this));
		gridView.setFocusableInTouchMode(true);
		gridView.setFocusable(true);
		this.width = width;
		
		popupWindow = new PopupWindow(contentView, width,
				LayoutParams.WRAP_CONTENT);

		 // PopupWindow on older platform versions closes on outside touches and back only when it
		 // has a background, so an empty drawable is set.
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void showDropDown(View anchor) {
		// x centres the popup on the anchor, for example (200 - 300) / 2 = -50 for a 200 px anchor
		// and a 300 px popup; y lifts it by the anchor's height so both tops line up.
		popupWindow.showAsDropDown(anchor, (anchor.getMeasuredWidth() - width)/ 2,
				0 - anchor.getHeight());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void showAt(View anchor, int dir) {
		if (dir==0) {
			
			contentView.setBackgroundResource(R.drawable.bg_bubble_right);
			// Here the background is applied before showing, while the other branch shows first
			// and styles afterwards.
			showBelow(anchor);
			contentView.setPadding(1, 16, 1, 1);
		}else {
			showDropDown(anchor);
			contentView.setBackgroundResource(R.drawable.tips);
			contentView.setPadding(1, 8, 1, 1);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		gridView.setOnItemClickListener(onItemClickListener);
	}

	public void setCallback(Comment callback) {
		this.callback = callback;
	}

	/**
	 * Add items to the grid; the column count follows the item count
	 * 
	 * @param items
	 *            The item labels
	 */
	public void addItems(String[] items) {
		for (String item : items) {
			this.items.add(item);
		}

		// Column count matches item count, so all items sit in one row; with no items the count is
		// left unchanged.
		if(this.items.size()>0)gridView.setNumColumns(this.items.size());
	}

	/**
	 * @return the callback
	 */
	public Comment getCallback() {
		return callback;
	}

	/**
	 * Show the popup horizontally centered on the anchor view, starting at
	 * the vertical middle of the anchor view
	 * 
	 * @param anchor
	 *            The anchor view
	 */

	public void showBelow(View anchor) {
		
		popupWindow.showAsDropDown(anchor, (anchor.getMeasuredWidth() - width)/2,-anchor.getHeight()/2);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
}
