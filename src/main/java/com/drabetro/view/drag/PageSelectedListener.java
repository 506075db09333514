/*
 * When the slide gallery selects an item, records the position as the fragment's current slide,
 * moves the page indicator to it and shows that slide's title. The position must be a valid index
 * in host.slides, whose entries are ContentItem objects.
 */
package com.drabetro.view.drag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.drabetro.model.ContentItem;

class PageSelectedListener implements OnItemSelectedListener {

	final NewsListFragment host;

	PageSelectedListener(NewsListFragment fragment) {
		this.host = fragment;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		host.currentSlide = position;
		ContentItem item = (ContentItem) host.slides.get(position);
		host.pageIndicator.setCurrentPage(position);
		host.titleText.setText(item.getTitle());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
