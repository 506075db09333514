/*
 * Shows ImageItem bitmaps as square cells in a three-column grid with one chosen item highlighted.
 * An item is highlighted when its name equals the name of selectedItem. selectedItem is set
 * through setData or setSelectedItem, and both redraw the grid. Thumbnails come straight from each
 * item's in-memory bitmap, not from an image loader.
 */
package com.drabetro.android.pic.adapter;

import com.drabetro.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.android.pic.BaseImageAdapter;
import com.drabetro.d.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseImageAdapter<ImageItem> {

  /**
   * Cell edge in pixels, computed once on the first inflation; 0 means it has not been measured
   * yet.
   */
  private int columnWidth;

  /**
   * Null means no cell is highlighted.
   */
  private ImageItem selectedItem = null;

  @Override protected View createItemView(int position, View convertView, ViewGroup parent) {
    ImageSelectHolder holder;
    if (convertView == null) {
      holder = new ImageSelectHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.image_select_item, null);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_item_thumbnail);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.image_item_check_icon);
      holder.checkMask = convertView.findViewById(R.id.image_item_check_mask);
      convertView.setTag(holder);
      // Same sizing as the other grid: a 720 px screen with 8 px margins gives (720 - 32) / 3 =
      // 229 px.
      if (columnWidth == 0) {
        final WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // three columns separated by four side margins
        columnWidth = (int) ((wm.getDefaultDisplay().getWidth() - 4.0f *
            context.getResources().getDimension(R.dimen.project_items_margin_side)) / 3.0f);
      }
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
      params.height = columnWidth;
      params.width = columnWidth;
      holder.thumbnail.setLayoutParams(params);
      params = (RelativeLayout.LayoutParams) holder.checkMask.getLayoutParams();
      params.height = columnWidth;
      params.width = columnWidth;
      holder.checkMask.setLayoutParams(params);
    } else {
      holder = (ImageSelectHolder) convertView.getTag();
    }

    // Matching is by name, not identity, so every item with the selected name is marked.
    if (selectedItem != null && selectedItem.getName().equals(items.get(position).getName())) {
      holder.checkIcon.setImageResource(R.drawable.select_icon);
      holder.checkMask.setVisibility(View.VISIBLE);
    } else {
      holder.checkIcon.setImageResource(R.drawable.unselect_icon);
      holder.checkMask.setVisibility(View.GONE);
    }

    // Items without a bitmap fall back to default_img, so a recycled cell never keeps another
    // item's picture.
    if (items.get(position).getImage() != null) {
      holder.thumbnail.setImageBitmap(items.get(position).getImage());
    } else {
      holder.thumbnail.setImageResource(R.drawable.default_img);
    }
    return convertView;
  }

  public void setData(Context context, List<ImageItem> items, ImageItem selectedItem) {
    this.context = context;
    // A null list changes only the context; the items and the selection stay as they were.
    if (items == null) return;
    this.items = new ArrayList<ImageItem>(items);
    this.selectedItem = selectedItem;
    notifyDataSetChanged();
  }

  public void setSelectedItem(ImageItem selectedItem) {
    this.selectedItem = selectedItem;
    notifyDataSetChanged();
  }
}
