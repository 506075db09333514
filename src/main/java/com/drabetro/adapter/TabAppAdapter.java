/*
 * Binds AppShare items to cells of the tab app grid or its small variant, reusing cells through a
 * TabAppViewHolder kept on the view tag. getView clears icon, subtitle and background, then shows
 * a fixed drawable for the qrcode and favorite tokens, a remote image for zero-count items, or
 * subtitle text otherwise. Clicks go to a TabAppClickListener, which uses this adapter's activity
 * and its WeatherPopup callback.
 */
package com.drabetro.adapter;

import com.drabetro.android.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.tab.WeatherPopup;
import com.drabetro.model.AppShare;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

public class TabAppAdapter extends BaseAdapter {

	Activity activity;
	private int layoutId = R.layout.item_grid_app;
	private ArrayList<AppShare> items;
	/**
	 * Popup that the click listener dismisses after handling a tap; it may be empty, and the
	 * listener checks for that first.
	 */
	WeatherPopup callback;
	public TabAppAdapter(ArrayList<AppShare> items, Activity context, boolean fromTab, WeatherPopup callback) {
		this.items = items;
		this.activity = context;
		this.callback = callback;
		// 是从tab app来的
		layoutId = fromTab ? R.layout.item_grid_app_tab : R.layout.item_grid_app_small;
	}
	
	private void showTextResource(TabAppViewHolder holder, int titleId){
		holder.icon.setVisibility(View.GONE);
		holder.subtitle.setVisibility(View.VISIBLE);
		ThemeHelper.setIconText(activity, holder.subtitle, titleId);
	}
	
	public AppShare itemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Index wraps by list size; e.g. position 12 with 5 items binds item 2.
		AppShare app = items.get(position %items.size());
		
		TabAppViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layoutId, null);
            holder = new TabAppViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.background = (ImageView) convertView.findViewById(R.id.item_background);
            convertView.setTag(holder);
        } else {
            holder = (TabAppViewHolder) convertView.getTag();
        }
        
        holder.title.setText(app.getName());
    
        // Resets every visual part first so a recycled cell keeps no icon, text or background from
        // its previous item; resource 0 removes the background.
        holder.icon.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.GONE);
        holder.background.setBackgroundResource(0);
       
        if("app:qrcode".equals(app.getUrl()))
        {
        	// These two tokens are checked before the count, so they always get their drawable
        	// whatever their count.
        	holder.background.setBackgroundResource(R.drawable.appmarket_qrcode);
        }else if("app:favorite".equals(app.getUrl()))
        {
        	holder.background.setBackgroundResource(R.drawable.appmarket_myfav);
        }else if(app.getCount() == 0){
        	// api数据
        	holder.icon.setVisibility(View.VISIBLE);
        	CommonUtils.displayImageNoCache(CommonUtils.getImageLoader(), app.getIconUrl(), holder.icon, CommonUtils.getImageOptions(R.drawable.default_bg), false);	
     
        }else if("app:favorite".equals(app.getUrl())){
        	showTextResource(holder, R.string.myfav);
        }else if("app:search".equals(app.getUrl())){
        	showTextResource(holder, R.string.search_txt);
        }else if("app:message".equals(app.getUrl())){
        	showTextResource(holder, R.string.mymessage);
        }else{
        	// app市场数量
        	showTextResource(holder, app.getCount());
        }
		
		// A fresh listener on each bind makes a recycled container click through to the item now
		// shown.
		holder.container.setOnClickListener(new TabAppClickListener(this, app));
		return convertView;
	}
}
