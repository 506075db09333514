package com.drabetro.android.pic.view;

/**
 * 页面滚动到边缘的回调函数
 */
public interface PageEdgeListener {

	/** flag: 0 左边, 1 右边 */
	void onEdgeReached(int flag);

}
