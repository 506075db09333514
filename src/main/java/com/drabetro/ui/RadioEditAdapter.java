/*
 * Backs a single-choice poll list whose last row is an editable free-text option. The checked row
 * is drawn from selectedPosition and the unselected flag alone. The click, text and touch
 * listeners attached in getView set these two fields, send the answer to the ListHeader callback,
 * and call notifyDataSetChanged so every visible row redraws. checkedStates is reset and updated
 * by those listeners, but getView does not read it.
 */
package com.drabetro.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.model.ListHeader;
import com.drabetro.model.PollOption;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioEditAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	ArrayList<PollOption> items;
	private HashMap<Integer, Boolean> checkedStates;
	/**
	 * Holds the watcher last attached to each EditText. It is keyed by the view object because
	 * recycled rows bring the same EditText back for a new position.
	 */
	private HashMap<EditText, TextWatcher> textWatchers = new HashMap<EditText, TextWatcher>();
	Context context;
	/**
	 * Starts at 0, but while unselected is true this default is never drawn as checked.
	 */
	int selectedPosition;
	ListHeader callback;
	boolean unselected;

	public RadioEditAdapter(ArrayList<PollOption> listData, Context mContext,
							int limit, ListHeader callback) {
		this.context = mContext;
		this.items = listData;
		inflater = LayoutInflater.from(mContext);
		checkedStates = new HashMap<Integer, Boolean>();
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

	/**
	 * Returns a plain option's value. For an option carrying an Option object it returns an empty
	 * string and reports that Option's name and the typed text through the callback's subtitle and
	 * icon.
	 */
	public String resolveText(PollOption poll, EditText editText) {
		String answer = "";
		if (CommonUtils.isEmptyValue(poll.getOption())) {
			answer = poll.getValue();
		} else {
			callback.setSubtitle(poll.getOption().getName());
			callback.setIcon(editText.getText().toString());
		}
		return answer;
	}

	// 选项的状态
	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	@Override
	public int getCount() { // 获取控件个数
		return items.size();
	}

	@Override
	public Object getItem(int position) { // 获取控件id对应的项
		return items.get(position);
	}

	@Override
	public long getItemId(int position) { // 获取控件id
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup p) {
		RadioEditHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RadioEditHolder(this);
			convertView = inflater.inflate(R.layout.poll_multi_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.multiselect_title);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.multiselect_check);
			viewHolder.editText = (EditText) convertView
					.findViewById(R.id.multiselect_edittext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RadioEditHolder) convertView.getTag();
		}
		final TextView title = viewHolder.title;
		final CheckBox checkBox = viewHolder.checkBox;
		final EditText editText = viewHolder.editText;

		viewHolder.title.setText(items.get(position).getText());

		// unselected overrides selectedPosition, so right after construction row 0 is the stored
		// position yet shows unchecked.
		if (unselected) {
			viewHolder.checkBox.setChecked(false);
		} else if (position == selectedPosition)
			viewHolder.checkBox.setChecked(true);
		else
			viewHolder.checkBox.setChecked(false);

		if (position == (items.size() - 1)) {
			editText.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
		}

		View.OnClickListener ol = new RadioEditClickListener(this,
				position, title, checkBox, editText);

		title.setOnClickListener(ol);
		convertView.setOnClickListener(ol);

		editText.setFocusableInTouchMode(true);
		// Removing the earlier watcher first keeps one watcher per EditText, so text typed in a
		// recycled row updates only its current position.
		TextWatcher oldWatcher = textWatchers.get(editText);
		if (oldWatcher != null) {
			editText.removeTextChangedListener(oldWatcher);
		}
		TextWatcher watcher = new RadioEditTextWatcher(this,
				position, title, checkBox, editText);
		editText.addTextChangedListener(watcher);
		textWatchers.put(editText, watcher);

		// setOnTouchListener replaces the previous touch listener, so no removal step is needed
		// here.
		editText.setOnTouchListener(new RadioEditTouchListener(this,
				position, editText, checkBox));

		return convertView;
	}

}
