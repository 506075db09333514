/*
 * Backs a plain single-choice poll list with a title and a check box on each row. The row drawn as
 * checked comes from selectedPosition and the unselected flag, which the click listener sets
 * before calling notifyDataSetChanged so every visible row redraws. checkedStates is reset and
 * updated by that listener, but getView does not read it.
 */
package com.drabetro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.ListHeader;
import com.drabetro.model.PollOption;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleSelectAdapter extends BaseAdapter {

	private HashMap<Integer, Boolean> checkedStates;
	ArrayList<PollOption> items;
	private LayoutInflater inflater = null;
	/**
	 * Defaults to 0, but stays hidden while unselected is true, so no row looks checked until the
	 * first click.
	 */
	int selectedPosition;
	ListHeader callback;
	boolean unselected;

	public SingleSelectAdapter(ArrayList<PollOption> listData, Context mContext,
							   int limit, ListHeader callback) {
		checkedStates = new HashMap<Integer, Boolean>();
		items = listData;
		inflater = LayoutInflater.from(mContext);
		selectedPosition = 0;
		unselected = true;
		this.callback = callback;
		initCheckStates();
	}

	final void initCheckStates() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getCheckedStates().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		SingleSelectHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SingleSelectHolder(this);
			convertView = inflater.inflate(R.layout.poll_single_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.singleselect_title);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.singleselect_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleSelectHolder) convertView.getTag();
		}
		final CheckBox checkBox = viewHolder.checkBox;
		viewHolder.title.setText(items.get(position).getText());
		if (position == selectedPosition) {
			viewHolder.checkBox.setChecked(true);
		} else
			viewHolder.checkBox.setChecked(false);
		// This test runs after the position test and overrides it; row 0 matches the default
		// selectedPosition yet shows unchecked until a click clears the flag.
		if (unselected) {
			viewHolder.checkBox.setChecked(false);
		}

		// A new listener is made on every bind because it captures the position this recycled view
		// now shows.
		convertView.setOnClickListener(new SingleSelectClickListener(this,
				position, checkBox));

		return convertView;
	}

	// 单选的选项的状态
	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}
}
