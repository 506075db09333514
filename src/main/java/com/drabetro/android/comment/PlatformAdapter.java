/*
 * Lists sharing platforms as icon-and-label cells for the comment screen, asking DrabeTroCyComment
 * for each label and logo. Cell views are reused through a PlatformViewHolder tag, and each bind
 * attaches a PlatformClickListener for that position's platform.
 */
package com.drabetro.android.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.drabetro.android.R;

import java.util.List;

public class PlatformAdapter extends BaseAdapter  {
		
		List<Platform> platforms;
		final DrabeTroCyComment comment;

		public PlatformAdapter(DrabeTroCyComment DrabeTroCyComment,List data) {
			comment = DrabeTroCyComment;
			// The list is kept by reference, so later changes to it show up in the count and
			// items.
			platforms = data;
		}

		@Override
		public int getCount() {
			return platforms.size();
		}
		
		@Override
		public Object getItem(int position) {
			return platforms.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			PlatformViewHolder holder = null;
			if (convertView==null) {				
				holder = new PlatformViewHolder(this);				
				convertView  = LayoutInflater.from(comment.activity).inflate(R.layout.group_platform_item,null);
				holder.icon = (ImageView)convertView.findViewById(R.id.icon);
				holder.label = (TextView)convertView.findViewById(R.id.txt);
				convertView.setTag(holder);
			}else {
				holder = (PlatformViewHolder) convertView.getTag();
			}


			Platform platform = platforms.get(position);
			holder.label.setText(comment.getPlatformLabel(platform));
			holder.icon.setImageBitmap(comment.loadPlatformLogo(platform));
			// A new listener replaces the old one on every bind, so a recycled cell always acts on
			// the platform it now shows.
			convertView.setOnClickListener(new PlatformClickListener(this, platform));
			
			return convertView;
		}
	}
