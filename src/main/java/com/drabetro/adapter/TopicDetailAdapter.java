/*
 * Feeds an expandable list in which groupTitles supplies the group headers and childItems holds,
 * at the same index, each group's NewsItem rows. Group headers are plain, non-clickable buttons.
 * Each child is a NewsViewFactory row whose title is colored by its dealt state and whose taps go
 * to an ExpandableChildClickListener. A group with no matching child list reports zero children.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.db.DbFacade;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

/**
 * 级联列表适配器
 */
public class TopicDetailAdapter extends BaseExpandableListAdapter {

	boolean rightAligned = true;
	ArrayList<String> groupTitles;
	ArrayList<ArrayList<NewsItem>> childItems;
	Activity activity;
	LayoutInflater inflater;

	public TopicDetailAdapter(final Activity activity, final ArrayList<String> groupTitles, final ArrayList<ArrayList<NewsItem>> childItems) {
		this.groupTitles = groupTitles;
		this.childItems = childItems;
		this.activity = activity;
		inflater = this.activity.getLayoutInflater();
		updateLayoutDirection();
	}

	/**
	 * Exactly "right" clears rightAligned, and any other value, null included, sets it.
	 */
	public void updateLayoutDirection() {
		if ("right".equals(CommonUtils.getAppVersionInfo(this.activity).getThumbAlign())) {
			rightAligned = false;
		} else {
			rightAligned = true;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<NewsItem> childs = null;
		NewsItem item = null;
		// Any failure here, such as an index out of range or a missing inner list, returns null
		// instead of throwing.
		try {
			childs = childItems.get(groupPosition);
			item = childs.get(childPosition);
		} catch (Exception e) {
			return null;
		}
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

		final NewsItem item = (NewsItem) this.getChild(groupPosition, childPosition);
		convertView = NewsViewFactory.createNewsItemView(activity, item, convertView, true,rightAligned);
		final CmsLinearLayout layout = (CmsLinearLayout) convertView;
		TextView textView = layout.getTextView();
		boolean isDealt = DbFacade.isNewsDealt(activity, item.getContentId());
		ThemeHelper.setTextColorByFlag(activity, isDealt, textView);
		layout.setOnClickListener(new ExpandableChildClickListener(this, item, textView));

		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		try {
			// Because the exception is swallowed, a missing or short childItems list counts as
			// zero children; for example, 3 titles with 2 child lists gives 0 for group 2.
			count = childItems.get(groupPosition).size();
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		String title = groupTitles.get(groupPosition);
		// A new header view is inflated on every call, and convertView is not reused.
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.list_item_pxmb, null);

		convertView.setClickable(false);
		final Button tag = (Button) convertView.findViewById(R.id.list_item_title);
		// Three leading spaces indent the title text inside the button.
		tag.setText("   " + title);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves as not selectable, so their taps are handled by the click
		// listener set in getChildView.
		return false;
	}

}
