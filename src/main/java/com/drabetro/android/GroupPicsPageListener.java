/*
 * Reacts to page changes in the picture pager. When the top bar is visible, the description is
 * collapsed back to collapsedHeight and the pager's animation and alpha are reset; alpha is only
 * reset on API 11 and above. Page 0 closes the screen, and the last page sends code 5 so the
 * handler moves back one page. Any other page sets currentIndex and shows that picture's note. For
 * example, with 6 pages, 0 exits, 5 moves back to 4, and 1 to 4 show pictures.
 */
package com.drabetro.android;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.util.CommonUtils;

class GroupPicsPageListener implements ViewPager.OnPageChangeListener {
    final DrabeTroGroupPicsDetail detail;

    GroupPicsPageListener(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (detail.topBar.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detail.descriptionLayout
                    .getLayoutParams();
            params.height = detail.collapsedHeight;
            detail.descriptionLayout.setLayoutParams(params);
            detail.pager.clearAnimation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                detail.pager.setAlpha(1);
            }
        }
        if (position == 0) {
            detail.activity.finish();
        } else if (position == (detail.pictures.size() - 1)) {
            CommonUtils.sendMessage(detail.handler, 5);
        } else {
            detail.currentIndex = position;
            detail.updateDetailViews(detail.currentIndex, detail.pictures.get(position).getNote());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
