/*
 * Handles a tap on a channel row. It checks the radio button at the same index in the app's radio
 * group, stores the index as the fragment's selection, redraws the list so the highlight moves,
 * and shows the sliding menu's content. This relies on the radio group having a child at every row
 * position.
 */
package com.drabetro.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabetro.android.DrabeTro;

class SettingItemClickListener implements OnItemClickListener {
	final SettingFragment fragment;
	

	SettingItemClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		RadioGroup radios = DrabeTro.getRadioGroup();
		RadioButton button = (RadioButton) radios.getChildAt(position);
		button.setChecked(true);

		// The index is stored before notifyDataSetChanged so the redraw reads the new selection.
		this.fragment.selectedIndex = position;
		this.fragment.adapter.notifyDataSetChanged();
		DrabeTro.getSlidingMenu().showContent();
	}
}
