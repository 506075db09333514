/*
 * Shows VoteOption results, each row giving the option name, its percentage as text and a progress
 * bar set from the same value. Rows are recycled through DownloadViewHolder, and the icon is shown
 * on every row but the last.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.VoteOption;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {

	private ArrayList<VoteOption> items;

	private LayoutInflater inflater = null;

	public DownloadAdapter(ArrayList<VoteOption> listItems, Context context) {
		items = listItems;
		inflater = LayoutInflater.from(context);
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
		VoteOption item = items.get(position);
		DownloadViewHolder holder;
		if (convertView == null) {
			holder = new DownloadViewHolder(this);
			convertView = inflater.inflate(R.layout.downloaditem, null);

			holder.titleView = (TextView) (convertView.findViewById(R.id.title));
			holder.percentView = (TextView) (convertView
					.findViewById(R.id.percentage));
			holder.progressBar = (ProgressBar) (convertView
					.findViewById(R.id.progress_bar));
			holder.iconView = (ImageView) (convertView
					.findViewById(R.id.selected));

			convertView.setTag(holder);
		}

		else {
			holder = (DownloadViewHolder) convertView.getTag();
		}

		// Only the last row hides the icon. Every other row must set it visible again, because a
		// recycled row may still carry the hidden state.
		if (position == items.size() - 1) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
		}

		holder.titleView.setText(item.getName());
		// The percent value is shown as given, with a percent sign appended.
		String percentString = item.getPercent() + "%";
		holder.percentView.setText(percentString);

		// toRoundedInt converts the percent for the bar. Any exception is only printed, which
		// leaves the bar at whatever value the recycled row already had.
		try {
			holder.progressBar.setProgress(CommonUtils.toRoundedInt(item
					.getPercent()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
