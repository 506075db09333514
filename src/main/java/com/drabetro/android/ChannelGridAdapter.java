/*
 * Backs the channel header grid with a list of Category, showing each name in a channel_item cell.
 * The cell at selectedPosition uses the red color list and all others dark gray. Callers change
 * the selection with setSelectedPosition and must then call notifyDataSetChanged to repaint. Each
 * bound cell gets a new ChannelClickListener carrying its view and position.
 */
package com.drabetro.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import android.widget.BaseAdapter;
import com.drabetro.model.Category;

import java.util.List;

public class ChannelGridAdapter extends BaseAdapter {
    public ChannelGridAdapter(DrabeTroHome home, List channels) {
        super();
        this.home = home;
        this.channels = channels;
        Context context = home.activity.getBaseContext();
        Resources resources = context.getResources();
        selectedColor = resources.getColorStateList(R.color.red);
        normalColor = resources.getColorStateList(R.color.dark_gray);
    }

    final DrabeTroHome home;

    /**
     * Starts at 0, so the first channel is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    List<Category> channels;

    private ColorStateList selectedColor;

    private ColorStateList normalColor;

    public Category getChannel(int position) {
        return channels.get(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelViewHolder holder = null;
        Category channel = channels.get(position);
        // A new cell is inflated without a parent and given full width and a 60-pixel height. A
        // recycled cell reuses the holder stored in its tag, which avoids another findViewById.
        if (convertView == null) {
            holder = new ChannelViewHolder(this);
            convertView = LayoutInflater.from(home.activity).inflate(R.layout.channel_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 60));
            holder.title = (TextView) convertView.findViewById(R.id.text_item);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // Appending "" makes a null name show as the text "null" instead of passing null.
        holder.title.setText(channel.getName() + "");
        if (position == selectedPosition) {
            holder.title.setTextColor(selectedColor);
        } else {
            holder.title.setTextColor(normalColor);
        }
        // The listener is replaced on every bind, so a recycled cell clicks with its current
        // position and view.
        convertView.setOnClickListener(new ChannelClickListener(this, convertView, position));
        return convertView;
    }


}
