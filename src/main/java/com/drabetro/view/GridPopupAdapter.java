/*
 * Binds the owning GridPopup's items list into grid cells, keeping the two text views of each
 * recycled cell in a ViewHolder tag. Each cell shows its string on a background chosen by position
 * modulo the item count. Only remainders 0, 1 and 2 pick a background.
 */
package com.drabetro.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;

final class GridPopupAdapter extends BaseAdapter {
	final GridPopup popup;

	GridPopupAdapter(GridPopup gridPopup) {
		popup = gridPopup;
	}

	public int getCount() {
		// Reads the popup's list on each call, so items added later show once the grid refreshes.
		return this.popup.items.size();
	}

	public Object getItem(int position) {
		return this.popup.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only newly inflated cells get a holder; a recycled cell already carries one in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.popup.context).inflate(R.layout.drabetro_vote_popup_item, null);
			holder = new ViewHolder(this);
			convertView.setTag(holder);
			holder.titleText = (TextView) convertView.findViewById(R.id.drabetro_vote_popup_title);
			holder.background = (TextView) convertView.findViewById(R.id.drabetro_vote_popup_background);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With three items, positions 0, 1 and 2 get the close, response and refresh shapes. With
		// five items, remainders 3 and 4 match no case and leave the background unchanged.
		switch (position % this.popup.items.size()) {
		case 0: {
			holder.background.setBackgroundResource(R.drawable.cl_shape_close);
		}
			break;
		case 1: {
			holder.background.setBackgroundResource(R.drawable.cl_shape_response);
		}
			break;
		case 2: {
			holder.background.setBackgroundResource(R.drawable.cl_shape_refresh);
		}
			break;
		}
		holder.titleText.setText(this.popup.items.get(position));
		return convertView;
	}
}
