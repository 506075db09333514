/*
 * Shows a small grid of text items in a popup window anchored to a view, and carries the
 * TopicComment it was opened for. The constructor builds the content view, the grid with its
 * GridPopupAdapter and the window, all once. Callers then add items, attach a click listener, set
 * the vote and call showAt. The adapter reads the items list and the context field directly, so
 * items must be added before the grid renders.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.drabetro.android.R;
import com.drabetro.model.TopicComment;

import java.util.ArrayList;

public class GridPopup{

	Context context;

	/**
	 * Starts with room for three; addItems only appends and nothing clears it, so repeated calls
	 * accumulate entries.
	 */
	ArrayList<String> items;

	TopicComment vote;

	private View popupContent;

	private GridView gridView;

	private PopupWindow popupWindow;

	private int popupWidth;

	public GridPopup(Context context, int width) {
		this.context = context;
		items = new ArrayList<String>(3);

		popupContent = LayoutInflater.from(context).inflate(R.layout.drabetro_vote_popup, null);
		gridView = (GridView) popupContent.findViewById(R.id.drabetro_vote_popup_grid_view);

		GridPopupAdapter ad = new GridPopupAdapter(this);
		gridView.setAdapter(ad);
		gridView.setFocusableInTouchMode(true);
		gridView.setFocusable(true);

		this.popupWidth = width;
		// Width is fixed by the constructor argument, and height wraps the grid's content.
		popupWindow = new PopupWindow(popupContent, popupWidth, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void showBelow(View anchor) {
		// Centres the popup horizontally on the anchor: an anchor 300 wide and a popup 200 wide
		// give an x offset of 50. The negative anchor height lifts the popup from the anchor's
		// bottom edge up to its top edge.
		int xoffpos = (anchor.getMeasuredWidth() - popupWidth) / 2;
		int yoffpos = -anchor.getHeight();
		popupWindow.showAsDropDown(anchor, xoffpos, yoffpos);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void showAt(View anchor, int direction) {
		// Direction 0 opens the popup centred over the anchor with the top-style background and 16
		// px top padding. Any other value opens it below with the bottom-style background and 8 px
		// top padding.
		if (direction == 0) {
			popupContent.setBackgroundResource(R.drawable.bg_gridview_popup_top);
			this.showAboveCenter(anchor);
			popupContent.setPadding(1, 16, 1, 1);
		} else {
			this.showBelow(anchor);
			popupContent.setBackgroundResource(R.drawable.bg_gridview_popup_bottom);
			popupContent.setPadding(1, 8, 1, 1);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	public void setVote(TopicComment vote) {
		this.vote = vote;
	}

	/**
	 * Appends the texts in array order after any items already present.
	 */
	public void addItems(String[] texts) {
		for (String text : texts) {
			this.items.add(text);
		}
	}

	public TopicComment getVote() {
		return vote;
	}

	public void showAboveCenter(View anchor) {
		int xoffpos = (anchor.getMeasuredWidth() - popupWidth) / 2;
		// Lifts the popup by half the anchor height, so its top sits at the anchor's vertical
		// middle; for example, an anchor 80 high gives a y offset of -40.
		int yoffpos = -anchor.getHeight() / 2;
		popupWindow.showAsDropDown(anchor, xoffpos, yoffpos);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
}
