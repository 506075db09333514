/*
 * List adapter for multi-select poll options whose checked state lives in a position-to-Boolean
 * map rather than in the recycled row views. Rows are bound through a ViewHolder, and each bind
 * attaches a CheckBoxClickListener that edits the map and the shared checkedCount within maxCount.
 * After each change, getCheckedItems rebuilds the selection and writes the chosen option values,
 * comma-joined, into the ListHeader passed in by the owning form view.
 */
package com.drabetro.ui;

import com.drabetro.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabetro.model.ListHeader;
import com.drabetro.model.PollOption;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckableListAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    private ArrayList<PollOption> items;
    private HashMap<Integer, Boolean> checkedMap;
    /**
     * Package-visible so CheckBoxClickListener can read the limit and adjust checkedCount
     * directly.
     */
    int maxCount;
    int checkedCount;
    private ListHeader fieldData;

    public CheckableListAdapter(ArrayList<PollOption> items, Context context, int maxCount, ListHeader fieldData) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        checkedMap = new HashMap<Integer, Boolean>();
        this.maxCount = maxCount;
        this.fieldData = fieldData;
        initChecked();
    }

    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * Seeds every position with false, so getCheckedItems and getView can unbox a map entry for
     * every position 0..size-1.
     */
    private void initChecked() {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            getCheckedMap().put(i, false);
        }

    }

    public ArrayList<PollOption> getCheckedItems() {
        ArrayList<PollOption> checkedItems = new ArrayList<PollOption>();
        HashMap<Integer, Boolean> map = getCheckedMap();
        int size = map.size();
        // Walks positions in index order, so the joined values keep list order rather than click
        // order.
        for (int i = 0; i < size; i++) {
            if (map.get(i))
                checkedItems.add(items.get(i));

        }
        size = checkedItems.size();
        // If values "a" and "c" are checked, the result is "a,c". If none are checked, the loop
        // does nothing and an empty string is stored.
        if (size == 1) {
            fieldData.setUrl(checkedItems.get(0).getValue());
        } else {
            StringBuilder tostr = new StringBuilder();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    tostr.append(checkedItems.get(i).getValue());
                } else {
                    tostr.append("," + checkedItems.get(i).getValue());
                }
            }
            fieldData.setUrl(tostr.toString());
        }
        return checkedItems;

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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.hub_signup_list_item_content_multi_select, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.drabetro_signup_list_item_content_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.drabetro_signup_list_item_content_cb);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        CheckBox cb = holder.checkBox;
        holder.nameView.setText(items.get(position).getText());

        // The checked state comes from the map, not from the recycled view, so a reused row shows
        // the correct check for its option.
        holder.checkBox.setChecked(getCheckedMap().get(position));
        // A fresh listener is attached on every bind because a recycled row may now show a
        // different position.
        convertView.setOnClickListener(new CheckBoxClickListener(this, cb, position));

        return convertView;
    }


}
