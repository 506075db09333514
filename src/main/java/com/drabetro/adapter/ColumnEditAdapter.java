/*
 * Backs an editable list of Category columns: getView inflates a row per position showing the
 * column name, blanked for the row pending deletion or, when showLastItem is false, the last row.
 * Deletion takes two calls, setPendingDeletePosition then removePendingColumn. saveColumns stores
 * each column's list index as its sort order, and toggleColumnVisibility flips visible between 0
 * and 1, both in memory and through DbFacade.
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
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * 栏目编辑的Adapter
 *
 */
public class ColumnEditAdapter extends BaseAdapter {

	private Activity activity;
	public List<Category> columns;
    private TextView titleView;
    boolean showLastItem = true;
    /**
     * -1 means no row is pending, since no position equals it.
     */
    public int pendingDeletePosition = -1;

	public ColumnEditAdapter(Activity activity, List<Category> columns) {
		super();
		this.activity = activity;
		this.columns = columns;
	}

	public Category getColumn(int position) {
		// Returns null only for an empty list; an out-of-range position on a non-empty list still
		// goes to get.
		return columns == null || columns.size() == 0 ? null : columns
				.get(position);
	}

	@Override
	public int getCount() {
		return columns == null ? 0 : columns.size();
	}

	@Override
	public Object getItem(int position) {
		return getColumn(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removePendingColumn() {
		// Expects an in-range index from setPendingDeletePosition; the reset to -1 stops any row
		// staying blanked.
		columns.remove(pendingDeletePosition);
		pendingDeletePosition = -1;
		notifyDataSetChanged();
	}

	public void addColumn(Category column) {
		// Flips visibility before appending, so a column stored with visible 0 is added as 1.
		toggleColumnVisibility(column);
		columns.add(column);
	}

	public void saveColumns() {
		ColumnDBHelper mHelper = new ColumnDBHelper(activity);
		int size = columns.size();
		for (int i = 0; i < size; ++i) {
			Category column = columns.get(i);
			// The list index becomes the sort value, e.g. the third column gets 2.
			mHelper.updateSort(column.getClassifyId(), i,column.getType());
		}
		mHelper.close();
	}

	public void setPendingDeletePosition(int pendingDeletePosition) {
		this.pendingDeletePosition = pendingDeletePosition;
		notifyDataSetChanged();
	}

	public void toggleColumnVisibility(Category column) {
		if (CommonUtils.isEmptyValue(column))
			return;

		if (column.getVisible() == 0) {
			column.setVisible(1);
			DbFacade.updateColumn(activity, column.getClassifyId(), 1, column.getType());
		} else {
			column.setVisible(0);
			DbFacade.updateColumn(activity, column.getClassifyId(), 0, column.getType());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and the passed convertView is not reused.
		convertView = LayoutInflater.from(activity).inflate(
                R.layout.subscribe_category_item, null);
        titleView = (TextView) convertView.findViewById(R.id.textview_name);
		Category column = getColumn(position);
		titleView.setText(column.getName());
        if (!showLastItem && position == columns.size() - 1)
            titleView.setText("");
        if (pendingDeletePosition == position)
            titleView.setText("");
		return convertView;
	}

}
