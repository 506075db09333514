/*
 * Renders an article summary as a list row with a one-line title, a two-line summary, an optional
 * comment count and a cover thumbnail on either side. The constructors inflate
 * widget_news_item_one and keep its child views. bindNewsItemDetail resets visibility, sets title,
 * count and content formatting, then delegates to the left or right helper. Those helpers pick the
 * visible boxes and pictures from the thumbnail value, text mode and an icon resource id, and
 * decide whether the icon is drawn inside the summary.
 */
package com.drabetro.cmsview.second;

import com.drabetro.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.ArticleSummary;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;

public class NewsItemStyleTwo extends CmsLinearLayout{

	private RelativeLayout leftCountBox;
	private ImageView leftThumb;
	private TextView leftCountText;
	private TextView titleText;
	private NewsTextView contentView;
	
	private RelativeLayout rightCountBox;
	private ImageView rightThumb;
	private ImageView leftPicture;
	private ImageView rightPicture;
	private TextView rightCountText;
	private TextView commentCountText;
	
	
	public NewsItemStyleTwo(Context context) {
		super(context);
		initViews();
	}
	
	public NewsItemStyleTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewsItemStyleTwo(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// Inflating with attachToRoot true puts the children inside this layout so the
		// findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_news_item_one, this, true);
		leftCountBox 	= (RelativeLayout) findViewById(R.id.news_item_one_left_count_box);
		leftThumb		= (ImageView) 	   findViewById(R.id.news_item_one_left_thumb);
		leftCountText 	= (TextView) 	   findViewById(R.id.news_item_one_left_count_text);
		titleText 		= (TextView) 	   findViewById(R.id.news_item_one_title);
		contentView 	= (NewsTextView)   findViewById(R.id.news_item_one_content);
		
		rightCountBox 	= (RelativeLayout) findViewById(R.id.news_item_one_right_count_box);
		rightThumb 		= (ImageView) 	   findViewById(R.id.news_item_one_right_thumb);
		leftPicture 	= (ImageView) 	   findViewById(R.id.news_item_one_left_picture);
		rightPicture 	= (ImageView) 	   findViewById(R.id.news_item_one_right_picture);
		rightCountText 	= (TextView) 	   findViewById(R.id.news_item_one_right_count_text);
		commentCountText= (TextView) 	   findViewById(R.id.news_item_one_comment_count_text);
		
		setTextView(titleText);
	}
	
	private void bindLeftItem(ArticleSummary item, boolean showPicture,
			boolean textMode, boolean hasPicture) {
		// No thumbnail hides the left box; otherwise NewsViewFactory loads the cover. In a left
		// layout the right box is always hidden.
		if (CommonUtils.isEmptyString(item.getThumb())) {
			leftCountBox.setVisibility(View.GONE);
		} else {
			NewsViewFactory.loadCoverImageDefault(item, leftThumb);
		}
		
		rightCountBox.setVisibility(View.GONE);
		
		if (textMode) {
			leftPicture.setVisibility(View.GONE);
			rightPicture.setVisibility(View.GONE);
			contentView.setContent(item.getSummary());
		} else {
			leftCountText.setVisibility(View.GONE);
			rightCountBox.setVisibility(View.GONE);
			
			// showPicture only reaches getWeatherIcon. A non-zero id with hasPicture shows the
			// icon on the left and inlines it with false as the side flag; an id of 0 hides both
			// pictures and keeps the summary plain.
			int weatherIcon = CommonUtils.getWeatherIcon(showPicture, item.getModelId());
			if (weatherIcon != 0 && hasPicture) {
				rightPicture.setVisibility(View.GONE);
				leftPicture.setImageResource(weatherIcon);
				contentView.setTextWithImage(item.getSummary(), false, weatherIcon);
			} else {
				rightPicture.setVisibility(View.GONE);
				leftPicture.setVisibility(View.GONE);
				contentView.setContent(item.getSummary());
			}
		}		
	}
	
