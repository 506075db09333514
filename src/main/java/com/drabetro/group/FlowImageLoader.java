/*
 * Worker thread that loads the tagged item's image through FlowView.loadBitmap off the UI thread,
 * falls back to the item_background resource on an exception, then posts FlowImageUpdater to the
 * UI thread. view.context must be an Activity.
 */
package com.drabetro.group;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.drabetro.android.R;

import java.io.IOException;
import java.io.InputStream;

class FlowImageLoader extends Thread{
	
	final FlowView view;
	
	FlowImageLoader(FlowView flowView) {
		super();
		view = flowView;
	}
	
	@Override
	public void run() {
		if (view.flowTag != null) {
			try {
				view.bitmap = FlowView.loadBitmap(view.flowTag.getItem().getThumb());
			} catch (Exception e) {
				InputStream raw = view.getResources().openRawResource(R.drawable.item_background);
				view.bitmap = BitmapFactory.decodeStream(raw);
				try {
					raw.close();
				} catch (IOException e1) {
				}
			}
			((Activity) view.context).runOnUiThread(new FlowImageUpdater(this));
		}
	}	
}
