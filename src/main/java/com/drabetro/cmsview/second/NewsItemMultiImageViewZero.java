/*
 * Renders one news row in one of two shapes chosen on each bind: a single wide banner image, or a
 * row of up to three equal 4:3 thumbnails under a one-line title. bindMultiNewsItem first resets
 * every child to visible with placeholder drawables, then hides what the chosen shape does not
 * use. Because of that order, a recycled row never keeps the previous item's images or visibility.
 * Image sizes are recomputed on every bind from the display width minus margin dimensions.
 */
package com.drabetro.cmsview.second;

import com.drabetro.android.R;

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

public class NewsItemMultiImageViewZero extends CmsLinearLayout
{
    private TextView titleView;
    private NewsTextView contentView;
    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;
    private ImageView bigImage;
    private ImageView thumbImage;

    public NewsItemMultiImageViewZero(Context context)
    {
        super(context);
        initViews();
    }

    public NewsItemMultiImageViewZero(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public NewsItemMultiImageViewZero(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    	initViews();
    }
    
    /**
     * Inflates with attachToRoot true, so the children belong to this row and findViewById can
     * find them. Each constructor calls this after super, so every cached field is set before any
     * bind.
     */
    private void initViews()
    {
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	inflater.inflate(R.layout.second_view_news_item_style2, this, true);
    	
    	titleView = (TextView) findViewById(R.id.title);
        thumbImage = (ImageView) findViewById(R.id.weather_image);
        imageOne = (ImageView) findViewById(R.id.thumb_image_1);
        imageTwo = (ImageView) findViewById(R.id.thumb_image_2);
        imageThree = (ImageView) findViewById(R.id.thumb_image_3);
	    bigImage = (ImageView) findViewById(R.id.thumb_image_big);
	    contentView = (NewsTextView) findViewById(R.id.text_content);
	    
	    setTextView(titleView);
    }

    // Sizes the image to a 4:3 box of the given unit width
    private void setImageSize(ImageView imageView, float imageWidth) {
        // The cast needs a LinearLayout parent. Example: a unit of 20.5 px gives 82 x 61 px,
        // because the int cast truncates the height of 61.5.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int)(4 * imageWidth);
        params.height = (int)(3 * imageWidth);
        imageView.setLayoutParams(params);
    }

    private void resetViews() {
    	// Binding only ever hides views, so everything is made visible again here. Without this, a
    	// row reused from the other shape would keep its hidden images.
    	titleView.setVisibility(View.VISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
	    imageOne.setVisibility(View.VISIBLE);
	    imageTwo.setVisibility(View.VISIBLE);
	    imageThree.setVisibility(View.VISIBLE);
	    bigImage.setVisibility(View.VISIBLE);

        titleView.setText("");
	    contentView.setVisibility(View.GONE);

	    // Placeholders replace a previous item's bitmaps, so those bitmaps do not show while new
	    // images load or in slots that stay unfilled.
	    imageOne.setImageResource(R.drawable.loading_more_default_bg);
	    imageTwo.setImageResource(R.drawable.loading_more_default_bg);
	    imageThree.setImageResource(R.drawable.loading_more_default_bg);
	    bigImage.setImageResource(R.drawable.loading_single_default_bg);
    }
    @Override
    public void bindMultiNewsItem(ArticleSummary dataItem, boolean useExtraLayout, int position,
            boolean descriptionOnly, boolean isSub) {
    	// With a null item the row stays in this reset state, with an empty title and placeholder
    	// images.
    	resetViews();
    	
        if(dataItem != null)
        {
            contentView.setVisibility(View.GONE);
        	contentView.setLines(0);
            titleView.setText(dataItem.getTitle() == null ? "" : dataItem.getTitle());
            // A title size of 0 means none was set, so the layout's own text size is kept.
            if (dataItem.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dataItem.getTitleSize());
            }
            titleView.setLines(1);
            
            int modeId = CommonUtils.getWeatherIcon(true, dataItem.getModelId());
            // The icon slot is shown only for sub items with a known icon, because getWeatherIcon
            // yields 0 when there is none. The day variant is always requested here.
            if(modeId != 0 && isSub) {
                thumbImage.setImageResource(modeId);
            } else {
                thumbImage.setVisibility(View.GONE);
            }
            
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // This is the full width of the default display in pixels, not this row's measured
            // width, so the sizes below assume the row spans the screen.
            int deviceWidth = wm.getDefaultDisplay().getWidth();
            if(useExtraLayout)
            {
                imageOne.setVisibility(View.GONE);
                imageTwo.setVisibility(View.GONE);
                imageThree.setVisibility(View.GONE);

                // The width left after two right margins is cut into 15 units, which gives a 15:4
                // banner. Example: 1080 px and a 30 px margin give (1080 - 60) / 15 = 68, so the
                // banner is 1020 x 272 px.
                float imageWidth = (deviceWidth - getResources().getDimension(R.dimen.first_level_right_margin) * 2)/ 15;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)bigImage.getLayoutParams();
                lp.width = (int)(15 * imageWidth);
                lp.height = (int)(4 * imageWidth);
                bigImage.setLayoutParams(lp);

                NewsViewFactory.loadCoverImage(getContext(), dataItem, bigImage);
            }
            else
            {
                // Thumbnail mode hides the icon slot even when the check above has just filled it.
                thumbImage.setVisibility(View.GONE);
                bigImage.setVisibility(View.GONE);

                // Both margins are taken off twice and the rest is split into 12 units, four per
                // image. Example: 1080 px with a right margin of 30 and a left margin of 24 gives
                // (1080 - 108) / 12 = 81, so each thumbnail is 324 x 243 px.
                float imageWidth = (deviceWidth 
                        - (getResources().getDimension(R.dimen.first_level_right_margin)
                                + getResources().getDimension(R.dimen.first_level_left_margin)) * 2)
                        / 12;
                setImageSize(imageOne, imageWidth);
                setImageSize(imageTwo, imageWidth);
                setImageSize(imageThree, imageWidth);

            	// Tags give the thumbnail image addresses in order, and only the first three are
            	// used. An empty list matches no branch, so all three placeholders stay.
            	List<String> tags = dataItem.getTags();
            	if(null != tags)
            	{
            		if(tags.size() == 1)
            		{
            			// If a load fails, the slot shows the load-failure drawable instead of the
            			// loading placeholder.
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageOne, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            		} 
            		else if(tags.size() == 2)
            		{
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageOne, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(1), imageTwo, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            		} 
            		else if(tags.size() >= 3)
            		{
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageOne, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(1), imageTwo, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            			CommonUtils.displayImageWithFallback(getContext(), tags.get(2), imageThree, 
            			        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            		}
            	}
            	else
            	{
            		// Without tags, only the item's single thumbnail goes into the first slot, and
            		// the other two keep their placeholders.
            		CommonUtils.displayImageWithFallback(getContext(), dataItem.getThumb(), imageOne, 
            		        ImageOptions.getImageOptions(1), R.drawable.loadfail_more_default_bg);
            	}
            }
        }
    }
}
