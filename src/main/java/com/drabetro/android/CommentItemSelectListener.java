/*
 * Remembers the tapped comment for the menu actions and then opens the more-menu at the tapped
 * row. It passes 0 when the row is the first visible one and the row's position otherwise.
 */
package com.drabetro.android;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.TopicComment;

class CommentItemSelectListener implements AdapterView.OnItemClickListener {
	final DrabeTroComment comment;
	
	CommentItemSelectListener(DrabeTroComment topicComment) {
        comment = topicComment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
		TopicComment item = (TopicComment) comment.comments.get(pos);
		comment.moreMenu.setVote(item);// 保存当前章选中的评论
		
		if (comment.commentListView.getFirstVisiblePosition() == pos) {
			comment.moreMenu.showAt(view, 0);
		} else {
			comment.moreMenu.showAt(view, pos);
		}
		
    }

}
