/*
 * Renders one video entry as a list row with a title, a summary, an optional comment count and a
 * thumbnail on the left or the right. Construction inflates widget_news_item_one and keeps its
 * child views in fields. bindItem resets every child to a fixed visibility baseline, fills the
 * shared text, sizes and line counts, and then hands off to bindLeftItem or bindRightItem. Those
 * helpers load the thumbnail, decide whether the play-time box or an icon picture shows, and
 * choose between plain summary text and summary text with the icon inlined.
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

import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;

public class NewsItemStyleOneVedio extends CmsLinearLayout{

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
	
	
	public NewsItemStyleOneVedio(Context context) {
		super(context);
		initViews();
	}
	
	public NewsItemStyleOneVedio(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewsItemStyleOneVedio(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		// attachToRoot is true, so the inflated views become children of this layout, and the
		// findViewById calls below can find them only after this call.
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
	
	/**
	 * A row can be bound many times, so each bind starts here: content and comment count are
	 * hidden and every other view is visible. The helpers hide or show views from this point and
	 * rely on it for any view they leave untouched.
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
	
	
	private void bindLeftItem(VideoItem item, boolean showPicture, boolean textMode, boolean hasPicture) {
		
		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), item.getThumb(), leftThumb,
				CommonUtils.getImageOptions(R.drawable.default_head_L));
		
		if (textMode) {
			rightCountBox.setVisibility(View.GONE);
			leftPicture.setVisibility(View.GONE);
			rightPicture.setVisibility(View.GONE);

			// The duration box shows only for a positive play time. A play time of 0 hides the
			// left count box; a positive one shows it with the text from formatDuration.
			if (item.getPlayTime() > 0) {
				leftCountBox.setVisibility(View.VISIBLE);
				leftCountText.setText(CommonUtils.formatDuration(item.getPlayTime()));
			} else {
				leftCountBox.setVisibility(View.GONE);
			}
			
			contentView.setContent(item.getSummary());
		} else {
			// Picture mode hides only the duration text, so the left box stays visible from the
			// reset and the thumbnail can still show.
			leftCountText.setVisibility(View.GONE);
			rightCountBox.setVisibility(View.GONE);
			
			// The icon is used only when getWeatherIcon returns a non-zero resource id and
			// hasPicture is set. A return of 0 takes the else branch, which hides both picture
			// views and shows plain summary text.
			int weatherIcon = CommonUtils.getWeatherIcon(showPicture, item.getModelId());
			if (weatherIcon != 0 && hasPicture) {
				rightPicture.setVisibility(View.GONE);
				// With showPicture set, the icon fills the left picture view and is also inlined
				// into the summary, with false as the side flag. Without it, neither picture shows
				// and the text stays plain.
				if (showPicture) {
					leftPicture.setImageResource(weatherIcon);
					contentView.setTextWithImage(item.getSummary(), false, weatherIcon);
				} else {
					leftPicture.setVisibility(View.GONE);
					contentView.setContent(item.getSummary());
				}
			} else {
				rightPicture.setVisibility(View.GONE);
				leftPicture.setVisibility(View.GONE);
				contentView.setContent(item.getSummary());
			}
		}		
	}
	
	private void bindRightItem(VideoItem item, boolean showPicture, boolean textMode, boolean hasPicture) {
		
		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), item.getThumb(), rightThumb,
				CommonUtils.getImageOptions(R.drawable.default_head_L));
		
		if (textMode) {
			leftCountBox.setVisibility(View.GONE);
			leftPicture.setVisibility(View.GONE);
			rightPicture.setVisibility(View.GONE);
			
			if (item.getPlayTime() > 0) {
				rightCountBox.setVisibility(View.VISIBLE);
				rightCountText.setText(CommonUtils.formatDuration(item.getPlayTime()));
			} else {
				rightCountBox.setVisibility(View.GONE);
			}
			
			contentView.setContent(item.getSummary());
		} else {
			rightCountText.setVisibility(View.GONE);
			leftCountBox.setVisibility(View.GONE);
			
			int weatherIcon = CommonUtils.getWeatherIcon(showPicture, item.getModelId());
			// This mirrors the left variant with the roles swapped. showPicture hides the right
			// picture and inlines the icon with true as the side flag. Without showPicture, the
			// icon goes into the right picture view and the summary stays plain.
			if (weatherIcon != 0 && hasPicture) {
				leftPicture.setVisibility(View.GONE);
				if (showPicture) {
					rightPicture.setVisibility(View.GONE);
					contentView.setTextWithImage(item.getSummary(), true, weatherIcon);
				} else {
					rightPicture.setImageResource(weatherIcon);
					contentView.setContent(item.getSummary());
				}
			} else {
				rightPicture.setVisibility(View.GONE);
				leftPicture.setVisibility(View.GONE);
				contentView.setContent(item.getSummary());
			}
		}		
	}
		
	@Override
	public void bindItem(VideoItem item, boolean unused, boolean showPicture, boolean leftLayout, boolean textMode, boolean hasPicture) {
		// The reset runs before the null check. A null item therefore leaves content and comment
		// count hidden and the other views visible, still holding what they last showed.
		resetViews();
		if (item == null)
			return;

		int commentCount = item.getComments();
		// The count shows only when it is positive, sized like the description. For example, 12 is
		// formatted as "12" plus the label, while 0 keeps it hidden.
		if (commentCount > 0) {
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getDescriptionSize());
			commentCountText.setText(String.format("%d 评论", commentCount));
		} else {
			commentCountText.setVisibility(View.GONE);
		}
		
		String title = item.getTitle();
		if (title == null)
			title = "无标题";
			
		titleText.setText(title);
		// A title size of 0 keeps the layout's size. Only the size call belongs to the if, so the
		// one-line limit below applies on every bind.
		if (item.getTitleSize() != 0)
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			titleText.setLines(1);
		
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
