/*
 * Backs a paged list for one category and list type, fetched through getTypedList, with paging
 * driven by the shared page counter. Rows take one of two forms chosen by listType. For "app:vote"
 * and "app:survey", each row is a NewsItem row from NewsViewFactory with a
 * ContentItemClickListener. For any other type, each row is an EventItem tile with thumbnail,
 * title and end badge, opened by a PhotoItemClickListener.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.EventItem;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends BaseListAdapter {

	/** 下一次要加载的页码 */
	private int page = 2;

	boolean rightAligned = true;
	private List<BaseModel> items;
	String title;
	Activity activity;
	DrabeTroApi dataSource;
	int categoryId;
	String extra;

	private String listType;

	public MediaAdapter(Activity activity, List<BaseModel> items, int categoryId, String learn, String title, String listType) {
		this.items = items;
		this.title = title;
		this.activity = activity;
		this.dataSource = DrabeTro.getEngine();
		this.categoryId = categoryId;
		this.extra = learn;
		this.listType = listType;
		updateLayoutDirection();
	}

	public NewsItem getItemAt(int position) {
		return (NewsItem) items.get(position);
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel parent) {
		return this.dataSource.getTypedList(activity, 1, "", categoryId, listType);

	}

	public void updateLayoutDirection() {
		if ("right".equals(CommonUtils.getAppVersionInfo(this.activity).getThumbAlign())) {
			this.rightAligned = false;
		} else {
			this.rightAligned = true;
		}
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel parent) {
		List<BaseModel> moreItems = new ArrayList<BaseModel>();

		// Sends the current page and then advances it, for example 2 then 3; an empty result steps
		// back to 2 so the next call asks for it again.
		moreItems = this.dataSource.getTypedList(activity, this.page++, "", categoryId, listType);

		if (CommonUtils.isEmptyValue(moreItems) || moreItems.size() == 0) {
			this.page = this.page - 1;
		}
		return moreItems;
	}

	public void setPage(int newPage) {
		this.page = newPage;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// listType must be non-null here. It is set only in the constructor, so every row of one
		// adapter takes the same branch, and a recycled view always belongs to that branch.
		if (!(listType.equals("app:vote")) && !(listType.equals("app:survey"))) {

			EventItem eventItem = (EventItem) this.items.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder(this);
				// The layout is inflated with no parent, so its own root size attributes are not
				// applied; the params set below give the tile its size instead.
				convertView = LayoutInflater.from(this.activity).inflate(R.layout.video_list_item, null);

				// Tile height is three quarters of the screen width, using integer division; for
				// example, 1080 gives 810 and 721 gives 540.
				android.widget.AbsListView.LayoutParams param = new AbsListView.LayoutParams(DrabeTro.screenWidth, DrabeTro.screenWidth * 3 / 4);
				convertView.setLayoutParams(param);

				viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				viewHolder.badgeView = (TextView) convertView.findViewById(R.id.duration);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.thumbnail);
				viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				// Storing the holder in the tag lets a recycled tile skip the findViewById
				// lookups.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), eventItem.getThumb(), viewHolder.imageView, CommonUtils
					.getImageOptions(R.drawable.news_image_default));
			viewHolder.titleView.setText(eventItem.getTitle());

			// The badge is shown only when isEnd is true and set to GONE otherwise, so a recycled
			// tile never keeps a badge from its previous item.
			if (eventItem.isEnd()) {
				viewHolder.badgeView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.badgeView.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(new PhotoItemClickListener(this, eventItem));
		} else {

			NewsItem newsItem = (NewsItem) this.items.get(position);
			convertView = NewsViewFactory.createNewsItemViewWithFlags(activity, newsItem, convertView, rightAligned, true, false);
			final CmsLinearLayout layout = (CmsLinearLayout) convertView;
			TextView textView = layout.getTextView();
			// The dealt state from DbFacade picks the title color before the row is shown.
			boolean isDealt = DbFacade.isNewsDealt(activity, newsItem.getContentId());
			ThemeHelper.setTextColorByFlag(activity, isDealt, textView);

			layout.setOnClickListener(new ContentItemClickListener(this, newsItem, textView));
		}

		return convertView;
	}

}
