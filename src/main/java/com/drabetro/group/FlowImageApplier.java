/*
 * On the UI thread, shows the FlowView's existing bitmap with FIT_XY scaling; when that bitmap is
 * null it changes nothing.
 */
package com.drabetro.group;

import android.widget.ImageView;

class FlowImageApplier implements Runnable {
	final FlowTagLoader tagLoader;
	
	FlowImageApplier(FlowTagLoader loader) {
		tagLoader = loader;
	}

	@Override
	public void run() {
		if (tagLoader.view.bitmap != null) {
			tagLoader.view.setImageBitmap(tagLoader.view.bitmap);
			tagLoader.view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
}
