/*
 * Binds SharePopup's item labels to grid cells, inflating a cell only when no recycled view is
 * given and keeping its views in a GridViewHolder tag. Each cell shows its label and a coloured
 * dot chosen by position.
 */
package com.drabetro.android.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;

final class GridItemAdapter extends BaseAdapter {
		final SharePopup popup;
		
		GridItemAdapter(SharePopup sp) {
			popup = sp;
		}

		@Override
		public int getCount() {
			return popup.items.size();
		}

		@Override
		public Object getItem(int position) {
			return popup.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			GridViewHolder holder = null;
			if (convertView==null) {
				convertView  = LayoutInflater.from(popup.context).inflate(R.layout.group_grid_item,null);
				
				holder = new GridViewHolder(this);
				convertView.setTag(holder);
				holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
				holder.dotView = (TextView)convertView.findViewById(R.id.dotView);
			}else {
				holder = (GridViewHolder) convertView.getTag();
			}


			// Since position is below the item count, the modulo equals position: the first three
			// cells get level 0, 1 and 2 dots, and cells from the fourth on keep whatever
			// background the inflated or recycled dot view already had.
			switch (position%popup.items.size()) {
			case 0:
				holder.dotView.setBackgroundResource(R.drawable.ic_let_up_btn_level0);
				break;
			case 1:
				holder.dotView.setBackgroundResource(R.drawable.ic_let_up_btn_level1);
				break;
			case 2:
				holder.dotView.setBackgroundResource(R.drawable.ic_let_up_btn_level2);
				break;
			default:
				break;
			}
			holder.titleView.setText(popup.items.get(position));
			
			return convertView;
		}
	}
