/*
 * Opens DrabeTroWeiboDetail for the clicked post, passing its id along with the adapter's
 * followers and following counts. The post is fixed at construction, but the two counts are read
 * from the adapter at click time, so changes to those fields after binding still reach the detail
 * screen.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroWeiboDetail;
import com.drabetro.util.ShareUtils;

/**
 * 微博listener
 * 
 */
class WeiboItemClickListener implements View.OnClickListener {

	final WeiboListAdapter adapter;
	private final com.drabetro.model.Post status;
	
	/**
	 * 构造函数，adapter、status初始化
	 * @param adapter
	 * @param status
	 */
	WeiboItemClickListener(WeiboListAdapter adapter,
			com.drabetro.model.Post status) {
		super();
		this.adapter = adapter;
		this.status = status;
	}

	/**
	 * 微博点击事件，跳转页面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("id", status.getId());
		intent.putExtra("Followers", adapter.followers);
		intent.putExtra("Following", adapter.following);
		intent.setClass(adapter.activity, DrabeTroWeiboDetail.class);
		adapter.activity.startActivity(intent);
		ShareUtils.applyTransition(adapter.activity, 0);
	}
}