	/**
	 * This baseline is applied at the start of every bind: content and comment count hidden, all
	 * other views visible. The helpers rely on it for views they do not touch.
	 */
	private void resetViews() {
		leftCountBox.setVisibility(View.VISIBLE);
		leftThumb.setVisibility(View.VISIBLE);
		leftCountText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		rightCountBox.setVisibility(View.VISIBLE);
		rightThumb.setVisibility(View.VISIBLE);
		leftPicture.setVisibility(View.VISIBLE);
		rightPicture.setVisibility(View.VISIBLE);
		rightCountText.setVisibility(View.VISIBLE);
		commentCountText.setVisibility(View.GONE);
	}
	
	
	private void bindRightItem(ArticleSummary item, boolean showPicture, boolean textMode, boolean hasPicture) {
		// picture mode uses hasThumb below to decide on which side the icon appears.
		boolean hasThumb = true;
		
		if (CommonUtils.isEmptyString(item.getThumb())) {
			rightCountBox.setVisibility(View.GONE);
			hasThumb = false;
		} else {
			rightCountBox.setVisibility(View.VISIBLE);
			NewsViewFactory.loadCoverImageDefault(item, rightThumb);
		}
		
		if (textMode) {
			leftCountBox.setVisibility(View.GONE);
			leftPicture.setVisibility(View.GONE);
			rightPicture.setVisibility(View.GONE);
			
			contentView.setContent(item.getSummary());
		} else {
			rightCountText.setVisibility(View.GONE);
			leftCountBox.setVisibility(View.GONE);
			
			int weatherIcon = CommonUtils.getWeatherIcon(showPicture, item.getModelId());
			if (weatherIcon != 0 && hasPicture) {
				// If the right cover exists, the icon goes into rightPicture and the text stays
				// plain. If it does not, the icon moves to leftPicture and is also inlined into
				// the summary.
				if (hasThumb) {
					leftPicture.setVisibility(View.GONE);
					rightPicture.setImageResource(weatherIcon);
					contentView.setContent(item.getSummary());
				} else {
					rightPicture.setVisibility(View.GONE);
					leftPicture.setImageResource(weatherIcon);
					contentView.setTextWithImage(item.getSummary(), false, weatherIcon);
				}
			} else {
				rightPicture.setVisibility(View.GONE);
				leftPicture.setVisibility(View.GONE);
				contentView.setContent(item.getSummary());
			}
		}		
	}
			
	@Override
	public void bindNewsItemDetail(ArticleSummary item, boolean unused, boolean showPicture, boolean leftLayout, boolean textMode, boolean hasPicture) {
		// The reset happens before the null check, so a null item still clears the visibility set
		// by the previous bind.
		resetViews();
		if (item == null)
			return;

		// Only a NewsItem has a comment count. Other summaries, and counts of 0 or less, keep the
		// count hidden as the reset left it.
		if (item instanceof NewsItem) {
			int commentCount = ((NewsItem)item).getComments();
			if (commentCount > 0) {
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getDescriptionSize());
				commentCountText.setText(String.format("%d 评论", commentCount));
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		}
		
		
		String title = item.getTitle();
		// Only null is replaced by the placeholder; an empty string is displayed as it is.
		if (title == null)
			title = "无标题";
			
		titleText.setText(title);
		// A title size of 0 keeps the layout's size, while the one-line limit is applied on every
		// bind.
		if (item.getTitleSize() != 0)
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
		titleText.setLines(1);
		
		// The reset hid the content; it is shown again here with two lines and the description
		// size before the helper fills it.
		contentView.setVisibility(View.VISIBLE);
		contentView.setLines(2);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getDescriptionSize());
				
		if (leftLayout) {
			bindLeftItem(item, showPicture, textMode, hasPicture);
		} else {
			bindRightItem(item, showPicture, textMode, hasPicture);
		}
	}
}
