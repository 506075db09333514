/*
 * Loads one page of picture items. onPreExecute hides the refresh button and shows the loading
 * view. The background step fetches the list through DrabeTroApi and stores a copy in the activity's
 * listHolder, then returns null. deliverResult, on the UI thread, reads the holder, creates or
 * updates the PicAdapter, pushes it into the list layout and restores the controls. The page
 * number arrives as the first string argument.
 */
package com.drabetro.picture;

import android.view.View;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.PhotoNews;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageLoadTask extends ListAsyncTask {

	public ContentActivity activity;
	private DrabeTroApi dataManager;
	DrabeTro app;
	private List<PhotoNews> items;
	
	public PageLoadTask(ContentActivity activity) {
		super();
		this.activity = activity;
		this.app = (DrabeTro)this.activity.getApplicationContext();
		this.dataManager = DrabeTro.getEngine();
	}
	
	@Override
	protected List<Map<String, Object>> runInBackground(String... args) {
		// The real result travels through listHolder, not through the return value.
		this.loadPage(Integer.valueOf(args[0]));
		return null;
	}

	public void loadPage(int pageIndex) {
		if (activity.canLoad()) {
			try {
				try {
					// Fetch failures are only printed. If the first fetch fails, items is still
					// null, the copy loop throws, and the outer catch leaves the holder unchanged.
					items = this.dataManager.getPictureList(this.activity, pageIndex, "");
				} catch (NoMoreDataException e) {
					e.printStackTrace();
				}

				// A fresh list is stored, so the holder never shares the fetched list.
				List<PhotoNews> list = new ArrayList<PhotoNews>();

				for (int n = 0; n < items.size(); n++) {
					PhotoNews item = items.get(n);
					list.add(item);
				}

				activity.listHolder.setItems(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void deliverResult(List<Map<String, Object>> result) {
		// Nothing is added when no items arrived, because setAdapter cleared the holder after the
		// previous delivery. The loading controls are reset either way.
		if (activity.listHolder != null && activity.listHolder.getItems() != null) {
			if (activity.adapter == null) {
				activity.adapter = new PicAdapter(this.activity, activity.listHolder.getItems());
			}
			activity.adapter.setItems(activity.listHolder.getItems());
			activity.adapter.notifyDataSetChanged();
			activity.listLayout.setAdapter(activity.adapter);
		}
		
		activity.loadingLayout.setVisibility(View.INVISIBLE);
		activity.refreshButton.setVisibility(View.VISIBLE);
		// Returns loadState to 0, so the activity reports no load in progress.
		activity.setLoadState(0);
	}

	@Override
	protected void onPreExecute() {
		activity.refreshButton.setVisibility(View.INVISIBLE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.setLoadState(1);
	}

}
