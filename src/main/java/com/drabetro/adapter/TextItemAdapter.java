/*
 * Lists special-topic rows, whose pages come from the engine's getSpecialList: page 1 from
 * loadFirstPage, and later pages from pageIndex, which setPageIndex can reset. getView reuses a
 * holder stored in the row tag and chooses one of two layouts from the thumbAlign setting. It
 * loads the thumbnail from the network or a local file, hides the two tag views, and colours the
 * title by read state.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends BaseListAdapter {
	DrabeTroApi dataSource;
	private Context context;
	private List<BaseModel> items;
	Activity activity;
	/**
	 * Next page to request; it starts at 2 because page 1 is fetched by loadFirstPage.
	 */
	private int pageIndex = 2;
	String channelId;

	public TextItemAdapter(Activity activity, Context context,
			List<BaseModel> items, String channelId) {
		this.context = context;
		this.items = items;
		this.activity = activity;

		this.dataSource = DrabeTro.getEngine();

		this.channelId = channelId;
	}

	/**
	 * Casts the entry to NewsItem without a check, while getView casts the same entries to
	 * SpecialItem.
	 */
	public NewsItem getArticle(int position) {
		return ((NewsItem) this.items.get(position));
	}

	/**
	 * @param baseModel
	 *            区别不同model，目前不用
	 * @return 第一页List的内容
	 */
	@Override
	public List<BaseModel> loadFirstPage(BaseModel baseModel) {
		List<BaseModel> datas = new ArrayList<BaseModel>();
		datas = dataSource.getSpecialList(activity, 1, "");

		return datas;
	}

	public void hideTagViews(SpecialItem article, TextView textView1,
			TextView textView2) {
		// Both views are always hidden, whatever the article.
		textView1.setVisibility(View.GONE);
		textView2.setVisibility(View.GONE);
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel baseModel) {
		List<BaseModel> datas = new ArrayList<BaseModel>();
		// Post-increment with rollback: pageIndex 2 requests page 2 and becomes 3, but falls back
		// to 2 if nothing comes back, so an empty page is requested again on the next call.
		datas = dataSource.getSpecialList(activity, pageIndex++, "");
		if (datas.size() == 0) {
			pageIndex--;
		}
		return datas;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder;
		View view;
		SpecialItem article = (SpecialItem) this.items.get(position);
		// Views are inflated and cached only for new rows; recycled rows reuse the holder from
		// their tag and keep the layout chosen when first inflated.
		if (convertView == null) {
			holder = new TextItemHolder(this);
			if ("right".equals(CommonUtils.getAppVersionInfo(activity).getThumbAlign())) {
				view = LayoutInflater.from(this.context).inflate(
						R.layout.text_item_line3, null);
			} else {
				view = LayoutInflater.from(this.context).inflate(
						R.layout.text_item_text_style, null);
			}
			holder.sourceView = (TextView) view.findViewById(R.id.textview3);
			holder.titleView = (TextView) view.findViewById(R.id.textview1);
			holder.countView = (TextView) view.findViewById(R.id.textview2);
			holder.commentView = (TextView) view.findViewById(R.id.textview4);
			holder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TextItemHolder) view.getTag();
		}

		// Visibility is set in both branches because a recycled row may still show the previous
		// item's thumbnail state.
		if (CommonUtils.isEmptyString(article.getThumb())) {
			holder.thumbnail.setVisibility(View.GONE);
		} else {

			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// Thumbs containing "http" load from the network; anything else is read as a local
				// path, with bg02 when no file exists there.
				if (article.getThumb().contains("http")) {
					CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), article.getThumb(), holder.thumbnail, CommonUtils.getImageOptions(R.drawable.bg02));
				} else {
					File image = new File(article.getThumb());
					if(image.exists()){ 
						Bitmap loadImageSync = FileBitmapUtils.decodeSampledBitmap(image);
						holder.thumbnail.setImageBitmap(loadImageSync);
					} else {
						holder.thumbnail.setImageResource(R.drawable.bg02);
					}
				}
			} catch (Exception e) {
				// On any exception the thumb is passed to the network loader, with bg02 as the
				// placeholder.
				CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), article.getThumb(), holder.thumbnail, CommonUtils.getImageOptions(R.drawable.bg02));
			}
			
		}

		hideTagViews(article, holder.countView, holder.commentView);

		holder.titleView.setText(article.getTitle());
		holder.sourceView.setText(article.getSource());
		CommonUtils.clearTextViews(holder.titleView, holder.sourceView);
		// Titles of content that DbFacade reports as dealt with get the flagged colour.
		ThemeHelper.setTextColorByFlag(activity,
				DbFacade.isNewsDealt(activity, article.getContentId()), holder.titleView);
		return view;
	}
}
