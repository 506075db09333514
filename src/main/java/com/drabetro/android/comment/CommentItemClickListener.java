/*
 * Stores the tapped comment on actionPopup, where the like and reply actions read it, and shows
 * the popup at the tapped row.
 */
package com.drabetro.android.comment;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.d.comment.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final DrabeTroCyComment host;

	CommentItemClickListener(DrabeTroCyComment host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		Comment comment = host.comments.get(i);
		host.actionPopup.setCallback(comment);
		// Passes 0 when the tapped row is the first visible one, otherwise its position. For
		// example, i = 4 gives 0 when the first visible row is 4, and gives 4 when the first
		// visible row is 2.
		if (host.listView.getFirstVisiblePosition() == i) {
			host.actionPopup.showAt(view, 0);
		} else {
			host.actionPopup.showAt(view, i);
		}
	}
}
