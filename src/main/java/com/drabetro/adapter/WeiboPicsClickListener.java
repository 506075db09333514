/*
 * Opens the DrabeTroWeiboPics screen with the adapter's whole picture list, whichever view was
 * clicked.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.android.DrabeTroWeiboPics;

class WeiboPicsClickListener implements View.OnClickListener {
    final PictureAdapter adapter;	

    WeiboPicsClickListener(PictureAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, DrabeTroWeiboPics.class);
		Bundle bundle = new Bundle();
		// putSerializable needs pictures to be serializable; the list is stored under the key
		// listItem.
		bundle.putSerializable("listItem", this.adapter.pictures);
		intent.putExtras(bundle);
		this.adapter.activity.startActivity(intent);

	}
}
