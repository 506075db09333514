/*
 * Lists ImageGroup albums in a ListView through a LocalAlbumAdapter, which is built in initData
 * and attached in loadData. An item click listener given at any time is stored and applied as soon
 * as the list view exists.
 */
package com.drabetro.android.pic.fragment;

import com.drabetro.android.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.android.pic.BaseFragment;
import com.drabetro.android.pic.adapter.LocalAlbumAdapter;
import com.drabetro.d.model.ImageGroup;

import java.util.List;

public class LocalAlbumListFragment extends BaseFragment {

  private ListView listView;

  private LocalAlbumAdapter adapter;

  private AdapterView.OnItemClickListener itemClickListener;

  @Override protected int getLayoutId() {
    return R.layout.album_list_layout;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    adapter = new LocalAlbumAdapter();
  }

  @Override protected void initViews(View view) {
    listView = findView(R.id.fragment_album_list);
  }

  public void setItemClickListener(AdapterView.OnItemClickListener listener) {
    itemClickListener = listener;
    if (listView != null && listener != null) {
      listView.setOnItemClickListener(listener);
    }
  }

  public void setAlbums(List<ImageGroup> infoList) {
    // Works only after initData, which creates the adapter.
    adapter.setData(hostActivity, infoList);
  }

  @Override protected void loadData() {
    listView.setAdapter(adapter);
    if (itemClickListener != null) {
      listView.setOnItemClickListener(itemClickListener);
    }
  }

  @Override public void onClick(View v) {
  }
}
