/*
 * News row that shows either one wide cover image or up to three small images, next to a title, a
 * one-line description and a tag icon. The constructors inflate the layout and cache its children.
 * bindMultiNewsItem first calls showViews to reset every child, then fills the text and branches
 * on invertTitleImage. The wide branch sizes the big image at 15:4 and loads the cover through
 * NewsViewFactory. The grid branch sizes three 4:3 images and fills them from the article's tags,
 * or from its thumb when tags is null.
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

public class NewsItemMultiImageViewOne extends CmsLinearLayout {
    private TextView titleView;
    private ImageView tagView;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView bigImageView;
    private NewsTextView contentView;

    public NewsItemMultiImageViewOne(Context context) {
        super(context);
        initViews();
    }

    public NewsItemMultiImageViewOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewsItemMultiImageViewOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.news_multi_image_item_layout, this, true);
        titleView = (TextView) findViewById(R.id.title_text_view);
        tagView = (ImageView) findViewById(R.id.tag_image_view);
        imageView1 = (ImageView) findViewById(R.id.image_1);
        imageView2 = (ImageView) findViewById(R.id.image_2);
        imageView3 = (ImageView) findViewById(R.id.image_3);
        bigImageView = (ImageView) findViewById(R.id.image_big);
        // The content child must be a NewsTextView, or this cast throws ClassCastException.
        contentView = (NewsTextView) findViewById(R.id.content_text_view);
        setTextView(titleView);
    }

    /**
     * imageWidth is one unit, and the image becomes 4 units wide by 3 high. The int casts drop any
     * fraction.
     */
    private void resizeImage(ImageView imageView, float imageWidth) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = (int) (4 * imageWidth);
        lp.height = (int) (3 * imageWidth);
        imageView.setLayoutParams(lp);
    }

    /**
     * Undoes the GONE states and images of an earlier bind on this view: all children visible,
     * empty title, hidden description and placeholder drawables. Any slot the bind does not load
     * keeps its placeholder.
     */
    private void showViews() {
        titleView.setVisibility(View.VISIBLE);
        tagView.setVisibility(View.VISIBLE);
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.VISIBLE);
        bigImageView.setVisibility(View.VISIBLE);

        titleView.setText("");
        contentView.setVisibility(View.GONE);
        imageView1.setImageResource(R.drawable.default_small);
        imageView2.setImageResource(R.drawable.default_small);
        imageView3.setImageResource(R.drawable.default_small);
        bigImageView.setImageResource(R.drawable.default_big);
    }

    @Override
    public void bindMultiNewsItem(ArticleSummary item, boolean invertTitleImage, int
            randomViewMode, boolean invertNewsTagImage, boolean showNewsTag) {
        showViews();
        // With a null item, the row stays in this reset state, with no description shown.
        if (item != null) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setLines(1);
            //此处直接用文章的描述
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getDescriptionSize());
            contentView.setContent(item.getDescription());
            // A null title becomes empty text, not a placeholder.
            titleView.setText(item.getTitle() == null ? "" : item.getTitle());
            if (item.getTitleSize() != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTitleSize());
            }
            titleView.setLines(1);
            // 新闻标签或图片标签
            int weatherIcon = CommonUtils.getWeatherIcon(true, item.getModelId());
            // A zero icon id means none, so the tag needs a non-zero id and showNewsTag. The grid
            // branch below hides it again either way.
            if (weatherIcon != 0&&showNewsTag) {
                tagView.setImageResource(weatherIcon);
            } else {
                tagView.setVisibility(GONE);
            }

            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = manager.getDefaultDisplay().getWidth();
            float imageWidth;
            // true shows only the wide image; false shows only the three small ones.
            if (invertTitleImage) {
                imageView1.setVisibility(GONE);
                imageView2.setVisibility(GONE);
                imageView3.setVisibility(GONE);
                // The width left after two right margins, split into 15 units; the image is 15 by
                // 4 units. For example, 1080 px with a 30 px margin gives 1020 / 15 = 68, so the
                // image is 1020 by 272.
                imageWidth = (screenWidth - getResources().getDimension(R.dimen.first_level_right_margin) * 2) / 15;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bigImageView.getLayoutParams();
                lp.width = (int) (15 * imageWidth);
                lp.height = (int) (4 * imageWidth);
                bigImageView.setLayoutParams(lp);
                NewsViewFactory.loadCoverImage(getContext(), item, bigImageView);
            } else {
                tagView.setVisibility(GONE);
                bigImageView.setVisibility(GONE);
                // Three 4-unit images make 12 units, filling the screen minus twice the sum of the
                // left and right margins. For example, 1080 px with both margins at 30 px gives
                // (1080 - 120) / 12 = 80, so each image is 320 by 240.
                imageWidth = (screenWidth - (getResources().getDimension(R.dimen
                        .first_level_right_margin) + getResources()
                        .getDimension(R.dimen.first_level_left_margin)) * 2) / 12;
                resizeImage(imageView1, imageWidth);
                resizeImage(imageView2, imageWidth);
                resizeImage(imageView3, imageWidth);
                List<String> tags = item.getTags();
                // One image per tag, up to three; further tags are ignored. An empty list loads
                // nothing and leaves every slot on its placeholder. A null list loads the thumb
                // into the first slot only.
                if (tags != null) {
                    int num = tags.size();
                    if (num == 1) {
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageView1,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                    } else if (num == 2) {
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageView1,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(1), imageView2,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                    } else if (num >= 3) {
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(0), imageView1,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(1), imageView2,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                        CommonUtils.displayImageWithFallback(getContext(), tags.get(2), imageView3,
                                ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                    }
                } else {
                    CommonUtils.displayImageWithFallback(getContext(),
                            item.getThumb(), imageView1, ImageOptions.getImageOptions(1), R.drawable.default_small_fallback);
                }
            }
        }
    }

}
