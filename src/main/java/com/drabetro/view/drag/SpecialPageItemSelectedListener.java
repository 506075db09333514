/*
 * Keeps the header in step with the gallery: for each selected slide, its position is stored on
 * the fragment, the page indicator moves to it, and its title is shown in titleText.
 */
package com.drabetro.view.drag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.drabetro.model.SpecialItem;

class SpecialPageItemSelectedListener implements OnItemSelectedListener {
	final SpecialPageFragment fragment;

	SpecialPageItemSelectedListener(SpecialPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs each slide to be a SpecialItem, which is what loadGalleryData fills
		// galleryItems with.
		SpecialItem item = (SpecialItem) fragment.galleryItems.get(position);
		fragment.currentPosition = position;

		fragment.pageIndicator.setCurrentPage(position);
		fragment.titleText.setText(item.getTitle());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
