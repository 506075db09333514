/*
 * Wraps a CityAdapter and takes the count and items from it. A row starts a section when its group
 * differs from the previous row's group. That same test drives both the inline group label in
 * getView and the pinned header state. Because groups are found by comparing neighbours, each
 * group's cities must be adjacent for the label to appear once.
 */
package com.drabetro.special;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.CityAdapter;
import com.drabetro.android.R;
import com.drabetro.util.ThemeHelper;

/**
 * 城市列表的适配器：每个分组的第一项上方显示分组名；同时作为滚动监听，让PinnedHeaderListView的固定标题跟随滚动
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	public static final int PINNED_HEADER_GONE = 0;
	public static final int PINNED_HEADER_VISIBLE = 1;
	/**
	 * PinnedHeaderListView.configureHeaderView switches on these values.
	 */
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	private final LayoutInflater inflater;
	private final CityAdapter cityAdapter;
	private final Activity activity;

	public PinnedHeaderAdapter(LayoutInflater inflater, CityAdapter cityAdapter, Activity activity) {
		this.inflater = inflater;
		this.cityAdapter = cityAdapter;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return cityAdapter.getCount();
	}

	@Override
	public CityItem getItem(int position) {
		return cityAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position处的城市是否是它所在分组的第一项
	 */
	boolean isSectionStart(int position) {
		// Position 0 always starts a section. For groups [A, A, B], positions 0 and 2 are section
		// starts. group must not be null.
		return position == 0 || !getItem(position).group.equals(getItem(position - 1).group);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so both branches below set the label's visibility and never leave
			// it as an old row had it.
			convertView = inflater.inflate(R.layout.city_list, parent, false);
		}
		TextView groupText = (TextView) convertView.findViewById(R.id.city_list_group);
		TextView nameText = (TextView) convertView.findViewById(R.id.city_item);
		CityItem item = getItem(position);
		if (isSectionStart(position)) {
			groupText.setVisibility(View.VISIBLE);
			groupText.setText(item.group);
			// The theme text colour is applied on every bind, so a reused row picks up the current
			// theme.
			ThemeHelper.applyThemeTextColor(activity, groupText);
		} else {
			groupText.setVisibility(View.GONE);
		}
		nameText.setText(item.name);
		return convertView;
	}

	/**
	 * 固定标题的状态：没有数据时不显示；下一项开始新分组时标题被向上推；否则固定显示
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		// For groups [A, A, B], position 1 returns PUSHED_UP because row 2 starts B. Positions 0
		// and 2 return VISIBLE.
		if (position + 1 < getCount() && isSectionStart(position + 1)) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	/**
	 * 把position所在分组的名称写到固定标题上
	 */
	public void configurePinnedHeader(View header, int position) {
		((TextView) header).setText(getItem(position).group);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header is updated only when the list is a PinnedHeaderListView.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 标题位置只随滚动位置变化，与滚动状态无关
	}
}
