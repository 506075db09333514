/*
 * Opens DrabeTroWeiboLinkDetail when a post's own link thumbnail is clicked, passing the post's
 * video URL and its text as the title. It differs from RetweetLinkClickListener only in reading
 * the post itself rather than its source.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroWeiboLinkDetail;
import com.drabetro.util.ShareUtils;

/**
 * 链接listener
 * 
 */
class WeiboLinkClickListener implements View.OnClickListener {

	final WeiboListAdapter adapter;
	private final com.drabetro.model.Post status;
	
	/**
	 * 构造函数 adapter、status初始化
	 * @param adapter 
	 * @param status
	 */
	WeiboLinkClickListener(WeiboListAdapter adapter,
			com.drabetro.model.Post status) {
		super();
		this.adapter = adapter;
		this.status = status;
	}

	/**
	 * 链接点击事件，跳转页面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.activity, DrabeTroWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", status.getVideoUrl());
		intent.putExtra("title", status.getText());
		adapter.activity.startActivity(intent);
		ShareUtils.applyTransition(adapter.activity, 0);
	}
}
