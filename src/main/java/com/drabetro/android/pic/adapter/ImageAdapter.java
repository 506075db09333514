/*
 * Shows local image paths as square cells in a three-column grid and marks the paths found in a
 * selection list that the caller owns. setData supplies the paths, that list and an
 * ImageSelectCallback. Each bind loads the thumbnail, sets the check icon and mask from the
 * selection, and attaches an ImageClickListener that reports a removal for that position. The cell
 * size is measured on the first inflation and reused after that.
 */
package com.drabetro.android.pic.adapter;

import com.drabetro.android.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.android.pic.BaseImageAdapter;
import com.drabetro.android.pic.fragment.ImageSelectCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseImageAdapter<String> {

  /**
   * Cell edge in pixels; 0 means it has not been measured yet.
   */
  private int columnWidth;

  /**
   * Kept by reference, so edits the caller makes to this list show on the next redraw.
   */
  private List<String > selectedUrls;

  ImageSelectCallback selectListener;

  /**
   * While loading or on an empty URI the cell shows default_img, and on failure error_img. RGB_565
   * uses two bytes per pixel. Views are not cleared before loading, so a recycled cell keeps its
   * old bitmap until the new one arrives.
   */
  private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(
      R.drawable.default_img)
      .showImageForEmptyUri(R.drawable.default_img)
      .showImageOnFail(R.drawable.error_img)
      .cacheInMemory(true).considerExifParams(true)
      .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
      .considerExifParams(true).resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer())
      .build();

  @Override protected View createItemView(int position, View convertView, ViewGroup parent) {
    final ImageHolder holder;
    if (convertView == null) {
      holder = new ImageHolder(this);
      convertView = LayoutInflater.from(context).inflate(R.layout.image_select_item, null);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_item_thumbnail);
      holder.checkIcon = (ImageView) convertView.findViewById(R.id.image_item_check_icon);
      holder.checkMask = convertView.findViewById(R.id.image_item_check_mask);
      convertView.setTag(holder);
      if (columnWidth == 0) {
        // Example: a 1080 px wide display with a 12 px side margin gives (1080 - 48) / 3 = 344 px
        // per column.
        final WindowManager wm =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // three columns separated by four side margins
        columnWidth = (int) ((wm.getDefaultDisplay().getWidth() - 4.0f *
            context.getResources().getDimension(R.dimen.project_items_margin_side)) / 3.0f);

      }

      // The thumbnail and the mask get the same square so the mask covers the image exactly. This
      // runs only on inflation because recycled views keep their params.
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
      holder = (ImageHolder) convertView.getTag();
    }

    imageLoader.displayImage("file://" + items.get(position), holder.thumbnail, options);
    // List.contains compares with equals, so the path string must match exactly.
    if (selectedUrls.contains(items.get(position))) {
      holder.checkIcon.setImageResource(R.drawable.select_icon);
      holder.checkMask.setVisibility(View.VISIBLE);
    } else {
      holder.checkIcon.setImageResource(R.drawable.unselect_icon);
      holder.checkMask.setVisibility(View.GONE);
    }

    // A new listener is attached on every bind; otherwise a recycled icon would report the
    // position it was first bound to.
    holder.checkIcon.setOnClickListener(new ImageClickListener(this, position));
    return convertView;
  }

  public void setData(Context context, List<String> urls, List<String> selectedUrls,
      ImageSelectCallback listener) {
    this.context = context;
    // A null list updates only the context and leaves the items, selection and listener as they
    // were.
    if (urls == null) return;
    this.items = new ArrayList<String>(urls);
    this.selectListener = listener;
    this.selectedUrls = selectedUrls;
    notifyDataSetChanged();
  }
}
