package com.drabetro.android.comment;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
				2130903087, null, true);
		nameView = (TextView) view.findViewById(2131362023);
		contentView = (TextView) view
				.findViewById(2131362028);
		replyView = (TextView) view.findViewById(2131362026);
		timeView = (TextView) view
				.findViewById(2131362025);
		indexView = (TextView) view
				.findViewById(2131362031);
		indexView.setText((index + 1) + "");
		view.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		if (highlighted)
			view.setBackgroundResource(2131165198);
		else
			view.setBackgroundResource(2130837630);
		addView(view);
		setData(comment);
	}

	public void setData(Comment comment) {
		nameView.setText(comment.passport.nickname + "");
		contentView.setText(comment.content + "");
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
