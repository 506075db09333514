/*
 * Hosts a grid of ImageItem thumbnails with one highlighted item, backed by ImageSelectAdapter.
 * Items and the chosen item given before the adapter exists are held in selectedItems and
 * selectedItem, and initViews passes them on. Cell taps are only reported to the callback. The
 * highlight changes only when setSelectedItem or setItems is called.
 */
package com.drabetro.android.pic.fragment;

import com.drabetro.android.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.android.pic.BaseFragment;
import com.drabetro.android.pic.adapter.ImageSelectAdapter;
import com.drabetro.d.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  private GridView gridView;

  private ImageSelectAdapter adapter;

  private ImageItem selectedItem;

  private ImageSelectCallback selectListener;

  /**
   * Holds the items given to setItems while no adapter exists; it is an empty list until then.
   */
  private List<ImageItem> selectedItems = new ArrayList<ImageItem>();

  @Override protected int getLayoutId() {
    return R.layout.photo_grid_layout;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    adapter = new ImageSelectAdapter();
  }

  @Override protected void initViews(View view) {
    gridView = findView(R.id.photo_grid_gridView);
    adapter.setData(hostActivity, selectedItems,selectedItem);
    gridView.setOnItemClickListener(this);
  }

  public void setSelectListener(ImageSelectCallback listener) {
    selectListener = listener;
  }

  public void setSelectedItem(ImageItem selectImg) {
    this.selectedItem = selectImg;
    // Needs initData to have run, because the adapter is created there.
    adapter.setSelectedItem(selectImg);
  }

  public void setItems(List<ImageItem> items, ImageItem selectedItem) {
    this.selectedItem = selectedItem;
    if (adapter != null) {
      adapter.setData(hostActivity, items, selectedItem);
    } else {
      this.selectedItems = items;
    }
  }

  @Override protected void loadData() {
    gridView.setAdapter(adapter);
  }

  @Override public void onClick(View v) {
  }

  /**
   * No redraw happens here; the highlight stays as it is until a new selected item is pushed in.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (selectListener != null) {
      selectListener.onItemSelected(position);
    }
  }
}
