/*
 * Binds a list of video items to row views and fetches pages of video data from the engine
 * returned by DrabeTro.getEngine(). loadFirstPage asks for page 1, and loadNextPage asks for the
 * page held in pageIndex, which setPageIndex can reset; both pass channelId parsed as an int.
 * getView keeps a holder in each row's tag and picks between two layouts by the thumbAlign
 * setting. It loads the thumbnail from the network or from a local file, and shows the play time
 * only when it is positive.
 */
package com.drabetro.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CountItemAdapter extends BaseListAdapter {
	DrabeTroApi dataSource;
	private List<BaseModel> items;
	Activity activity;
	/**
	 * Next page to request; it starts at 2 because page 1 comes from loadFirstPage.
	 */
	private int pageIndex = 2;
	/**
	 * Kept as a string and parsed with Integer.parseInt on every load, so a non-numeric value
	 * throws NumberFormatException there.
	 */
	private String channelId = "-1";

	public CountItemAdapter(Activity activity, List<BaseModel> items) {
		this.activity = activity;
		this.dataSource = DrabeTro.getEngine();
		this.items = items;
	}

	/**
	 * Casts without a check, so the list must hold only VideoItem entries or a ClassCastException
	 * results.
	 */
	public VideoItem getItemAt(int position) {
		return (VideoItem) items.get(position);
	}

	/**
	 * @param baseModel
	 *            区别不同model，目前不用
	 * @return 第一页List的内容
	 */
	@Override
	public List<BaseModel> loadFirstPage(BaseModel baseModel) {
		List<BaseModel> datas = new ArrayList<BaseModel>();
		datas = dataSource.getVideoList(activity, 1, "",Integer.parseInt(channelId));
		return datas;
	}

	/**
	 * 设置显示，点击量和评论量
	 */
	public void hideCounters(VideoItem article, TextView textView1,
			TextView textView2, RelativeLayout view) {
		// textView1 is always hidden, whatever the item; only the play-time text and its container
		// depend on it. For example, a play time of 0 hides both, while a positive one shows the
		// value formatted by CommonUtils.formatDuration.
		textView1.setVisibility(View.GONE);
		if (article.getPlayTime()  > 0) {
			view.setVisibility(View.VISIBLE);
			textView2.setVisibility(View.VISIBLE);
			textView2.setText(CommonUtils.formatDuration(article.getPlayTime()));
		} else {
			textView2.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel baseModel) {
		List<BaseModel> datas = new ArrayList<BaseModel>();
		// Post-increment: the request uses the current pageIndex, then the counter moves on. An
		// empty result steps it back, so the same page is asked for again next time; e.g.
		// pageIndex 3 requests page 3 and becomes 4, then returns to 3 if nothing came back.
		datas = dataSource.getVideoList(activity, pageIndex++, "",Integer.parseInt(channelId));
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
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CountItemHolder holder;
		View view;
		VideoItem article = (VideoItem) items.get(position);
		// A row is inflated only when no recycled view is given; the holder then caches the child
		// lookups so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new CountItemHolder(this);
			// The layout is chosen once per inflated row; recycled rows keep whichever layout they
			// were created with.
			if ("right".equals(CommonUtils.getAppVersionInfo(activity).getThumbAlign())) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.count_item_line3, null);

			} else {
				view = LayoutInflater.from(activity).inflate(
						R.layout.count_item_text_style, null);

			}
			holder.layout = (RelativeLayout) view
					.findViewById(R.id.count_item_layout);
			holder.sourceView = (TextView) view.findViewById(R.id.textview3);
			holder.titleView = (TextView) view.findViewById(R.id.textview1);
			holder.countView = (TextView) view.findViewById(R.id.textview2);
			holder.commentView = (TextView) view.findViewById(R.id.playtime_tv);
			holder.countLayout = (RelativeLayout) view
					.findViewById(R.id.count_relativelayout);
			holder.thumbnail = (ImageView) view.findViewById(R.id.imageview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CountItemHolder) view.getTag();
		}
		// Both the image and its container are hidden for an empty thumb and made visible
		// otherwise, because a recycled row may still carry the previous item's state.
		if (CommonUtils.isEmptyString(article.getThumb())) {
			holder.thumbnail.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			try {
				// A thumb containing "http" goes to the network image loader; any other value is
				// treated as a local file path, with the bg02 drawable when no file exists there.
				if (article.getThumb().contains("http")) {
					CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), article.getThumb(),holder.thumbnail, CommonUtils.getImageOptions(R.drawable.bg02));
				} else {
					File image = new File(article.getThumb());
					if(image.exists()){ 
						Bitmap loadImageSync =FileBitmapUtils.decodeSampledBitmap(image);
						holder.thumbnail.setImageBitmap(loadImageSync);
					} else {
						holder.thumbnail.setImageResource(R.drawable.bg02);
					}
				}
			} catch (Exception e) {
				// If the file branch throws, the thumb is handed to the network loader instead,
				// with bg02 as its placeholder.
				CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), article.getThumb(), holder.thumbnail, CommonUtils.getImageOptions(R.drawable.bg02));
			}
		}
		hideCounters(article, holder.countView, holder.commentView,
				holder.countLayout);
		holder.titleView.setText(article.getTitle());
		holder.sourceView.setText(article.getDescription());
		CommonUtils.clearTextViews(holder.titleView, holder.sourceView);
		// The title colour depends on whether DbFacade reports this content id as already dealt
		// with.
		ThemeHelper.setTextColorByFlag(activity,
				DbFacade.isNewsDealt(activity, article.getContentId()), holder.titleView);
		return view;
	}
}
