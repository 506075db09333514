/*
 * Runs on the UI thread after FlowImageLoader: shows the loaded bitmap if there is one and sets
 * FIT_XY scaling either way, including when loadBitmap returned null.
 */
package com.drabetro.group;

import android.widget.ImageView;

class FlowImageUpdater implements Runnable {
	final FlowImageLoader loader;

	FlowImageUpdater(FlowImageLoader loader){
		this.loader=loader;
	}

	@Override
	public void run(){
		if (loader.view.bitmap != null) {
			loader.view.setImageBitmap(loader.view.bitmap);
			loader.view.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			loader.view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
