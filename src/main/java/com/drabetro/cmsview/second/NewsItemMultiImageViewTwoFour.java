/*
 * Shows one news article as a list row: a two-line title, an optional weather icon, a description,
 * and either one wide cover image or a row of up to three 4:3 thumbnails. Each constructor
 * inflates the row layout and caches its child views. Binding first resets every child to a
 * default state, then fills it from an ArticleSummary. The isHuge flag chooses between the wide
 * image and the thumbnail row, and both are sized from the display width.
 */
package com.drabetro.cmsview.second;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.android.pic.ImageOptions;
import com.drabetro.model.ArticleSummary;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;

import java.util.List;

public class NewsItemMultiImageViewTwoFour extends CmsLinearLayout {
	private ImageView iconImage;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView bigImage;
	private NewsTextView contentText;
	private TextView titleText;

	public NewsItemMultiImageViewTwoFour(Context context) {
		super(context);
		initViews();
	}

	public NewsItemMultiImageViewTwoFour(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewsItemMultiImageViewTwoFour(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * Inflating with attachToRoot true makes the layout's views children of this row, which is
	 * what lets the lookups below find them; every constructor calls this before any bind can run.
	 */
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.second_view_news_item_style2, this, true);
		titleText = (TextView) findViewById(R.id.item_news_top_title);
		iconImage = (ImageView) findViewById(R.id.item_news_top_tag);
		firstImage = (ImageView) findViewById(R.id.item_news_bottom_group_image1);
		secondImage = (ImageView) findViewById(R.id.item_news_bottom_group_image2);
		thirdImage = (ImageView) findViewById(R.id.item_news_bottom_group_image3);
		bigImage = (ImageView) findViewById(R.id.item_news_bottom_single_image);
		contentText = (NewsTextView) findViewById(R.id.item_news_middle_content);
		setTextView(titleText);
	}
	
	/**
	 * Sizes one thumbnail as 4 by 3 units of avgWidth, truncated to whole pixels, so an avgWidth
	 * of 55.5 gives a 222 by 166 tile. The cast needs the image's parent to be a LinearLayout.
	 */
	private void setImageSize(ImageView imageView, float avgWidth) {
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		layoutParam.width = (int) (avgWidth * 4);
		layoutParam.height = (int) (avgWidth * 3);
		imageView.setLayoutParams(layoutParam);
	}
	
	/**
	 * Returns every child to its default: all visible, title empty, description hidden, and
	 * placeholders in all four image slots. Text sizes and line counts are left as they are.
	 */
	private void resetViews() {
		titleText.setVisibility(View.VISIBLE);
		iconImage.setVisibility(View.VISIBLE);
		firstImage.setVisibility(View.VISIBLE);
		secondImage.setVisibility(View.VISIBLE);
		thirdImage.setVisibility(View.VISIBLE);
		bigImage.setVisibility(View.VISIBLE);
		titleText.setText("");
		contentText.setVisibility(View.GONE);
		firstImage.setImageResource(R.drawable.loading_more_default_bg);
		secondImage.setImageResource(R.drawable.loading_more_default_bg);
		thirdImage.setImageResource(R.drawable.loading_more_default_bg);
		bigImage.setImageResource(R.drawable.loading_single_default_bg);
	}

	@Override
	public void bindMultiNewsItem(ArticleSummary article, boolean isHuge, int itemType, boolean isFrist, boolean isShowWeatherIcon) {
		// Resetting first keeps a rebound row free of images or an icon left from the previous
		// article; with a null article, this reset state is all that shows.
		resetViews();
		if (article != null) {
			contentText.setVisibility(View.VISIBLE);
			contentText.setLines(0);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, article.getDescriptionSize());
			contentText.setContent(article.getDescription());
			titleText.setText(article.getTitle() == null ? "" : article.getTitle());
			// A title size of 0 keeps whatever text size the view already has, which may be one
			// set by an earlier bind.
			if (article.getTitleSize() != 0) {
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, article.getTitleSize());
			}
			titleText.setLines(2);
			int weatherRecource = CommonUtils.getWeatherIcon(true, article.getModelId());
			// The icon stays only for a nonzero resource when the caller also asks for it;
			// otherwise it is removed from layout.
			if (weatherRecource != 0 && isShowWeatherIcon) {
				iconImage.setImageResource(weatherRecource);
			} else {
				iconImage.setVisibility(View.GONE);
			}

			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			// This is the full display width in pixels, not this view's measured width, so the
			// sizes below assume the row spans the screen.
			int width = wm.getDefaultDisplay().getWidth();
			
			if (isHuge) {
				firstImage.setVisibility(View.GONE);
				secondImage.setVisibility(View.GONE);
				thirdImage.setVisibility(View.GONE);
				
				// The width less both right margins is split into 15 units, and the image is 15 by
				// 4 of them. With width 720 and a 15 px margin, avgWidth is 46, giving 690 by 184.
				float avgWidth = (width - 2 * getResources().getDimension(R.dimen.first_level_right_margin)) / 15;
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) bigImage.getLayoutParams();
				layoutParam.width = (int) (avgWidth * 15);
				layoutParam.height = (int) (avgWidth * 4);
				bigImage.setLayoutParams(layoutParam);
				NewsViewFactory.loadCoverImage(getContext(), article, bigImage);
				
			} else {
				// The thumbnail layout never shows the icon, even when one was set above.
				iconImage.setVisibility(View.GONE);
				bigImage.setVisibility(View.GONE);
				// Twelve units cover the width less twice both margins. With width 720 and 15 px
				// margins, avgWidth is 55, so three 220 px tiles fill 660 px.
				float avgWidth = (width - 2 * (getResources().getDimension(R.dimen.first_level_right_margin) + 
						getResources().getDimension(R.dimen.first_level_left_margin))) / 12;

				setImageSize(firstImage, avgWidth);
				setImageSize(secondImage, avgWidth);
				setImageSize(thirdImage, avgWidth);

				// The list size sets how many tiles load, in order. An empty list loads none and
				// leaves the placeholders, and entries past the third are ignored.
				List<String> tags = article.getTags();
				if (tags != null) {
					if (tags.size() == 1) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
					} else if (tags.size() == 2) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(1), secondImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
					} else if (tags.size() >= 3) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(1), secondImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(2), thirdImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
					}
				} else {
					// The thumb is used only when tags is null, and only in the first tile; the
					// other two keep their placeholders.
					CommonUtils.displayImageWithFallback(getContext(), article.getThumb(), firstImage, ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
				}
			}
		}
	}

}
