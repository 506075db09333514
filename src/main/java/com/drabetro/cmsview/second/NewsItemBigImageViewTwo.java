/*
 * News row with a full-width cover image, a two-line title and an optional tag icon. The
 * constructors inflate the layout and cache its three children. bindNewsItem resets them to
 * visible, sets the title, and sizes the image as a 2:1 box from the display width read on each
 * bind. It then decides the tag and hands the image to NewsViewFactory.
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
import com.drabetro.model.ArticleSummary;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.NewsViewFactory;

public class NewsItemBigImageViewTwo extends CmsLinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private ImageView tagView;

    public NewsItemBigImageViewTwo(Context context) {
        super(context);
        initViews();
    }

    public NewsItemBigImageViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewsItemBigImageViewTwo(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
    	LayoutInflater.from(getContext()).inflate(R.layout.news_multi_big_image_item_layout, this, true);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleView = (TextView) findViewById(R.id.big_title_text_view);
        tagView = (ImageView) findViewById(R.id.big_tag_image_view);
        // The title becomes the text view that getTextView returns.
        setTextView(titleView);
    }

    /**
     * Undoes any GONE left on the tag by an earlier bind on this view.
     */
    private void showViews() {
        imageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        tagView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindNewsItem(ArticleSummary item, boolean showNewsTag) {
        showViews();
        if (item != null) {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = manager.getDefaultDisplay().getWidth();
            // 标题
            titleView.setText(item.getTitle() == null ? "无标题" : item.getTitle());
            // Only a non-zero title size overrides the layout's size.
            if (item.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTitleSize());
            }
            // Two lines here, where NewsItemBigImageViewOne uses one; the two classes differ only
            // in this call.
            titleView.setLines(2);

            // 图片
            float width = screenWidth - getResources().getDimension(R.dimen.first_level_left_margin) * 2;
            width = width / 2;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = (int) (width*2);
            lp.height = (int) width;
            imageView.setLayoutParams(lp);
            int weatherIcon = CommonUtils.getWeatherIcon(true, item.getModelId());
            // The tag needs both a non-zero icon id and showNewsTag; otherwise it is hidden.
            if (weatherIcon != 0&&showNewsTag) {
                tagView.setImageResource(weatherIcon);
            } else {
                tagView.setVisibility(GONE);
            }
            NewsViewFactory.loadBigCoverImage(getContext(), item, imageView);
        }
    }
}
