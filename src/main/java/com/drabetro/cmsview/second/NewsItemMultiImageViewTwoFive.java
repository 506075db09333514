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

import com.drabetro.android.pic.ImageOptions;
import com.drabetro.model.ArticleSummary;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;

import java.util.List;

public class NewsItemMultiImageViewTwoFive extends CmsLinearLayout {
	private ImageView iconImage;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView bigImage;
	private NewsTextView contentText;
	private TextView titleText;

	public NewsItemMultiImageViewTwoFive(Context context) {
		super(context);
		initViews();
	}

	public NewsItemMultiImageViewTwoFive(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewsItemMultiImageViewTwoFive(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(2130903209, this, true);
		titleText = (TextView) findViewById(2131362438);
		iconImage = (ImageView) findViewById(2131362439);
		firstImage = (ImageView) findViewById(2131362440);
		secondImage = (ImageView) findViewById(2131362441);
		thirdImage = (ImageView) findViewById(2131362442);
		bigImage = (ImageView) findViewById(2131362443);
		contentText = (NewsTextView) findViewById(2131362431);
		setTextView(titleText);
	}
	
	private void setImageSize(ImageView imageView, float avgWidth) {
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		layoutParam.width = (int) (avgWidth * 4);
		layoutParam.height = (int) (avgWidth * 3);
		imageView.setLayoutParams(layoutParam);
	}
	
	private void resetViews() {
		titleText.setVisibility(View.VISIBLE);
		iconImage.setVisibility(View.VISIBLE);
		firstImage.setVisibility(View.VISIBLE);
		secondImage.setVisibility(View.VISIBLE);
		thirdImage.setVisibility(View.VISIBLE);
		bigImage.setVisibility(View.VISIBLE);
		titleText.setText("");
		contentText.setVisibility(View.GONE);
		firstImage.setImageResource(2130837766);
		secondImage.setImageResource(2130837766);
		thirdImage.setImageResource(2130837766);
		bigImage.setImageResource(2130837768);
	}

	@Override
	public void bindMultiNewsItem(ArticleSummary article, boolean isHuge, int itemType, boolean isFrist, boolean isShowWeatherIcon) {
		resetViews();
		if (article != null) {
			contentText.setVisibility(View.VISIBLE);
			contentText.setLines(1);
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, article.getDescriptionSize());
			contentText.setContent(article.getDescription());
			titleText.setText(article.getTitle() == null ? "" : article.getTitle());
			if (article.getTitleSize() != 0) {
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, article.getTitleSize());
			}
			titleText.setLines(2);
			int weatherRecource = CommonUtils.getWeatherIcon(true, article.getModelId());
			if (weatherRecource != 0 && isShowWeatherIcon) {
				iconImage.setImageResource(weatherRecource);
			} else {
				iconImage.setVisibility(View.GONE);
			}

			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			
			if (isHuge) {
				firstImage.setVisibility(View.GONE);
				secondImage.setVisibility(View.GONE);
				thirdImage.setVisibility(View.GONE);
				
				float avgWidth = (width - 2 * getResources().getDimension(2131230835)) / 15;
				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) bigImage.getLayoutParams();
				layoutParam.width = (int) (avgWidth * 15);
				layoutParam.height = (int) (avgWidth * 4);
				bigImage.setLayoutParams(layoutParam);
				NewsViewFactory.loadCoverImage(getContext(), article, bigImage);
				
			} else {
				iconImage.setVisibility(View.GONE);
				bigImage.setVisibility(View.GONE);
				float avgWidth = (width - 2 * (getResources().getDimension(2131230835) + 
						getResources().getDimension(2131230825))) / 12;

				setImageSize(firstImage, avgWidth);
				setImageSize(secondImage, avgWidth);
				setImageSize(thirdImage, avgWidth);

				List<String> tags = article.getTags();
				if (tags != null) {
					if (tags.size() == 1) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), 2130837759);
					} else if (tags.size() == 2) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), 2130837759);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(1), secondImage, ImageOptions.getImageOptions(1), 2130837759);
					} else if (tags.size() >= 3) {
						CommonUtils.displayImageWithFallback(getContext(), tags.get(0), firstImage, ImageOptions.getImageOptions(1), 2130837759);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(1), secondImage, ImageOptions.getImageOptions(1), 2130837759);
						CommonUtils.displayImageWithFallback(getContext(), tags.get(2), thirdImage, ImageOptions.getImageOptions(1), 2130837759);
					}
				} else {
					CommonUtils.displayImageWithFallback(getContext(), article.getThumb(), firstImage, ImageOptions.getImageOptions(1), 2130837759);
				}
			}
		}
	}

}
