/*
 * Caches the child views of one microblog list row: the author's avatar, name and time, the post
 * text with up to three images and a link block, and a parallel set for the reposted post with its
 * own source, images, link and counts.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 微博viewholder
 * 
 */
class WeiboListViewHolder {
								 
	 ImageView avatar;                 //头像
	 ImageView verifiedIcon;           //认证图标
	 TextView nickname;				   //昵称
	 TextView time;					   //时间
	 TextView content;                 //内容
	 ImageView linkImage;			   //链接图标
	 RelativeLayout linkContainer;     //链接容器
	 ImageView image1;				   //图片（最多3个）
	 ImageView image2;
	 ImageView image3;
	 LinearLayout imageContainer;	   //图片容器
	 LinearLayout retweetContainer;    //转发微博的容器
	 TextView retweetContent;          //转发内容
	 ImageView retweetImage1;          //转发图片1
	 ImageView retweetImage2;		   //转发图片2
	 ImageView retweetImage3;  		   //转发图片3
	 LinearLayout retweetImageContainer; //转发图片容器
	 TextView retweetComeFrom; 		     //转发内容从哪里来
	 RelativeLayout retweetLinkContainer; //转发链接容器
	 ImageView retweetLinkImage;     	  //转发链接图标
	 TextView retweetCommentCount;        //转发的评论数
	 TextView comeFrom;                   //微博来源
	 TextView repostCount;				  //转发数
	 TextView commentCount;				  //评论数
	 TextView retweetRepostCount;		  //转发的转发数
	 /**
	  * Back reference to the owning adapter, fixed at construction.
	  */
	 final WeiboListAdapter adapter;

	 WeiboListViewHolder(WeiboListAdapter adapter) {
		 this.adapter = adapter;
	 }
}
