/*
 * Stacks three full-size frames: the left menu, the right menu, and the content, which is added
 * last and so drawn on top. Opening a menu shows its frame, hides the other one, and shifts the
 * content sideways with translationX and a lower alpha. showContent hides both menus and resets
 * the content. mode decides which side may open. The width, offset and shadow setters only store
 * values that open reads later.
 */
package com.drabetro.slidemenu;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：内容页之下放左侧菜单与右侧菜单，打开时内容页让出位置
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	/**
	 * showLeftMenu works in every mode except RIGHT, and showRightMenu in every mode except LEFT,
	 * so LEFT_RIGHT allows both.
	 */
	public static final int LEFT_RIGHT = 2;

	private final FrameLayout menuFrame;
	private final FrameLayout secondaryFrame;
	private final FrameLayout contentFrame;
	private View menu;
	private View secondaryMenu;
	private int mode = LEFT;
	private int touchModeAbove;
	private int behindOffset;
	private int shadowWidth;
	private float fadeDegree;
	private final List<View> ignoredViews = new ArrayList<View>();

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both menus start hidden, and isMenuShowing and isSecondaryMenuShowing go by this
		// visibility.
		menuFrame.setVisibility(View.GONE);
		secondaryFrame.setVisibility(View.GONE);
	}

	public void setContent(View content) {
		contentFrame.removeAllViews();
		contentFrame.addView(content);
	}

	public void setMenu(View view) {
		menu = view;
		menuFrame.removeAllViews();
		menuFrame.addView(view);
	}

	public void setSecondaryMenu(int layoutId) {
		// The layout is inflated with the frame as parent so it gets that frame's layout params,
		// but it is not attached until the line below.
		secondaryMenu = LayoutInflater.from(getContext()).inflate(layoutId, secondaryFrame, false);
		secondaryFrame.removeAllViews();
		secondaryFrame.addView(secondaryMenu);
	}

	public View getMenu() {
		return menu;
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryFrame.setBackgroundResource(resId);
	}

	public void addIgnoredView(View view) {
		// Adding the same view twice stores it only once.
		if (!ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	public boolean isMenuShowing() {
		return menuFrame.getVisibility() == View.VISIBLE;
	}

	public boolean isSecondaryMenuShowing() {
		return secondaryFrame.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		showLeftMenu();
	}

	public void showLeftMenu() {
		// The left menu opens only when setMenu has supplied a view and the mode allows the left
		// side.
		if (mode != RIGHT && menu != null) {
			open(menuFrame, secondaryFrame, 1);
		}
	}

	public void showRightMenu() {
		if (mode != LEFT && secondaryMenu != null) {
			open(secondaryFrame, menuFrame, -1);
		}
	}

	public void showContent() {
		menuFrame.setVisibility(View.GONE);
		secondaryFrame.setVisibility(View.GONE);
		contentFrame.setTranslationX(0);
		contentFrame.setAlpha(1f);
	}

	/**
	 * When the right menu is open, isMenuShowing is false, so toggle opens the left menu instead
	 * of closing the right one.
	 */
	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showLeftMenu();
		}
	}

	public void toggleSecondaryMenu() {
		if (isSecondaryMenuShowing()) {
			showContent();
		} else {
			showRightMenu();
		}
	}

	private void open(FrameLayout shown, FrameLayout hidden, int direction) {
		hidden.setVisibility(View.GONE);
		shown.setVisibility(View.VISIBLE);
		// Before the first layout getWidth returns 0, so the screen width is used instead.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		// With width 1080, behindOffset 200 and shadowWidth 20, the content moves 900 px: right
		// for the left menu (direction 1) and left for the right menu (direction -1).
		contentFrame.setTranslationX(direction * (width - behindOffset + shadowWidth));
		// A fadeDegree of 0.6 gives the content an alpha of 0.7.
		contentFrame.setAlpha(1f - fadeDegree / 2);
	}
}
