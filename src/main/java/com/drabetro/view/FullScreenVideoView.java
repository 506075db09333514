/*
 * A VideoView whose measured size can be forced. An explicit size from setScreenSize wins;
 * otherwise, in landscape mode, it takes whatever size the parent offers, and failing both,
 * VideoView's own measuring applies.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 可切换横屏全屏的视频控件：按给定的宽高绘制，不保留视频原有比例
 */
public class FullScreenVideoView extends VideoView {
	private boolean isLand;
	private int videoWidth;
	private int videoHeight;

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 是否处于横屏全屏状态 */
	public boolean isLand() {
		return isLand;
	}

	public void setLand(boolean land) {
		isLand = land;
	}

	/** 按屏幕（或竖屏时播放区）的宽高显示 */
	public void setScreenSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		// The surface buffer is fixed to the same size, so the picture is stretched to fill it.
		getHolder().setFixedSize(width, height);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (videoWidth > 0 && videoHeight > 0) {
			setMeasuredDimension(videoWidth, videoHeight);
		} else if (isLand) {
			// getDefaultSize with 0 takes the parent's size for AT_MOST or EXACTLY specs and 0 for
			// UNSPECIFIED.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
					getDefaultSize(0, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
