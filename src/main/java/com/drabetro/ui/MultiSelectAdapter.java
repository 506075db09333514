/*
 * Backs a multi-choice poll list where up to maxSelect rows can be checked, and where the last row
 * shows an edit box for free text instead of a fixed title. The per-position checkedStates map and
 * selectedCount are shared state that the click, touch and text listeners from getView update.
 * Each of those listeners then calls submitSelection, which rebuilds the answer from the checked
 * options and passes it to the ListHeader callback through setUrl.
 */
package com.drabetro.ui;

import android.content.Context;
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

public class MultiSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	ArrayList<PollOption> items;
	Context context;
	/**
	 * Maps each position to whether its row is checked; initCheckStates puts a false entry for
	 * every index from 0 to items.size() - 1.
	 */
	private HashMap<Integer, Boolean> checkedStates;
	/**
	 * Number of checked rows, raised and lowered by the listeners alongside checkedStates and
	 * compared against maxSelect before a row may be checked.
	 */
	int selectedCount;
	int maxSelect;
	ListHeader callback;


	public MultiSelectAdapter(ArrayList<PollOption> listData, Context mContext,
							  int limit, ListHeader callback) {
		this.context = mContext;
		this.items = listData;
		inflater = LayoutInflater.from(mContext);
		checkedStates = new HashMap<Integer, Boolean>();
		maxSelect = limit;
		this.callback = callback;
		initCheckStates();
	}

	/**
	 * Gathers the checked options in position order. With zero selections or two or more, it
	 * comma-joins the values of those whose resolveText result is non-empty, so checked values "a"
	 * and "b" give "a,b" and no selections give "". With exactly one selection, that option's
	 * resolveText result is sent as is.
	 */
	final void submitSelection(EditText editText) {
		ArrayList<PollOption> selectedList = new ArrayList<PollOption>();

		HashMap<Integer, Boolean> map = getCheckedStates();
		int size = map.size();
		for (int i = 0; i < size; i++) {
			// Unboxing map.get(i) depends on initCheckStates having put a key for every index.
			if (map.get(i))
				selectedList.add(items.get(i));
		}

		size = selectedList.size();
		if (size != 1) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				PollOption pt = selectedList.get(i);
				String answer = resolveText(pt, editText);
				if (CommonUtils.isEmptyString(answer))
					continue;
				if (sb.length() == 0) {
					sb.append(selectedList.get(i).getValue());
				} else
					sb.append("," + selectedList.get(i).getValue());
			}
			callback.setUrl(sb.toString());
		} else
			callback.setUrl(resolveText(selectedList.get(0), editText));

	}

	private void initCheckStates() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			getCheckedStates().put(i, false);
		}
	}

	/**
	 * For an option with no attached Option object, returns its value. Otherwise it returns an
	 * empty string and sends the Option's name to the callback as the subtitle and the edit box
	 * text as the icon.
	 */
	public String resolveText(PollOption poll, EditText editText) {
		String answer = "";
		if (CommonUtils.isEmptyValue(poll.getOption()))
			answer = poll.getValue();
		else {
			callback.setSubtitle(poll.getOption().getName());
			callback.setIcon(editText.getText().toString());
		}
		return answer;
	}

	// 多选的选项的状态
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
		MultiSelectHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MultiSelectHolder(this);
			convertView = inflater.inflate(R.layout.poll_multi_item, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.multiselect_title);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.multiselect_check);
			viewHolder.editText = (EditText) convertView
					.findViewById(R.id.multiselect_edittext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MultiSelectHolder) convertView.getTag();
		}
		final TextView title = viewHolder.title;
		final CheckBox checkBox = viewHolder.checkBox;
		final EditText editText = viewHolder.editText;

		viewHolder.title.setText(items.get(position).getText());

		// Rows are recycled, so the check box is set from checkedStates on every bind and not
		// taken from the reused view.
		viewHolder.checkBox.setChecked(getCheckedStates().get(position));

		// Only the last position swaps its title for the free-text edit box.
		if (position == (items.size() - 1)) {
			editText.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
		}

		// New listeners are made on every bind because each one captures the position this view
		// now shows.
		View.OnClickListener ol = new MultiSelectClickListener(this,
				position, title, checkBox, editText);
		title.setOnClickListener(ol);
		convertView.setOnClickListener(ol);

		editText.setFocusableInTouchMode(true);
		// The previous watcher is kept as a tag on the EditText. Removing it before adding the new
		// one stops a recycled edit box from also updating the position it showed before.
		Object oldWatcher = editText.getTag(R.id.multiselect_edittext);
		if (oldWatcher != null)
			editText.removeTextChangedListener((MultiSelectTextWatcher) oldWatcher);
		MultiSelectTextWatcher watcher = new MultiSelectTextWatcher(this,
				position, title, checkBox, editText);
		editText.addTextChangedListener(watcher);
		editText.setTag(R.id.multiselect_edittext, watcher);

		editText.setOnTouchListener(new MultiSelectTouchListener(this,
				checkBox, position, editText));
		return convertView;
	}

}
