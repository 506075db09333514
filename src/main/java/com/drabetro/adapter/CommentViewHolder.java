/*
 * Caches the child views of one comment row so CommentListAdapter.getView can refill a recycled
 * row without looking them up again.
 */
package com.drabetro.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评论viewholder
 * 
 */
class CommentViewHolder { 
	
	 TextView content;       //评论内容
	 TextView name;			 //用户名
	 TextView likes;		 //赞数
	 TextView count; 		 //时间
	 LinearLayout replies; 	 //回复容器 
	 final CommentListAdapter adapter;

	 CommentViewHolder(CommentListAdapter adapter) {
		 this.adapter = adapter;
	 }
}
