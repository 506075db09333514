/*
 * Multi-image news row that only sets itself up. The constructors inflate the shared multi-image
 * layout, keep references to its title and image children, and register the title with the base
 * class. No bind method is overridden, so every bind call reaches the empty bodies in
 * CmsLinearLayout and leaves the inflated layout as it is.
 */
package com.drabetro.cmsview.second;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.R;

public class NewsItemMultiImageView extends CmsLinearLayout {
    private TextView titleView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    public NewsItemMultiImageView(Context context) {
        super(context);
        initViews();
    }

    public NewsItemMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewsItemMultiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
    	LayoutInflater.from(getContext()).inflate(R.layout.news_multi_image_item_layout, this, true);
        titleView = (TextView) findViewById(R.id.title_text_view);
        // imageView1 holds the tag_image_view child; image_1 to image_3 go to imageView2 through
        // imageView4, and image_big to imageView5.
        imageView1 = (ImageView) findViewById(R.id.tag_image_view);
        imageView2 = (ImageView) findViewById(R.id.image_1);
        imageView3 = (ImageView) findViewById(R.id.image_2);
        imageView4 = (ImageView) findViewById(R.id.image_3);
        imageView5 = (ImageView) findViewById(R.id.image_big);
        setTextView(titleView);
    }

}
