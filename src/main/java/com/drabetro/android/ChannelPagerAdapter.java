/*
 * Supplies one NewsListFragment per entry in home.myChannels, built from its channel's id and
 * name by newInstance. getCount reads the list size on every call, so a later notifyDataSetChanged follows
 * changes to myChannels. saveState returns null, so this adapter hands back no saved fragment
 * state.
 */
package com.drabetro.android;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drabetro.model.Category;
import com.drabetro.view.drag.NewsListFragment;

/**
 * 频道页数据适配器
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    public ChannelPagerAdapter(DrabeTroHome home, FragmentManager fragmentManager) {
        super(fragmentManager);
        count = home.myChannels.size();
        this.home = home;
    }

    final DrabeTroHome home;

    int count = 0;

    @Override
    public int getCount() {
        return home.myChannels.size();
    }

    @Override
    public Fragment getItem(int position) {
        Category channel = home.myChannels.get(position);
        return NewsListFragment.newInstance(channel.getClassifyId(), channel.getName());
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
