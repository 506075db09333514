/*
 * Reacts to a position passed to onPageSelected(int) for the picture set pager. Position 0, the
 * blank leading page, finishes the activity. The blank trailing page advances to the next item when
 * hasNext, or else sends code 5 to jump back to the last picture. Any other position updates the
 * title, counter and note.
 */
package com.drabetro.android;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.drabetro.model.AlbumImage;
import com.drabetro.util.CommonUtils;

/**
 * 图片集监听器
 * @ClassName: PicPageListener
 */
class PicPageListener implements OnPageChangeListener {
    PicPageListener(DrabeTroGroupPicsNewsDetail detail) {
        this.detail = detail;
    }

    final DrabeTroGroupPicsNewsDetail detail;

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            detail.activity.finish();
        } else if (arg0 == detail.picList.size() - 1) {
            if (detail.hasNext) {
                detail.hasPrevious = true;
                detail.itemIndex++;
                detail.refreshFavState();
            } else {
                CommonUtils.sendMessage(detail.handler, 5);
            }
        } else {
            CommonUtils.logMessage("arg0位置" + arg0);
            AlbumImage item = detail.picList.get(arg0);
            detail.pageIndex = arg0;
            detail.titleView.setText(detail.newsItem.getTitle());
            // The counter is the position over the list size minus the two padding entries: 5
            // pictures pad to 7 entries, so position 2 reads "2/5".
            detail.countView.setText(arg0 + "/" + (detail.newsItem.getImages().size() - 2));
            detail.dateView.setText(item.getNote());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

}
