/*
 * Builds one comment row by inflating the subitem layout into this vertical LinearLayout. It
 * numbers the row from the given index, picks the background by the highlighted flag, then fills
 * the name and content from the Comment.
 */
package com.drabetro.android.comment;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.d.comment.Comment;
import com.drabetro.util.TimeUtils;

public class CommentItemView extends LinearLayout {
	private TextView contentView;
	private TextView timeView;
	private TextView nameView;
	private TextView replyView;
	private TextView indexView;
	Activity activity;
	private boolean highlighted;
	public CommentItemView(Activity context, AttributeSet set, Comment comment,
			int index, boolean highlighted) {
		super(context, set);
		this.activity = context;
		this.highlighted = highlighted;
		this.setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_comment_subitem, null, true);
		nameView = (TextView) view.findViewById(R.id.comment_list_item_name);
		contentView = (TextView) view
				.findViewById(R.id.comment_item_content);
		replyView = (TextView) view.findViewById(R.id.news_list_item_ding);
		timeView = (TextView) view
				.findViewById(R.id.news_list_item_time);
		indexView = (TextView) view
				.findViewById(R.id.comment_list_item_low);
		// Shows a one-based number, so index 0 displays 1.
		indexView.setText((index + 1) + "");
		view.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (highlighted)
			view.setBackgroundResource(R.color.list_item_selector_main);
		else
			view.setBackgroundResource(R.drawable.base_search_edittext_bg);
		addView(view);
		setData(comment);
	}

	public void setData(Comment comment) {
		// Appending an empty string turns a null nickname or content into the text null instead of
		// throwing.
		nameView.setText(comment.passport.nickname + "");
		contentView.setText(comment.content + "");
		// The reply and time views are hidden for every row. The time text is still set, so
		// showing it needs only a visibility change, and a formatting failure leaves it blank.
		replyView.setVisibility(View.GONE);

		timeView.setVisibility(View.GONE);
		try {
			timeView.setText(TimeUtils.formatTimeAgoMillis(comment.createTime));

		} catch (Exception e) {
			timeView.setText("");
			e.printStackTrace();
		}
	}
}
