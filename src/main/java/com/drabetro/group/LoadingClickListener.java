/*
 * The waterfall's retry image: with a network it shows the spinner and the loading dialog and asks
 * the loader for the first page again; without one it says so in a toast.
 */
package com.drabetro.group;

import android.view.View;
import android.widget.Toast;

import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;

class LoadingClickListener implements View.OnClickListener {

	final WaterPullActivity activity;

	LoadingClickListener(WaterPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(activity)) {
			activity.retryView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.showLoadingDialog("正在加载...", true, null);
			activity.loader.fetchPage(1);
		} else {
			Toast.makeText(activity, activity.getString(R.string.has_no_network), Toast.LENGTH_SHORT).show();
		}
	}
}
