/*
 * Renders VoteOption choices as selectable rows, either text-only or with a picture, vote count
 * and status label, and records which positions are checked. The checked states, bound checkboxes
 * and option list are static, so every instance shares them and each new adapter replaces them.
 * The click listeners and getSelectedItems read them through the static getters. maxSelect 1
 * switches to single-choice mode, where lastClickedPosition and initialState decide the checked
 * row; otherwise MultiChoiceClickListener flips entries and keeps selectedCount. A constructor
 * must run before any static getter is used, since the maps start out null.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.VoteOption;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectableAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Maps position to checked flag. resetChecks fills it with false for every position, so
	 * getView can unbox the value without a null check.
	 */
	private static HashMap<Integer, Boolean> checkedStates;
	/**
	 * Maps position to the checkbox last bound there; written in getView.
	 */
	private static HashMap<Integer, CheckBox> checkBoxes;
	private static ArrayList<VoteOption> items;
	boolean selectionDisabled;
	int maxSelect;
	int screenWidth;
	Context context;
	int selectedCount = 0;
	private ColorStateList selectedColor, unselectedColor;
	/**
	 * Single-choice mode only: the row that getView shows as checked once initialState is false.
	 */
	int lastClickedPosition = 0;
	/**
	 * Stays true until the first single-choice click. It forces every row unchecked, so nothing
	 * appears selected even though lastClickedPosition starts at 0.
	 */
	boolean initialState = true;
	private boolean singleChoice = false;
	boolean showImages = false;

	public SelectableAdapter(ArrayList<VoteOption> listItems, Activity context,
			int maxSelect, boolean selectionDisabled, boolean showImages) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		checkedStates = new HashMap<Integer, Boolean>();
		checkBoxes = new HashMap<Integer, CheckBox>();
		this.maxSelect = maxSelect;
		this.selectionDisabled = selectionDisabled;
		items = listItems;
		this.showImages = showImages;

		// Screen width is cached globally. When it is not yet known (0), it is measured from the
		// activity window, and both dimensions are stored for later callers.
		screenWidth = DrabeTro.getScreenWidth();
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			DrabeTro.setScreenHeight(dm.heightPixels);
			DrabeTro.setScreenWidth(dm.widthPixels);
			screenWidth = dm.widthPixels;
		}
		if (maxSelect == 1) {
			this.singleChoice = true;
		}
		Resources resources = context.getBaseContext().getResources();
		selectedColor = resources.getColorStateList(R.color.LightRed);
		unselectedColor = resources.getColorStateList(R.color.DarkGray);
		// Must run after items is assigned, because the map is sized from the option list.
		resetChecks();
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public static ArrayList<VoteOption> getSelectedItems() {
		ArrayList<VoteOption> selected = new ArrayList<VoteOption>();
		HashMap<Integer, Boolean> states = getCheckedStates();

		int size = states.size();
		for (int i = 0; i < size; i++) {
			// Walks positions 0 to size-1, so the map needs a key for each of them. For example,
			// states {0=false, 1=true, 2=true} select items 1 and 2.
			if (states.get(i)) {
				VoteOption item = items.get(i);
				selected.add(item);
			}

		}

		return selected;
	}

	/**
	 * Sets every position to false without touching selectedCount.
	 */
	final void resetChecks() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getCheckedStates().put(i, false);

		}
	}

	/**
	 * Label text and colour follow the selection: LightRed with the selected text, DarkGray with
	 * the prompt text.
	 */
	public void updateLabel(TextView countLabel, boolean selected) {
		String text;
		ColorStateList color;

		if (selected) {
			text = "已选择";
			color = selectedColor;
		} else {
			text = "请选择";
			color = unselectedColor;
		}
		countLabel.setTextColor(color);
		countLabel.setText(text);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectableViewHolder holder;
		if (convertView == null) {
			holder = new SelectableViewHolder(this);
			if (showImages) {
				convertView = inflater.inflate(R.layout.selectablepictureitem,
						null);

				holder.countLabel = (TextView) convertView
						.findViewById(R.id.countLabel);
				holder.pictureView = (ImageView) convertView
						.findViewById(R.id.picture);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pictureView
						.getLayoutParams();
				// Picture width is the screen width minus 56dp, and height is three quarters of
				// that. For example, if dpToPx gives 168 for 56dp, a 1080px screen yields 912 by
				// 684.
				int size = screenWidth
						- DisplayUtils.dpToPx(context, 56.0F);
				params.height = size * 3 / 4;
				params.width = size;
				CommonUtils.logMessage(String.valueOf(params.height));
				CommonUtils.logMessage(String.valueOf(params.width));
				holder.pictureView.setLayoutParams(params);

			} else {
				convertView = inflater.inflate(R.layout.selectableitem, null);
			}
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.star);

			convertView.setTag(holder);
		}

		else {
			holder = (SelectableViewHolder) convertView.getTag();
		}
		CheckBox checkBox = holder.checkBox;
		TextView countLabel = holder.subtitleView;
		// Records whichever checkbox is bound to this position, overwriting the earlier entry when
		// a row is recycled.
		checkBoxes.put(position, checkBox);
		VoteOption item = items.get(position);
		holder.titleView.setText(item.getName());

		if (singleChoice) {
			if (position == lastClickedPosition) {
				holder.checkBox.setChecked(true);
				if (showImages) {
					updateLabel(countLabel, true);
				}
			}

			else {
				holder.checkBox.setChecked(false);
				if (showImages) {
					updateLabel(countLabel, false);
				}
			}
			// Applied after the position check, so before any click every row is shown unchecked,
			// including position 0, which matches the initial lastClickedPosition.
			if (initialState) {
				holder.checkBox.setChecked(false);
				if (showImages) {
					updateLabel(countLabel, false);
				}
			}
			// Listeners are recreated on each bind so they carry the current position and checkbox
			// of a recycled row.
			convertView.setOnClickListener(new SingleChoiceClickListener(this,
					position, checkBox));
		} else {
			// Restores the checkbox from the map, because a recycled row's checkbox still shows
			// its previous position's state.
			boolean check = getCheckedStates().get(position);
			checkBox.setChecked(check);
			convertView.setOnClickListener(new MultiChoiceClickListener(this,checkBox, position, countLabel));
		}
		
		if (showImages) {
			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
					item.getThumb(), holder.pictureView,
					CommonUtils
					.getImageOptions(R.drawable.loading_small));

			int count = item.getVotes();
			// Zero votes hide the count label; otherwise it shows the number followed by the votes
			// suffix.
			if (count == 0) {
				holder.countLabel.setVisibility(View.GONE);
			} else {
				holder.countLabel.setText(String.valueOf(count) + "票");
				holder.countLabel.setVisibility(View.VISIBLE);
			}

			// Tapping the picture opens the option's link, while tapping elsewhere in the row
			// reaches the choice listener set on the row.
			holder.pictureView
					.setOnClickListener(new LinkClickListener(
							this, item));
		}

		return convertView;
	}

}
