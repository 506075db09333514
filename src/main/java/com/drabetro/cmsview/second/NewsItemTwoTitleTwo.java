/*
 * Inflates the same list_news_item_big_image layout as NewsItemTwoTitle and NewsItemView and
 * caches the same set of header, footer, text, thumbnail and icon views. Each of the three
 * constructors calls initViews, which also passes the title view to setTextView of the base class.
 */
package com.drabetro.cmsview.second;

import com.drabetro.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 新闻列表项
 */
public class NewsItemTwoTitleTwo extends CmsLinearLayout {
	private TextView titleText;
	private TextView sourceText;
	private NewsTextView contentText;
	private ImageView thumbnailOne;
	private ImageView thumbnailTwo;
	private ImageView iconOne;
	private ImageView iconTwo;
	private TextView timeText;
	private RelativeLayout footerLayout;
	private RelativeLayout headerLayout;
	public NewsItemTwoTitleTwo(Context context) {
		super(context);
		initViews();
	}
	
	public NewsItemTwoTitleTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public NewsItemTwoTitleTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	
	/**
	 * Lookups rely on the inflate having attached the layout to this view first; run before it,
	 * each would return null.
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.list_news_item_big_image,
				this, true);
		headerLayout = (RelativeLayout)this.findViewById(R.id.newsItemBigImageHeader);	
		thumbnailOne = (ImageView)this.findViewById(R.id.newsItemBigImageThumbnailOne);
		sourceText = (TextView)this.findViewById(R.id.newsItemBigImageSource);
		titleText = (TextView)this.findViewById(R.id.newsItemBigImageTitle);
		// The content id must hold a NewsTextView in the layout, since the cast here fails at
		// construction time otherwise.
		contentText = (NewsTextView)this.findViewById(R.id.newsItemBigImageContent);
		footerLayout = (RelativeLayout)this.findViewById(R.id.newsItemBigImageFooter);
		thumbnailTwo = (ImageView)this.findViewById(R.id.newsItemBigImageThumbnailTwo);
		iconOne = (ImageView)this.findViewById(R.id.newsItemBigImageIconOne);	
		iconTwo = (ImageView)this.findViewById(R.id.newsItemBigImageIconTwo);	
		timeText = (TextView)this.findViewById(R.id.newsItemBigImageTime);		
		setTextView(titleText);
	}
}
