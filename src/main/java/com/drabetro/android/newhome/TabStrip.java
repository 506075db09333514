/*
 * Horizontal LinearLayout that holds the channel tabs and is styled only from the given default
 * style attribute.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 栏目标签条：横向排列各栏目的TabView，样式取自给定的主题属性
 */
class TabStrip extends LinearLayout {

	public TabStrip(Context context, int defStyleAttr) {
		// With no AttributeSet, all styling comes from defStyleAttr.
		super(context, null, defStyleAttr);
		setOrientation(HORIZONTAL);
	}
}
