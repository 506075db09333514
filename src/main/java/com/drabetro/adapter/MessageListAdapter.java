/*
 * Shows a fixed list of Comment objects as rows in the same layout used for topic comments: author
 * nickname, relative time, text, like count and nested replies. Unlike CommentListAdapter, it
 * extends BaseAdapter directly and has no page loading, so it shows whatever list the caller
 * passed in. Rows are recycled through a MessageViewHolder stored in the view's tag.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.android.comment.CommentItemView;
import com.drabetro.d.comment.Comment;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.TimeUtils;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private int page = 2;
	private Context context;
	private List<Comment> items;
	Activity activity;
	com.drabetro.api.DrabeTroApi app;
	long channelId;
	MessageListAdapter self;

	/**
	 * 构造函数，context（Activity）、context、items、channelId初始化
	 * @param activity
	 * @param context
	 * @param items
	 * @param channelId
	 */
	public MessageListAdapter(Activity activity, Context context,
			List<Comment> items, long channelId) {
		this.context = context;
		this.items = items;
		this.activity = activity;
		this.app = DrabeTro.getEngine();
		this.channelId = channelId;
		self = this;
	}

	/**
	 * 获取指定位置的项目
	 * @param position
	 * @return 指定项目
	 */
	public Comment getItemAt(int position) {
		return items.get(position);
	}

	/**
	 *  获取条目数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取item
	 */
	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	/**
	 * 获取id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回条目显示的内容
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final Comment commentItem = items.get(position);
		MessageViewHolder holder = null;
		if (v == null) {
			holder = new MessageViewHolder(this);
			v = LayoutInflater.from(context).inflate(
					R.layout.comment_list_item_layout, null);
			holder.nickname = (TextView) v.findViewById(R.id.comment_item_name);
			holder.content = (TextView) v
					.findViewById(R.id.comment_item_content);
			holder.likes = (TextView) v.findViewById(R.id.comment_item_likes);
			holder.time = (TextView) v.findViewById(R.id.comment_item_info_count);
			holder.replies = (LinearLayout) v
					.findViewById(R.id.comment_item_content_replies);
			v.setTag(holder);
		} else {
			holder = (MessageViewHolder) v.getTag();
		}

		// Zero hides the label so a recycled row does not keep the previous message's count.
		if (commentItem.supportCount == 0)
			holder.likes.setVisibility(View.GONE);
		else {
			holder.likes.setVisibility(View.VISIBLE);
			holder.likes.setText(commentItem.supportCount+" "+activity.getString(R.string.approve));
		}

		// Any failure while formatting createTime leaves the time blank instead of keeping the
		// recycled row's old text; the stack trace is still printed.
		try {
			holder.time.setText(TimeUtils.formatTimeAgoMillis(commentItem.createTime));
		}
		catch(Exception e)
		{	
			holder.time.setText("");
			e.printStackTrace();
			
		}
		holder.content.setText(commentItem.content);
		holder.nickname.setText(commentItem.passport.nickname);
		 
		if (!CommonUtils.isEmptyValue(commentItem.comments)&&commentItem.comments.size()!=0) {
			// A recycled row still holds the reply views of its previous message, so they are
			// removed before new ones are added.
			holder.replies.removeAllViews();
			holder.replies.setVisibility(View.VISIBLE);
			int length = commentItem.comments.size();

			for (int i = 0; i < length; i++) {

				// Walks the replies from the last index to the first. With three replies, i=0
				// takes index 2, and only the reply at index 0, added last, is built with the true
				// flag.
				Comment followItem = commentItem.comments
						.get(commentItem.comments.size() - 1 - i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
 
				View v2 = null; 
				if(i==length-1)
					v2 = new CommentItemView(this.activity, null,
						followItem, i,true);
				else 
						v2 = new CommentItemView(this.activity, null,
								followItem, i,false);
				
				 
					
				// Each later reply is padded 2 pixels more on both sides, giving 0, 2 and 4 for
				// three replies.
				v2.setPadding(i*2, 0, i*2, 0);
				holder.replies.addView(v2, params);

			}
		} else
			holder.replies.setVisibility(View.GONE);

		return v;
	}

}
