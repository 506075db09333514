/*
 * Caches the child views of one message row so MessageListAdapter.getView can refill a recycled
 * row without new lookups.
 */
package com.drabetro.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息viewholder
 * 
 */
class MessageViewHolder { 
	
	 TextView content;       //内容
	 TextView nickname;		 //昵称
	 TextView likes;		 //点赞数
	 TextView time; 		 //评论时间
	 LinearLayout replies; 	 //回复容器 
	 final MessageListAdapter adapter;

	 MessageViewHolder(MessageListAdapter adapter) {
		 this.adapter = adapter;
	 }
}
