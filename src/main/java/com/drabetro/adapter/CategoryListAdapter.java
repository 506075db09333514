/*
 * Pages a category's picture list from the engine's getPictureListByClass: loadFirstPage asks for
 * page 1 and each loadNextPage asks for the page after that. Both methods only return data and
 * never touch items, so the rows shown change only when the list passed to the constructor
 * changes. getView draws each row with NewsViewFactory and colors its title by whether DbFacade
 * marks that content as dealt. A click on a row goes to ArticleClickListener.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseListAdapter {

	/** 下一次要加载的页码 */
	private int page = 2;

	private List<BaseModel> items;
	String title;
	Activity activity;
	DrabeTroApi dataSource;
	int categoryId;
	String subtitle;
	String contentType;

	public CategoryListAdapter(Activity activity, List<BaseModel> items, int categoryId, String contentType, String subtitle, String title) {
		this.items = items;
		this.title = title;
		this.activity = activity;
		this.dataSource = DrabeTro.getEngine();
		this.categoryId = categoryId;
		
		
		this.subtitle = subtitle;
		this.contentType = contentType;
	}

	public NewsItem getItemAt(int position) {
		return (NewsItem) items.get(position);
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel parent) {
		List<BaseModel> list = new ArrayList<BaseModel>();
		list = this.dataSource.getPictureListByClass(activity, 1, "", categoryId);
		return list;
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel parent) {

		List<BaseModel> moreItems = new ArrayList<BaseModel>();
		// The post-increment requests the current page and advances the counter in one step, e.g.
		// page 2 is fetched and page becomes 3.
		moreItems = this.dataSource.getPictureListByClass(activity, this.page++, "", categoryId);

		if (CommonUtils.isEmptyValue(moreItems) || moreItems.size() == 0) {
			// An empty result rolls the counter back, so the next call asks for the same page
			// again instead of skipping past it; the empty result itself is still returned as is.
			this.page = this.page - 1;
		}
		return moreItems;
	}

	/**
	 * Lets the owner re-align paging, e.g. setPage(2) after page 1 has been reloaded.
	 */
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
		PhotoNews item = (PhotoNews) this.items.get(position);
		convertView = NewsViewFactory.createNewsView(activity, item, convertView);
		// set text style dealt and undealt
		final TextView textView = ((CmsLinearLayout) convertView).getTextView();
		// Dealt state is read on every bind, so a recycled row takes the color of its current item
		// rather than a previous one.
		boolean isDealt = DbFacade.isNewsDealt(activity, item.getContentId());
		ThemeHelper.setTextColorByFlag(activity, isDealt, textView);

		convertView.setOnClickListener(new ArticleClickListener(this, item, textView));

		return convertView;
	}

}
