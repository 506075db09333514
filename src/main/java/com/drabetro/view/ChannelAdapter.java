/*
 * Builds one row for each link in the list from DrabeTro.getNewsList(). Each row shows the link's
 * text and an icon that ThemeHelper picks from the link's URL. The row whose position equals the
 * owning fragment's selectedIndex gets the theme background colour, and every other row is
 * transparent. The highlight therefore follows whatever index the fragment holds when the list is
 * next redrawn.
 */
package com.drabetro.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.Link;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

class ChannelAdapter extends BaseAdapter {
	private Context context;

	final SettingFragment fragment;

	int selectedColor;

	/**
	 * Reference taken once in the constructor; getCount, getChannel and getView all read this same
	 * list.
	 */
	ArrayList<Link> channels;

	public ChannelAdapter(SettingFragment settingFragment, Context context) {
		super();
		this.fragment = settingFragment;
		this.context = context;
		// Resolved once here so getView does not look the colour up for every row.
		selectedColor = context.getResources().getColor(R.color.theme_bg);
		channels= DrabeTro.getNewsList();
	}

	public Link getChannel(int position) {
		return channels.get(position);
	}

	public int getCount() {
		return channels.size();
	}

	public Object getItem(int position) {
		return getChannel(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// A fresh row is inflated on every call and convertView is never reused, so no state
		// carries over from an earlier row.
		View view = inflater.inflate(R.layout.fragment_setting_item, null);
		TextView textView = (TextView) view
				.findViewById(R.id.menu_item_text_view);
		TextView iconView = (TextView) view
				.findViewById(R.id.tab_item_icon_view);

		Link channel = channels.get(position);
		textView.setText(channel.getText());
		// The icon resource id is chosen from the link URL, not from its position.
		int resId = ThemeHelper.getTabIcon(channel.getUrl());
		ThemeHelper.setIconText(this.context, iconView, resId);

		// selectedIndex is read each time a row is built, so a new selection shows only after the
		// list is told to redraw.
		if (position == this.fragment.selectedIndex) {
			view.setBackgroundColor(this.selectedColor);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		
		return view;
	}
}
