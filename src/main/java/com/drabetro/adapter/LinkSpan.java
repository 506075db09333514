/*
 * Makes a matched URL inside post text clickable: a click opens DrabeTroWeiboLinkDetail with that
 * URL and a fixed title string. The span draws in one fixed color without underline.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drabetro.android.DrabeTroWeiboLinkDetail;
import com.drabetro.android.R;
import com.drabetro.util.ShareUtils;

/**
 * 微博内容中链接的跳转事件
 * 
 */
public class LinkSpan extends ClickableSpan {
	private String url;
	private Activity activity;
	
	/**
	 * 构造函数， url、activity初始化
	 * @param url
	 * @param activity
	 */
	LinkSpan(String url, Activity activity) {
		super();
		this.url = url;
		this.activity = activity;
	}

	/**
	 * 点击事件，跳转页面
	 */
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		intent.setClass(activity, DrabeTroWeiboLinkDetail.class);
		intent.putExtra("vedioUrl", url);
		intent.putExtra("title", activity.getString(R.string.weibo_link));
		activity.startActivity(intent);
		ShareUtils.applyTransition(activity, 0);

	}

	/**
	 * 更新颜色
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super replaces the default link color and underline, so links match the
		// ForegroundColorSpan color that WeiboListAdapter uses for topics and mentions.
		ds.setColor(Color.argb(255, 54, 108, 142));
		ds.setUnderlineText(false);
	}

}
