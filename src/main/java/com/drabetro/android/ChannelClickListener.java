/*
 * Handles a click on one channel cell. It scrolls the header so the cell is centered and stores
 * the channel name and index on home. It then sends code 0 so the handler updates the name and
 * pager, and highlights the cell.
 */
package com.drabetro.android;

import android.view.View;

import com.drabetro.util.CommonUtils;

/**
 * 点击监听器
 * @ClassName: ChannelClickListener
 */
class ChannelClickListener implements View.OnClickListener {
    ChannelClickListener(ChannelGridAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    final ChannelGridAdapter adapter;

    private final View view;

    private final int position;

    @Override
    public void onClick(View v) {
        // Cell center minus half the screen width: left 600, width 100 and screen 720 give 290.
        int top = (int) (view.getLeft() + view.getWidth() / 2.0 - adapter.home.screenWidth / 2.0);
        adapter.home.scrollView.smoothScrollTo(top, 0);
        adapter.home.channelName = adapter.channels.get(position).getName();
        adapter.home.selectedIndex = position;

        CommonUtils.sendMessage(adapter.home.handler, 0);

        adapter.home.channelAdapter.setSelectedPosition(position);
        adapter.home.channelAdapter.notifyDataSetChanged();

    }

}
