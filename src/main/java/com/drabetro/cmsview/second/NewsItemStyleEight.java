/*
 * Binds an ArticleSummary to a row with a one-line title, an optional comment count and a two-line
 * description. The item's image goes either into a cover area or into an extra area next to the
 * text. bindNewsItemDetail resets every child, fills the shared text parts, then hands off to
 * bindCoverItem or bindExtraItem according to useCoverLayout. Those helpers only hide views and
 * load images, so the reset must run first on every bind. For sub items, a weather icon looked up
 * from the item's model id can be shown in an image view and drawn inline in the description.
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

public class NewsItemStyleEight extends CmsLinearLayout
{
    private TextView titleView;
    private TextView summaryView;
    private RelativeLayout imageLayout;
    private ImageView coverImage;
    private NewsTextView contentView;
    private TextView commentCountView;

    private RelativeLayout extraLayout;
    private ImageView extraImage;
    private ImageView largeImage;
    private ImageView imageOne;
    private TextView extraTitleView;

    public NewsItemStyleEight(Context context)
    {
        super(context);
        initViews();
    }

    public NewsItemStyleEight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public NewsItemStyleEight(Context context, AttributeSet attrs, int defStyle)
    {
    	super(context, attrs, defStyle);
    	initViews();
    }
    
    /**
     * The layout is attached to this row and its children are cached once here. Every bind reuses
     * these fields, so the ids must exist in the inflated layout.
     */
    private void initViews()
    {
    	LayoutInflater inflater = LayoutInflater.from(getContext());
    	inflater.inflate(R.layout.second_view_news_item_style1, this, true);
    	
    	imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        summaryView = (TextView) findViewById(R.id.summary);
        titleView = (TextView) findViewById(R.id.title);
        contentView= (NewsTextView) findViewById(R.id.text_content);

        extraLayout = (RelativeLayout) findViewById(R.id.extra_layout);
        extraImage = (ImageView) findViewById(R.id.extra_image);
        imageOne = (ImageView) findViewById(R.id.image_one);
        largeImage = (ImageView) findViewById(R.id.large_image);
        extraTitleView = (TextView) findViewById(R.id.extra_title);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        
        setTextView(titleView);
    }

    /**
     * In cover mode an empty thumbnail hides the whole cover area; otherwise the cover image is
     * loaded. The extra area is always hidden. In description-only mode, the summary and the large
     * image keep the visible state that resetViews set.
     */
    private void bindCoverItem(ArticleSummary dataItem, boolean isDay, boolean descriptionOnly, boolean isSub) {
			   if(CommonUtils.isEmptyString(dataItem.getThumb()))
			   {
			       imageLayout.setVisibility(View.GONE);
			   }
			   else
			   {                
			       NewsViewFactory.loadCoverImageDefault(dataItem, coverImage);
			   }
			   extraLayout.setVisibility(View.GONE);
			   if(descriptionOnly) {
			       imageOne.setVisibility(View.GONE);
			       contentView.setContent(dataItem.getDescription());
			   } else {
			       summaryView.setVisibility(View.GONE);
			       extraLayout.setVisibility(View.GONE);
			       int modeId = CommonUtils.getWeatherIcon(isDay, dataItem.getModelId());
			       // With a nonzero icon and a sub item, the icon fills the small image view and
			       // is also embedded in the description text. Otherwise both icon views are
			       // hidden and plain text is shown.
			       if(modeId != 0 && isSub) {
			           largeImage.setVisibility(View.GONE);
			           imageOne.setImageResource(modeId);
			           contentView.setTextWithImage(dataItem.getDescription(), false, modeId);
			       } else {
			           largeImage.setVisibility(View.GONE);
			           imageOne.setVisibility(View.GONE);
			           contentView.setContent(dataItem.getDescription());
			       }
			   }
    }

    /**
     * Shows every child except the description and the comment count, which binding turns on only
     * when they apply. This undoes whatever the previous bind hid.
     */
    private void resetViews() {
    		imageLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
	    summaryView.setVisibility(View.VISIBLE);
	    titleView.setVisibility(View.VISIBLE);
	    contentView.setVisibility(View.GONE);
	    extraLayout.setVisibility(View.VISIBLE);
	    extraImage.setVisibility(View.VISIBLE);
	    imageOne.setVisibility(View.VISIBLE);
	    largeImage.setVisibility(View.VISIBLE);
	    extraTitleView.setVisibility(View.VISIBLE);
	    commentCountView.setVisibility(View.GONE);
    	
    }
    
    private void bindExtraItem(ArticleSummary dataItem, boolean isDay, boolean descriptionOnly, boolean isSub) {
        // 1 when the item has a thumbnail shown in the extra layout
        int modeId = 0;
		// An empty thumbnail hides the extra area and leaves the flag at 0. That later sends the
		// icon inline with the text instead of into the large image.
		if(CommonUtils.isEmptyString(dataItem.getThumb())){
			extraLayout.setVisibility(View.GONE);
        }else{
        	modeId = 1;
        	extraLayout.setVisibility(View.VISIBLE);
		    NewsViewFactory.loadCoverImageDefault(dataItem, extraImage);
        }
		 	if(descriptionOnly) {
		 		imageLayout.setVisibility(View.GONE);
		 		imageOne.setVisibility(View.GONE);
		 		largeImage.setVisibility(View.GONE);
	           contentView.setContent(dataItem.getDescription());
	       } else {
	    	   imageLayout.setVisibility(View.GONE);
	           extraTitleView.setVisibility(View.GONE);
	           int modeIcon = CommonUtils.getWeatherIcon(isDay, dataItem.getModelId());
	           // Example: a sub item with a nonzero icon and a thumbnail puts the icon into the
	           // large image and shows plain text. The same item without a thumbnail puts the icon
	           // into the small image and inline in the description.
	           if(modeIcon != 0 && isSub) {
	        	   if(modeId != 0){
	        		   imageOne.setVisibility(View.GONE);
	        		   largeImage.setImageResource(modeIcon);
	        		   contentView.setContent(dataItem.getDescription());
	        	   }else{
	        		   largeImage.setVisibility(View.GONE);
	        		   imageOne.setImageResource(modeIcon);
	        		   contentView.setTextWithImage(dataItem.getDescription(), false, modeIcon);
	        	   }
	           } else {
	        		   largeImage.setVisibility(View.GONE);
	                   imageOne.setVisibility(View.GONE);
	                   contentView.setContent(dataItem.getDescription());
	           			}
	       			}
    }

    @Override
    public void bindNewsItemDetail(ArticleSummary dataItem, boolean showDate, boolean isDay, boolean useCoverLayout, boolean descriptionOnly, boolean isSub) {
    	resetViews();
    	
        if(dataItem != null) {
            // Only NewsItem carries a comment count. For any other type, the count view stays
            // hidden from the reset.
            if(dataItem instanceof NewsItem) {
                int count = ((NewsItem)dataItem).getComments();
                // A count of 0 or less hides the view. Otherwise the view shows the count followed
                // by a fixed label, in the description's text size.
                if(count > 0) {
                    commentCountView.setVisibility(View.VISIBLE);
                    commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dataItem.getDescriptionSize());
                    commentCountView.setText(String.format("%d 评论", count));
                } else {
                    commentCountView.setVisibility(View.GONE);
                }
            }
            // A null title is replaced by a fixed placeholder text instead of being left blank.
            titleView.setText(dataItem.getTitle() == null ? "无标题" : dataItem.getTitle());
            if (dataItem.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dataItem.getTitleSize());
            }
            titleView.setLines(1);
            
            // The description is made visible at two lines and the item's description size before
            // the helpers set its text.
            contentView.setVisibility(View.VISIBLE);
            contentView.setLines(2);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dataItem.getDescriptionSize());
         
            if(useCoverLayout)
            {
            	bindCoverItem(dataItem, isDay, descriptionOnly, isSub);
            }
            else
            {
            	bindExtraItem(dataItem, isDay, descriptionOnly, isSub);
            }
        }
    }
}
