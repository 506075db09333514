/*
 * Follows a position passed to onPageSelected(int) by storing it as selectedIndex, highlighting it
 * in the grid, centering its header cell and sending code 0 with the channel's name. It then sets
 * the sliding menu's modes from the channel count and position.
 */
package com.drabetro.android;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.drabetro.model.Category;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.CommonUtils;

/**
 * 频道监听器
 * @ClassName: ChannelPageListener
 */
class ChannelPageListener implements OnPageChangeListener {
    ChannelPageListener(DrabeTroHome home) {
        this.home = home;
    }

    final DrabeTroHome home;

    @Override
    public void onPageSelected(int arg0) {
        home.selectedIndex = arg0;

        home.channelAdapter.setSelectedPosition(home.selectedIndex);
        home.channelAdapter.notifyDataSetChanged();

        View localView = home.channelGrid.getChildAt(home.selectedIndex);
        // Offset puts the cell's center at the screen's center: left 600, width 100 and screen 720
        // give 650 - 360 = 290.
        int top = (int) (localView.getLeft() + localView.getWidth() / 2.0 - home.screenWidth / 2.0);
        home.scrollView.smoothScrollTo(top, 0);

        Category category = home.myChannels.get(arg0);

        home.channelName = category.getName();

        CommonUtils.sendMessage(home.handler, 0);

        // With one channel or at position 0 both mode calls are made; any other position only sets
        // the touch mode above to 2.
        if (home.myChannels.size() <= 1) {
            DrabeTro.getSlidingMenu().setTouchModeAbove(1);
            DrabeTro.getSlidingMenu().setMode(SlidingMenu.LEFT);
        } else if (arg0 == 0) {
            DrabeTro.getSlidingMenu().setMode(SlidingMenu.LEFT);
            DrabeTro.getSlidingMenu().setTouchModeAbove(1);
        } else {
            DrabeTro.getSlidingMenu().setTouchModeAbove(2);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        CommonUtils.noopPair("arg0+arg0", String.valueOf(arg0));
    }

}
