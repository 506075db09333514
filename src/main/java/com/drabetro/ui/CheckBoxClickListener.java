/*
 * Row click handler for CheckableListAdapter. It toggles one option's checkbox while keeping the
 * adapter's checked count at or under its maximum, then recomputes the selected values.
 */
package com.drabetro.ui;

import com.drabetro.android.R;

import android.view.View;
import android.widget.CheckBox;

import com.drabetro.util.ToastUtils;

class CheckBoxClickListener implements View.OnClickListener {
    final CheckableListAdapter adapter;
    private final CheckBox checkBox;
    private final int position;

    CheckBoxClickListener(CheckableListAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Below the limit, any toggle is allowed. For example, with maxCount 3 and checkedCount 1,
        // a click checks the box and raises the count to 2.
        if (adapter.checkedCount < adapter.maxCount) {
            checkBox.toggle();
            adapter.getCheckedMap().put(position, checkBox.isChecked());
            if (checkBox.isChecked()) {
                adapter.checkedCount++;
            } else {
                adapter.checkedCount--;
            }

        } else {
            // At the limit, only unchecking is allowed. A click on an unchecked box shows a toast
            // and changes nothing.
            if (checkBox.isChecked()) {
                checkBox.toggle();
                adapter.getCheckedMap().put(position, checkBox.isChecked());
                adapter.checkedCount--;
            } else {
                ToastUtils.showLongToastRes(adapter.context, R.string.alert_pv_selectcount_too_much);
            }
        }
        // Called for its side effect, which writes the joined values into the adapter's
        // ListHeader; the returned list is not used here.
        adapter.getCheckedItems();
    }

}
