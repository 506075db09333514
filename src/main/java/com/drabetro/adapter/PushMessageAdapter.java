/*
 * Lists push messages with a row layout that is inflated only when no recycled view is given. Each
 * bind looks up the title, alert and time views again and fills them from the PushMessage at that
 * position.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.PushMessage;

import java.util.List;

/**
 * 推送消息列表的适配器：每行显示消息标题、内容和时间，已读消息的标题用已读颜色
 */
public class PushMessageAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<PushMessage> items;

	public PushMessageAdapter(Activity activity, List<PushMessage> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public PushMessage getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row take the parent's layout params
			// without being added to the list by the inflater.
			convertView = LayoutInflater.from(activity).inflate(R.layout.push_message_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.news_title);
		TextView alert = (TextView) convertView.findViewById(R.id.push_message_alert);
		TextView time = (TextView) convertView.findViewById(R.id.push_message_time);
		PushMessage message = items.get(position);
		title.setText(message.getTitle());
		alert.setText(message.getAlert());
		time.setText(message.getTime());
		// Only status 1 counts as read; any other status value gets the unread title colors.
		title.setTextColor(activity.getResources().getColorStateList(
				message.getStatus() == 1 ? R.color.message_read_title : R.color.message_unread_title));
		return convertView;
	}
}
