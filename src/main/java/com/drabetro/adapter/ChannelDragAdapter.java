/*
 * Holds the ordered list of the user's channels for a draggable grid. exchange moves a channel and
 * hides its new slot, setPendingDeletePosition blanks a slot that removePendingColumn later
 * removes, and addColumn appends a channel and marks it visible in the database at once. Every
 * change to the list sets listChanged, which the owner can read and reset. Only saveChannels
 * writes the final order, storing each channel's index as its sort value.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.db.ColumnDBHelper;
import com.drabetro.db.DbFacade;
import com.drabetro.model.Category;

import java.util.List;

/**
 * 栏目编辑中“我的栏目”的Adapter：可拖动排序、增删栏目，完成时保存顺序
 */
public class ChannelDragAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<Category> channels;
	/** 待移除的位置 */
	private int pendingDeletePosition = -1;
	/** 拖动中留空的位置 */
	private int hidePosition = -1;
	/** 栏目是否有增删或换位 */
	private boolean listChanged = false;

	public ChannelDragAdapter(Activity activity, List<Category> channels) {
		super();
		this.activity = activity;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Category getItem(int position) {
		return channels == null || position < 0 || position >= channels.size() ? null
				: channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so the blanked or
		// hidden state of one position never carries over into another.
		View view = LayoutInflater.from(activity).inflate(R.layout.drag_griditem_main, null);
		TextView nameView = (TextView) view.findViewById(R.id.drag_text);
		Category channel = getItem(position);
		nameView.setText(channel.getName());
		// 第一个栏目固定，不可拖动和移除
		nameView.setEnabled(position != 0);
		// The value -1 matches no position, so nothing is blanked or hidden until a position is
		// set.
		if (position == pendingDeletePosition) {
			nameView.setText("");
		}
		if (position == hidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/** 拖动换位：把start位置的栏目移到end位置 */
	public void exchange(int start, int end) {
		// An out-of-range index leaves the list, hidePosition and listChanged untouched.
		if (start < 0 || end < 0 || start >= channels.size() || end >= channels.size()) {
			return;
		}
		// Removing first and then inserting at end shifts the items in between, e.g. [A,B,C,D]
		// with exchange(1,3) becomes [A,C,D,B]; end is still a valid insert index after the
		// removal because add accepts an index equal to size.
		Category channel = channels.remove(start);
		channels.add(end, channel);
		// The moved channel's new slot is the one kept invisible while the drag continues.
		hidePosition = end;
		listChanged = true;
		notifyDataSetChanged();
	}

	/** 从“更多栏目”加入 */
	public void addColumn(Category channel) {
		if (channel == null) {
			return;
		}
		channel.setVisible(1);
		// Unlike removal, adding writes visibility 1 to the database immediately rather than
		// waiting for saveChannels.
		DbFacade.updateColumn(activity, channel.getClassifyId(), 1, channel.getType());
		channels.add(channel);
		listChanged = true;
		notifyDataSetChanged();
	}

	public void setPendingDeletePosition(int position) {
		pendingDeletePosition = position;
		notifyDataSetChanged();
	}

	/** 移除待移除位置上的栏目 */
	public void removePendingColumn() {
		if (pendingDeletePosition >= 0 && pendingDeletePosition < channels.size()) {
			channels.remove(pendingDeletePosition);
			listChanged = true;
		}
		// The pending position is cleared even when it was out of range, so a stale value never
		// blanks a later row.
		pendingDeletePosition = -1;
		notifyDataSetChanged();
	}

	public void setHidePosition(int position) {
		hidePosition = position;
		notifyDataSetChanged();
	}

	public boolean isListChanged() {
		return listChanged;
	}

	public void setListChanged(boolean changed) {
		listChanged = changed;
	}

	/** 按当前顺序保存栏目的排序 */
	public void saveChannels() {
		ColumnDBHelper helper = new ColumnDBHelper(activity);
		try {
			// Each channel's list index becomes its stored sort value, so the first channel is
			// saved with 0.
			for (int i = 0, size = channels.size(); i < size; i++) {
				Category channel = channels.get(i);
				helper.updateSort(channel.getClassifyId(), i, channel.getType());
			}
		} finally {
			// The helper is closed even if an update throws.
			helper.close();
		}
	}
}
