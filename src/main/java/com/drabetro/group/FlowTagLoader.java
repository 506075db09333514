/*
 * Thread that only posts FlowImageApplier to the UI thread when the view has a tag; it loads
 * nothing itself.
 */
package com.drabetro.group;

import android.app.Activity;

class FlowTagLoader extends Thread {
	final FlowView view;

	FlowTagLoader(FlowView flowView) {
		super();
		view = flowView;
	}

	@Override
	public void run() {
		if (view.flowTag != null) {
			((Activity) view.context).runOnUiThread(new FlowImageApplier(this));
		}
	}
}
