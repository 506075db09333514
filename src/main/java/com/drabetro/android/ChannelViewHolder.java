/*
 * Holds the title TextView of one channel cell so ChannelGridAdapter can rebind a recycled view
 * without searching it again.
 */
package com.drabetro.android;

import android.widget.TextView;

/**
 * 频道列表项的控件缓存
 * @ClassName: ChannelViewHolder
 */
class ChannelViewHolder {
    ChannelViewHolder(ChannelGridAdapter adapter) {
        this.adapter = adapter;
    }

    final ChannelGridAdapter adapter;

    TextView title;
}
