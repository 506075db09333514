/*
 * Hosts the selectable photo grid backed by ImageAdapter. Paths and a selection list given before
 * the adapter exists are held in pendingUrls and selectedUrls. initViews then passes them to the
 * adapter with the current listener. A cell tap goes to the callback as a selection, and the grid
 * then redraws so any changes the callback made to the shared selection list show.
 */
package com.drabetro.android.pic.fragment;

import com.drabetro.android.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabetro.android.pic.BaseFragment;
import com.drabetro.android.pic.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

  private GridView gridView;

  private ImageAdapter adapter;


  private ImageSelectCallback selectListener;

  private List<String> selectedUrls = new ArrayList<String>();
  private List<String> pendingUrls = new ArrayList<String>();

  @Override protected int getLayoutId() {
    return R.layout.photo_grid_layout;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    adapter = new ImageAdapter();
  }

  @Override protected void initViews(View view) {
    gridView = findView(R.id.photo_grid_gridView);
    // The listener is captured at this point; one set later reaches the adapter only through the
    // next setUrls call.
    adapter.setData(hostActivity, pendingUrls, selectedUrls, selectListener);
    gridView.setOnItemClickListener(this);
  }

  public void setSelectListener(ImageSelectCallback listener) {
    selectListener = listener;
  }

  public void setUrls(List<String> pendlingUrls, List<String> selectedUrls) {

    if (adapter != null) {
      adapter.setData(hostActivity, pendlingUrls, selectedUrls, selectListener);
    } else {
      this.pendingUrls = pendlingUrls;
      this.selectedUrls = selectedUrls;
    }
  }

  @Override protected void loadData() {
    gridView.setAdapter(adapter);
  }

  @Override public void onClick(View v) {
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Drops cached bitmaps from memory once the grid is destroyed.
    imageLoader.clearMemoryCache();
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (selectListener != null) {
      selectListener.onItemSelected(position);
    }
    adapter.notifyDataSetChanged();
  }
}
