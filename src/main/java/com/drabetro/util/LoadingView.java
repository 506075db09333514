/*
 * Drives a loading overlay inside an activity's layout. The constructor looks up the overlay, its
 * icon, text and progress bar, then hides the bar. The other methods swap icon and text through
 * ThemeHelper for the loading, network error and empty data states, or hide the overlay.
 */
package com.drabetro.util;

import com.drabetro.android.R;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingView {

	private RelativeLayout layout;
	private TextView textView;
	private ImageView imageView;
	private ProgressBar progressBar;

	/**
	 * Leaves every view null, so the other methods need the activity constructor.
	 */
	public LoadingView() {

	}

	public LoadingView(Activity activity, View.OnClickListener listener) {
		layout = (RelativeLayout) activity.findViewById(R.id.loadingLayout);
		layout.setOnClickListener(listener);
		imageView = (ImageView) activity.findViewById(R.id.loadingImageView);
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		textView = (TextView) activity.findViewById(R.id.loadingTextView);
	}

	public void showLoading() {
		ThemeHelper.showImageState(layout, textView, imageView, progressBar,
				R.drawable.icon_load_loading, R.string.loading);
	}

	/**
	 * True shows the network error state; false shows the empty data state.
	 */
	public void setLoading(boolean empty) {
		if (empty) {
			ThemeHelper.showImageState(layout, textView, imageView, progressBar,
					R.drawable.icon_load_net_down, R.string.net_error);
		} else {
			ThemeHelper.showImageState(layout, textView, imageView, progressBar,
					R.drawable.icon_load_data_none, R.string.collectisnull);
		}
	}

	public void hide() {
		layout.setVisibility(View.GONE);
	}
}
