/*
 * Shows a news list entry with a title held to two lines, an optional tag icon and three images,
 * one large and two small squares, sized from the screen width. It inflates the same layout
 * resource as the one-line variant and differs only in the setLines value. Each constructor caches
 * the child views through initViews; bindNewsItem resets visibility, sets the text and tag,
 * resizes the images, clears old bitmaps and loads new ones from the item's tags.
 */
package com.drabetro.cmsview.second;

import com.drabetro.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.pic.ImageOptions;
import com.drabetro.model.ArticleSummary;
import com.drabetro.util.CommonUtils;

/**
 * 三张图片的新闻项，标题两行显示
 */
public class NewsItemThreeBigImageViewTwo extends CmsLinearLayout{
	private TextView titleText;	
	private ImageView mainImage;
	private ImageView subImageOne;
	private ImageView subImageTwo;
	private RelativeLayout imageContainer;
	private ImageView tagIcon;
	
	public NewsItemThreeBigImageViewTwo(Context context) {
		super(context);
		initViews();
	}
	
	public NewsItemThreeBigImageViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NewsItemThreeBigImageViewTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * The inflate must precede the lookups, since the child views exist under this view only after
	 * attachToRoot adds them.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.list_news_item_three_big_image_one,
				this, true);
		mainImage = (ImageView)this.findViewById(R.id.newsItemThreeBigImageOne);
		subImageOne = (ImageView)this.findViewById(R.id.newsItemThreeBigImageTwo);
		subImageTwo = (ImageView)this.findViewById(R.id.newsItemThreeBigImageThree);
		imageContainer = (RelativeLayout)this.findViewById(R.id.newsItemThreeBigImageContainer);
		titleText = (TextView)this.findViewById(R.id.newsItemThreeBigImageTitle);
		tagIcon = (ImageView)this.findViewById(R.id.newsItemThreeBigImageTagIcon);
		setTextView(titleText);
	}
	
	/**
	 * Restores every child to VISIBLE because a previous bind may have set tagIcon to GONE.
	 */
	private void showAllViews(){
		mainImage.setVisibility(View.VISIBLE);
		subImageOne.setVisibility(View.VISIBLE);
		subImageTwo.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		tagIcon.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void bindNewsItem(ArticleSummary item,boolean showTag) {
		showAllViews();
		// On null the method stops after showAllViews, so text and images from the last bound item
		// remain.
		if (item == null){
			return;
		}
		
		// 获取屏幕大小
		WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE); 
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		
		// 主标题
		titleText.setText(item.getTitle()==null?"无标题":item.getTitle());		
		if(item.getTitleSize()!=0){
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTitleSize());
		}
		// Two lines here is the only behavioural difference from the single-line class that shares
		// this layout.
		titleText.setLines(2);
		
		int resourceID = CommonUtils.getWeatherIcon(true, item.getModelId());
		// The tag is shown only when getWeatherIcon gives a non-zero id for the model id and the
		// caller passed showTag.
		if(resourceID!=0&&showTag){
			tagIcon.setImageResource(resourceID);
		}else{
			tagIcon.setVisibility(View.GONE);
		}
		// 设置三张图片显示在界面上的位置
		float halfWidth = (width - this.getResources().getDimension(R.dimen.ten_dip)*2)/2;
		// The container gets the screen width minus two ten_dip margins, and half of that as its
		// height; e.g. 720 px with ten_dip at 20 px gives halfWidth 340, so 680 by 340.
		LinearLayout.LayoutParams layoutParams = 
				(LinearLayout.LayoutParams)imageContainer.getLayoutParams();
		layoutParams.width = (int) (2*halfWidth);
		layoutParams.height = (int) halfWidth;
		imageContainer.setLayoutParams(layoutParams);
		
		// With halfWidth 340 and five_dip at 10 px, each square is (340 - 10) / 2 = 165 and the
		// big image is 680 - 165 - 10 = 505 wide by 340 high.
		float littleImageWidth = (halfWidth - this.getResources().getDimension(R.dimen.five_dip))/2;
		float bigWidth = (2*halfWidth) - littleImageWidth - this.getResources().getDimension(R.dimen.five_dip);
		RelativeLayout.LayoutParams layoutParams2 = 
				(RelativeLayout.LayoutParams)subImageOne.getLayoutParams();
		layoutParams2.width = (int) littleImageWidth;
		layoutParams2.height = (int) littleImageWidth;
		subImageOne.setLayoutParams(layoutParams2);
		
		RelativeLayout.LayoutParams layoutParams3 = 
				(RelativeLayout.LayoutParams)subImageTwo.getLayoutParams();
		layoutParams3.width = (int) littleImageWidth;
		layoutParams3.height = (int) littleImageWidth;
		subImageTwo.setLayoutParams(layoutParams3);
		
		RelativeLayout.LayoutParams layoutParams4 = 
				(RelativeLayout.LayoutParams)mainImage.getLayoutParams();
		layoutParams4.width = (int) bigWidth;
		layoutParams4.height = (int) halfWidth;
		mainImage.setLayoutParams(layoutParams4);
				
		// Bitmaps are nulled so the default_pic background shows while the next images load.
		mainImage.setBackgroundResource(R.drawable.default_pic);
		subImageOne.setBackgroundResource(R.drawable.default_pic);
		subImageTwo.setBackgroundResource(R.drawable.default_pic);
		mainImage.setImageBitmap(null);
		subImageOne.setImageBitmap(null);
		subImageTwo.setImageBitmap(null);
		
		if(!CommonUtils.isEmptyValue(item.getTags())&&item.getTags().size()!=0){
			//设置图片	
			try{
				// Index 0 feeds the large image and 1 and 2 the squares; a list shorter than three
				// throws inside the try, which only prints the exception and leaves later images
				// on the default background.
				CommonUtils.displayImageWithFallback(getContext(), item.getTags().get(0), mainImage, ImageOptions.getImageOptions(2), R.drawable.loadfail_big_default_bg);
				CommonUtils.displayImageWithFallback(getContext(), item.getTags().get(1), subImageOne, ImageOptions.getImageOptions(1), R.drawable.loading_failed);
				CommonUtils.displayImageWithFallback(getContext(), item.getTags().get(2), subImageTwo, ImageOptions.getImageOptions(1), R.drawable.loading_failed);		
				
			}catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
}
