/*
 * Pages a news picture set in a ViewPager, with one PhotoView layout per AlbumImage and a blank
 * page at each end. The constructor pads the caller's list in place, so pictures sit at 1 to
 * size-2. Page 0 is the back page, and the last page names the next news item or says this is the
 * last one. Real pages load through detail.imageLoader with a NewsPicsImageListener tied to their
 * spinner. Every page gets a NewsPicsTapListener for toggling the bars, and no pager state is
 * saved.
 */
package com.drabetro.android;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.model.AlbumImage;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class NewsPicsPagerAdapter extends PagerAdapter {
    /**
     * The list is changed in place; PicHandler passes detail.picList, so the detail's own list
     * gains the blank entries that PicPageListener counts on.
     */
    NewsPicsPagerAdapter(DrabeTroGroupPicsNewsDetail detail, List items) {
        this.detail = detail;
        this.items = items;
        // 首页空白页用于返回，末页空白页用于显示下一篇
        this.items.add(0, new AlbumImage());
        this.items.add(new AlbumImage());
        inflater = detail.getLayoutInflater();
    }

    final DrabeTroGroupPicsNewsDetail detail;

    private LayoutInflater inflater;

    private List<AlbumImage> items;

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);

    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // The page is inflated without attaching, because it is added to the pager by hand before
        // returning.
        View imageLayout = inflater.inflate(R.layout.news_icon_detail_item, view, false);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

        imageView.setOnPhotoTapListener(new NewsPicsTapListener(this));
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        AlbumImage item = items.get(position);

        RelativeLayout nextLayout = (RelativeLayout) imageLayout.findViewById(R.id.next_layout);
        TextView hintView = (TextView) imageLayout.findViewById(R.id.hint);
        TextView titleView = (TextView) imageLayout.findViewById(R.id.next_title);
        // The leading page shows the next_layout overlay with its layout's default texts and no
        // spinner.
        if (position == 0) {
            nextLayout.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
        } else if (position == (items.size() - 1)) {

            nextLayout.setVisibility(View.VISIBLE);

            spinner.setVisibility(View.GONE);
            // The next title is read from itemList at itemIndex + 1, so hasNext has to mean that
            // entry exists.
            if (detail.hasNext) {
                hintView.setText(detail.getString(R.string.next));
                titleView.setText(String.valueOf(detail.itemList.get(detail.itemIndex + 1).getTitle()));
            } else {
                hintView.setText(detail.getString(R.string.last_news));
                // The title is cleared so no text from the layout remains under the last-news
                // hint.
                titleView.setText("");
            }
        } else {
            // Picture pages hide the overlay and start loading; the listener shows and hides this
            // page's spinner.
            nextLayout.setVisibility(View.GONE);
            detail.imageLoader.displayImage(item.getImage(), imageView,
                    detail.displayOptions, new NewsPicsImageListener(this, spinner));
        }

        ((ViewPager) view).addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}
