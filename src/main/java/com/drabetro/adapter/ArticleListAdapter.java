/*
 * Backs a paged list of news articles. loadFirstPage and loadNextPage fetch pages of BaseModel
 * items for one category from the engine returned by DrabeTro.getEngine(). getView renders the
 * list passed to the constructor into recycled rows held by ArticleViewHolder. pageIndex is the
 * only paging state: it starts at 2 because loadFirstPage always asks for page 1, and it advances
 * after each next-page fetch. Each row shows a thumbnail from a URL or a local file, or hides the
 * image area when there is none. The title is coloured by the flag DbFacade reports for the item.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseListAdapter {

	DrabeTroApi repository;
	Activity activity;
	int categoryId;
	/**
	 * Next page number to request; starts at 2 since loadFirstPage always requests page 1.
	 */
	private int pageIndex = 2;
	/**
	 * The caller's own list, held by reference; getCount and getView read it directly, so items
	 * the caller adds appear once the list is notified.
	 */
	private List<BaseModel> items;

	public ArticleListAdapter(Activity activity, List<BaseModel> items,
			int categoryId) {
		this.activity = activity;
		this.repository = DrabeTro.getEngine();

		this.items = items;

		this.categoryId = categoryId;

	}

	public NewsItem getItemAt(int position) {
		// Casts without checking, so every element must be a NewsItem or a ClassCastException is
		// thrown.
		return (NewsItem) this.items.get(position);
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel model) {
		return repository.getSurveyVoteList(activity, 1, "",
				categoryId);
	}

	/**
	 * Always hides the tag view; the item argument is not consulted.
	 */
	public void hideView(NewsItem item, TextView colorTagsView) {
		colorTagsView.setVisibility(View.GONE);
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel model) {
		List<BaseModel> items = new ArrayList<BaseModel>();
		// Post-increment requests the current page and moves on, e.g. pageIndex 2 fetches page 2
		// and leaves 3.
		items = repository.getSurveyVoteList(activity, pageIndex++, "",
				categoryId);
		
		// An empty page undoes the increment, so the next call asks for the same page number again
		// instead of skipping past the end.
		if (items.size() == 0) {
			pageIndex--;
		}

		return items;
	}

	/**
	 * Lets callers reposition paging, e.g. back to 2 after page 1 is reloaded.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		return items.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		NewsItem item = (NewsItem) items.get(position);
		ArticleViewHolder holder;
		if (view == null) {
			holder = new ArticleViewHolder(this);

			// Exactly "right" picks the right-aligned layout; any other value, null included,
			// gives the left one. The choice is made only when a row is inflated, so a recycled
			// row keeps its earlier layout.
			if ("right".equals(CommonUtils
					.getAppVersionInfo(activity).getThumbAlign())) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.articlelistitem, null);
			} else {
				view = LayoutInflater.from(activity).inflate(
						R.layout.articlelistitem_left, null);
			}
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.summaryView = (TextView) view.findViewById(R.id.summary);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.tagView = (TextView) view.findViewById(R.id.tag);
			holder.hiddenView = (TextView) view.findViewById(R.id.hiddenView);
			holder.hiddenView.setVisibility(View.GONE);
			holder.imageView = (ImageView) view.findViewById(R.id.thumbnail);
			view.setTag(holder);
		} else {
			holder = (ArticleViewHolder) view.getTag();
		}

		// With no thumbnail, both the image and its container are hidden. The else branch shows
		// them again, which is needed because a recycled row may have hidden them.
		if (CommonUtils.isEmptyString(item.getThumb())) {
			holder.imageView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
		}

		else {
			try {

				// Any thumb containing "http" goes through the image loader; other values are
				// treated as a local file path.
				if ((item.getThumb()).contains("http")) {
					CommonUtils.displayImageByNetwork(
							CommonUtils.getImageLoader(), item.getThumb(),
							holder.imageView, CommonUtils.getImageOptions(R.drawable.loading_small));
				} else {
					File file = new File((item.getThumb()));

					if (file.exists()) {
						Bitmap bitmap = FileBitmapUtils
								.decodeSampledBitmap(file);
						holder.imageView.setImageBitmap(bitmap);
					} else {
						// Clearing the drawable keeps a recycled row from showing the previous
						// item's picture.
						holder.imageView.setImageDrawable(null);
					}
				}
			} catch (Exception e) {

				// On any exception while loading, falls back to the network loader with the same
				// thumb value.
				CommonUtils.displayImageByNetwork(
						CommonUtils.getImageLoader(), item.getThumb(),
						holder.imageView, CommonUtils.getImageOptions(R.drawable.loading_small));
			}

			holder.imageView.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.VISIBLE);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		hideView(item, holder.tagView);
		holder.titleView.setText(item.getTitle());
		holder.summaryView.setText(item.getSummary());
		CommonUtils.clearTextViews(holder.titleView, holder.summaryView);

		// ThemeHelper picks the title colour from the flag DbFacade.isNewsDealt returns for this
		// content id.
		ThemeHelper.setTextColorByFlag(
				this.activity,
				DbFacade.isNewsDealt((Context) this.activity,
						item.getContentId()), holder.titleView);
		return view;
	}

	
}
