/*
 * Binds the shared items list to the menu grid, one AppShare per cell. Each cell is inflated once
 * and its child views cached in a MenuViewHolder kept as the view tag, so recycled cells skip the
 * lookups. Every bind sets both icon and badge visibility, because a recycled cell may still show
 * the other mode, and attaches a fresh MenuItemClickListener for the item now shown.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.AppShare;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

class MenuAdapter extends BaseAdapter {

    /**
     * Same list object the fragment fills; changes there appear after notifyDataSetChanged.
     */
    private ArrayList<AppShare> items;
    final HomeMenuFragment fragment;
    Activity activity;

    public MenuAdapter(HomeMenuFragment fragment, ArrayList items, Activity activity) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.activity = activity;
    }

    /**
     * Switches a cell to text mode: the image hides and the badge shows the themed label for
     * nameId.
     */
    private void showTextItem(MenuViewHolder holder, int nameId) {
        holder.icon.setVisibility(View.GONE);
        holder.badge.setVisibility(View.VISIBLE);
        ThemeHelper.setIconText(activity, holder.badge, nameId);
    }

    public AppShare getItemAt(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount returns the list size, so the modulo leaves every in-range position unchanged.
        AppShare app = items.get(position % items.size());
        MenuViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.home_menu_cell, null);
            holder = new MenuViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.menuCell);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.badge = (TextView) convertView.findViewById(R.id.icon_label_text);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.title.setText(app.getName());
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // The weather cell always shows a text badge: its count goes through
        // ThemeHelper.getIconRes and the badge uses icon_badge_text_color.
        if ("app:weather".equals(app.getUrl())) {
            holder.icon.setVisibility(View.GONE);
            holder.badge.setVisibility(View.VISIBLE);
            ThemeHelper.setIconLabelWithColor(activity, holder.badge, ThemeHelper.getIconRes(app.getCount()),
                    R.color.icon_badge_text_color);
        } else if (app.getCount() == 0) {
            // No local icon: load the remote image
            holder.icon.setVisibility(View.VISIBLE);
            holder.badge.setVisibility(View.GONE);
            CommonUtils.displayImageNoCache(CommonUtils.getImageLoader(), app.getIconUrl(), holder.icon,
                    CommonUtils.getImageOptions(R.drawable.app_cell_default), false);
        } else {
            // Here count is nonzero: the three fixed shortcuts show a themed text label by string
            // id, and any other item uses its count directly as a background drawable resource.
            if ("app:favorite".equals(app.getUrl())) {
                showTextItem(holder, R.string.app_cell_favorite);
            } else if ("app:search".equals(app.getUrl())) {
                showTextItem(holder, R.string.app_cell_search);
            } else if ("app:message".equals(app.getUrl())) {
                showTextItem(holder, R.string.app_cell_message);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.badge.setVisibility(View.GONE);
                holder.icon.setBackgroundResource(app.getCount());
            }
        }

        // A new listener per bind ties the click to this item, since the recycled container may
        // have shown another item before.
        holder.container.setOnClickListener(new MenuItemClickListener(this, app));
        return convertView;
    }
}
